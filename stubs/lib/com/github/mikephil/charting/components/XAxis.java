/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves. The chart
 * renderer is not rebuilt: the stand-in keeps the settings and data it is given and draws each data
 * set as a plain line.
 */
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
    public enum XAxisPosition { TOP, BOTTOM }

    private XAxisPosition position = XAxisPosition.TOP;
    private float granularity = 1f;
    private boolean drawLabels = true;

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }

    public void setGranularity(float granularity) {
        this.granularity = granularity;
    }

    public void setDrawLabels(boolean enabled) {
        drawLabels = enabled;
    }
}
