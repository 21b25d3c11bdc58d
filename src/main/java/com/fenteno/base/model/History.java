/*
 * Carries one trip as fixed values: the constructor takes every field in one call, and since all
 * fields are final nothing can change them afterwards. Only some of the values have getters.
 * Duration and date stay the strings the caller passed, with no parsing done here.
 */
package com.fenteno.base.model;

/**
 * One saved trip, with its fields in the column order of the history table. Distance is in
 * kilometres and speeds in metres per second.
 */
public class History {

    private final int id;
    private final String vehicle;
    private final String duration;
    private final double distance;
    private final String date;
    private final double curLat, curLng, startLat, startLng;
    private final double altitude;
    private final double speed;
    private final double avgspeed;
    private final double maxspeed;
    private final int trackid;

    /**
     * Arguments follow the field order, so a row read column by column maps straight onto them.
     * Several neighbouring parameters are doubles, so swapping two of them compiles without
     * complaint.
     */
    public History(int id, String vehicle, String duration, double distance, String date,
                   double curLat, double curLng, double startLat, double startLng,
                   double altitude, double speed, double avgspeed, double maxspeed, int trackid) {
        this.id = id;
        this.vehicle = vehicle;
        this.duration = duration;
        this.distance = distance;
        this.date = date;
        this.curLat = curLat;
        this.curLng = curLng;
        this.startLat = startLat;
        this.startLng = startLng;
        this.altitude = altitude;
        this.speed = speed;
        this.avgspeed = avgspeed;
        this.maxspeed = maxspeed;
        this.trackid = trackid;
    }

    public int getId() {
        return id;
    }

    public String getDuration() {
        return duration;
    }

    public double getDistance() {
        return distance;
    }

    public String getDate() {
        return date;
    }

    public double getSpeed() {
        return speed;
    }

    public double getAvgspeed() {
        return avgspeed;
    }

    public double getMaxspeed() {
        return maxspeed;
    }

    public int getTrackid() {
        return trackid;
    }
}
