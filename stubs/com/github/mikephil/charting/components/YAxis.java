// Stand-in for MPAndroidChart 2.x (not served by any registry here).
package com.github.mikephil.charting.components;

/**
 * A value axis; its range is fixed by the app (the chart has no automatic range).
 */
public class YAxis extends AxisBase {

    /**
     * Left unset, the library fits these to the data.
     */
    private float axisMinValue = 0f;
    private float axisMaxValue = 100f;

    public void setAxisMinValue(float min) {
        axisMinValue = min;
    }

    public void setAxisMaxValue(float max) {
        axisMaxValue = max;
    }

    public float getAxisMinimum() {
        return axisMinValue;
    }

    public float getAxisMaximum() {
        return axisMaxValue;
    }
}
