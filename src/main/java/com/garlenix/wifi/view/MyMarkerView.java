package com.garlenix.wifi.view;

import android.content.Context;

import com.github.mikephil.charting.components.MarkerView;

/**
 * The chart marker of the device check, from the layout it is given.
 */
public class MyMarkerView extends MarkerView {

    public MyMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
    }
}
