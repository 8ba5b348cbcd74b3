/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves. The chart
 * renderer is not rebuilt: the stand-in keeps the settings and data it is given and draws each data
 * set as a plain line.
 */
package com.github.mikephil.charting.data;

public class Entry {
    private final float x;
    private final float y;

    public Entry(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
