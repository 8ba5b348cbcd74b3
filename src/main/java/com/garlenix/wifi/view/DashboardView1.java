/*
 * Draws a speed gauge with two arcs on one circle: a grey track and a phase-coloured fill, with
 * the number and its unit label written at the centre. The setters write volatile fields and call
 * postInvalidate(), so any thread may call them, and the next onDraw reads whatever was written
 * last. Every draw recomputes stroke, radius and text sizes from the current view size and screen
 * density.
 */
package com.garlenix.wifi.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.garlenix.wifi.R;

/**
 * The speed gauge: a 270° dial from 0 to 100 Mbps whose arc fills up to the real-time value, in
 * the colour of the phase (0 idle, 1 download, 2 upload), with the value in its middle. The speed
 * test sets it from worker threads, so it redraws with postInvalidate().
 */
public class DashboardView1 extends View {
    private static final float MAX = 100f;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arc = new RectF();
    /**
     * volatile, so a value written on a worker thread is seen by onDraw on the UI thread.
     */
    private volatile int type;
    private volatile float realTimeValue;

    public DashboardView1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setType(int type) {
        this.type = type;
        postInvalidate();
    }

    public float getRealTimeValue() {
        return realTimeValue;
    }

    public void setRealTimeValue(float realTimeValue) {
        this.realTimeValue = realTimeValue;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float density = getResources().getDisplayMetrics().density;
        float stroke = 12 * density;
        // The stroke is kept inside the shorter side. For a 300x200 px view at density 2, the
        // stroke is 24 and the radius is 100 - 24 = 76.
        float radius = Math.min(getWidth(), getHeight()) / 2f - stroke;
        arc.set(getWidth() / 2f - radius, getHeight() / 2f - radius, getWidth() / 2f + radius, getHeight() / 2f + radius);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(stroke);
        paint.setColor(ContextCompat.getColor(getContext(), R.color.gray));
        // Angles run clockwise from 3 o'clock, so starting at 135° and sweeping 270° ends at 45°
        // and leaves the gap at the bottom.
        canvas.drawArc(arc, 135, 270, false, paint);
        int color = type == 1 ? R.color.colorPrimary : type == 2 ? R.color.text_green : R.color.glay3;
        paint.setColor(ContextCompat.getColor(getContext(), color));
        // Only the upper end is capped, so the fill never runs past the track. A value of 50
        // sweeps 135°, and 150 sweeps the full 270°.
        canvas.drawArc(arc, 135, 270 * Math.min(realTimeValue, MAX) / MAX, false, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(28 * density);
        paint.setColor(ContextCompat.getColor(getContext(), R.color.text_dark));
        // The text is not capped, so it can read above 100 while the arc stays full. Formatting
        // uses the default locale.
        canvas.drawText(String.format("%.2f", realTimeValue), getWidth() / 2f, getHeight() / 2f, paint);
        paint.setTextSize(12 * density);
        // Any type other than 2, idle included, gets the download label.
        canvas.drawText(type == 2 ? "上传 Mbps" : "下载 Mbps", getWidth() / 2f, getHeight() / 2f + 20 * density, paint);
    }
}
