/*
 * Draws a rounded bar 8 dp tall along the bottom of the view, with a primary-coloured fill over a
 * grey track and a label above the end of the fill. Both setters store their value and call
 * invalidate(), so they belong on the UI thread.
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
 * Horizontal signal bar: a grey track filled from the left by the progress (0 to 100, more is
 * shown full), with the signal text, in dBm, at the end of the fill.
 */
public class HProgressBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bar = new RectF();
    private int progress;
    private String rssiText = "";

    public HProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRssiText(String rssiText) {
        this.rssiText = rssiText;
        invalidate();
    }

    public void setProgress(int progress) {
        // Clamped so the fill stays within the track: 130 becomes 100, and -5 becomes 0.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float density = getResources().getDisplayMetrics().density;
        float height = 8 * density;
        float top = getHeight() - height;
        bar.set(0, top, getWidth(), getHeight());
        paint.setColor(ContextCompat.getColor(getContext(), R.color.gray));
        canvas.drawRoundRect(bar, height / 2, height / 2, paint);
        // The fill ends at progress percent of the width. For example, progress 25 on a 400 px
        // view ends at 100 px.
        float end = getWidth() * progress / 100f;
        bar.set(0, top, end, getHeight());
        paint.setColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
        canvas.drawRoundRect(bar, height / 2, height / 2, paint);
        paint.setTextSize(12 * density);
        String text = rssiText + "dBm";
        // Centres the label on the fill end, then keeps it inside the view. With width 400, end
        // 390 and a label 60 wide, the result is min(max(0, 360), 340) = 340.
        float x = Math.min(Math.max(0, end - paint.measureText(text) / 2), getWidth() - paint.measureText(text));
        canvas.drawText(text, x, top - 4 * density, paint);
    }
}
