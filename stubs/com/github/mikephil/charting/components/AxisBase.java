// Stand-in for MPAndroidChart 2.x (not served by any registry here).
package com.github.mikephil.charting.components;

public abstract class AxisBase extends ComponentBase {

    /**
     * The app sets no limit lines, so there are none to remove.
     */
    public void removeAllLimitLines() {
    }
}
