package com.fenteno.base.model;

/**
 * Average, maximum and number of the speeds stored for one track, in metres per second.
 */
public class Speed {

    private final double avgspeed;
    private final double maxspeed;
    /**
     * count travels with the two figures so a caller can tell how many stored speeds they
     * summarise, including none.
     */
    private final int count;

    public Speed(double avgspeed, double maxspeed, int count) {
        this.avgspeed = avgspeed;
        this.maxspeed = maxspeed;
        this.count = count;
    }

    public double getAvgspeed() {
        return avgspeed;
    }

    public double getMaxspeed() {
        return maxspeed;
    }

    public int getCount() {
        return count;
    }
}
