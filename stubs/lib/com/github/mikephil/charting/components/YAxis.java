/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves. The chart
 * renderer is not rebuilt: the stand-in keeps the settings and data it is given and draws each data
 * set as a plain line.
 */
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    public enum AxisDependency { LEFT, RIGHT }

    private Float minimum;
    private Float maximum;

    public void setAxisMinValue(float min) {
        minimum = min;
    }

    public void setAxisMaxValue(float max) {
        maximum = max;
    }

    /** The set minimum, or the given data minimum when none was set. */
    public float getAxisMinimum(float dataMinimum) {
        return minimum != null ? minimum : dataMinimum;
    }

    public float getAxisMinimum() {
        return minimum != null ? minimum : 0f;
    }

    /** The set maximum, or the given data maximum when none was set. */
    public float getAxisMaximum(float dataMaximum) {
        return maximum != null ? maximum : dataMaximum;
    }
}
