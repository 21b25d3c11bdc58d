// Stand-in for MPAndroidChart 2.x (not served by any registry here).
package com.github.mikephil.charting.data;

import java.util.List;

/**
 * The x labels and the one data set of a line chart.
 */
public class LineData {

    private final List<String> xVals;
    private final LineDataSet dataSet;

    public LineData(List<String> xVals, LineDataSet dataSet) {
        this.xVals = xVals;
        this.dataSet = dataSet;
    }

    public List<String> getXVals() {
        return xVals;
    }

    public LineDataSet getDataSetByIndex(int index) {
        // The index is ignored, unlike the library.
        return dataSet;
    }
}
