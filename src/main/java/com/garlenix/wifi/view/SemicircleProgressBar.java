/*
 * Draws a half-circle gauge: a grey track over the upper half of a circle and a primary-coloured
 * arc over the same path. The sweep of the coloured arc is progress percent of 180°. Stroke style
 * and round caps are set once in the constructor, while stroke width and radius are recomputed on
 * each draw from the view size and density.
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
 * Half-circle gauge: a grey track over the upper half of a circle, filled from the left by the
 * progress, 0 to 100.
 */
public class SemicircleProgressBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arc = new RectF();
    private int progress;

    public SemicircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = getResources().getDisplayMetrics().density * 10;
        // The half circle must fit half the width sideways and the whole height upward. A 400x150
        // px view at density 3 gives stroke 30 and radius min(200, 150) - 30 = 120.
        float radius = Math.min(getWidth() / 2f, getHeight()) - stroke;
        // The circle's top sits one stroke below the view top, so the upper half spans from stroke
        // to stroke + radius.
        arc.set(getWidth() / 2f - radius, stroke, getWidth() / 2f + radius, stroke + 2 * radius);
        paint.setStrokeWidth(stroke);
        paint.setColor(ContextCompat.getColor(getContext(), R.color.gray));
        // 180° is the 9 o'clock point, and a positive sweep runs clockwise over the top. Progress
        // 25 sweeps 45°, and 100 reaches 3 o'clock.
        canvas.drawArc(arc, 180, 180, false, paint);
        paint.setColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
        canvas.drawArc(arc, 180, 180 * progress / 100f, false, paint);
    }
}
