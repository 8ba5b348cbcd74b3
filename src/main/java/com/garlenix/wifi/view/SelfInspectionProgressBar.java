/*
 * Draws a horizontal four-step progress track. A progress value from 0 to 300 maps across three
 * equal sections of 100 each, laid out between fixed left and right paddings. onDraw paints a
 * white base line, then four white dots with a label under each. Over these it draws the blue
 * progress line and a dot for every step reached. When isError is set, the last reached dot turns
 * red, and a blue-to-red gradient covers the current section. setProgress and setIsError store
 * state and request a redraw.
 */
package com.garlenix.wifi.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.garlenix.wifi.R;

public class SelfInspectionProgressBar extends View {

    /**
     * Number of gaps between the step dots; dot i sits at i / mSection of the track, and there are
     * mSection + 1 dots.
     */
    private int mSection = 3;
    private int mStrokeWidth;
    private Paint mPaint;
    private float mPaddingLeft = 100f;
    private float mPaddingRight = 100f;
    /**
     * Computed once from the two paddings when the object is built.
     */
    private float mPaddingLeftAndRight = mPaddingLeft + mPaddingRight;
    //进度
    private float progress = 0;
    /**
     * One label per dot; the draw loop indexes 0 to mSection, so it needs mSection + 1 entries.
     */
    private String[] mTexts;
    private Path mPath;
    private float length;
    private Rect mRectText;
    //异常提示的位置
    private int errorLoc = 0;
    //是否异常
    private boolean isError = false;

    /**
     * 构造方法
     */
    public SelfInspectionProgressBar(Context context) {
        this(context, null);
    }


    public SelfInspectionProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SelfInspectionProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * 初始化
     */
    private void init() {
        mPaint = new Paint();
        mRectText = new Rect();
        // 抗锯齿 否则线是明显的锯齿
        mPaint.setAntiAlias(true);
        // Line width in pixels; dots are drawn 10 px wider, at 20.
        mStrokeWidth = 10;
        mTexts = new String[]{"开启WiFi", "连接设备", "流量查询", "实名认证"};
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //获取设置好的宽高
        length = getMeasuredWidth() - mPaddingLeftAndRight;
        //先画一条初始状态的线
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(mStrokeWidth);
        mPaint.setColor(ContextCompat.getColor(getContext(), R.color.white));
        // The right end uses mPaddingLeft, which equals the right padding, so the line spans the
        // whole track.
        canvas.drawLine(mPaddingLeft, getMeasuredHeight() / 2, getMeasuredWidth() - mPaddingLeft, getMeasuredHeight() / 2, mPaint);

        //画刻度点和文字
        mPaint.setStrokeWidth(mStrokeWidth+10);
        for (int i = 0; i <= mSection; i++) {
            // Worked example: width 800 gives a track of 600 and sections of 200. Dot 0 is at 0 +
            // 5 + 100 = 105, dot 1 at 300, and dot 3 at 600 - 5 + 100 = 695. The end dots are
            // shifted inward by half the stroke, using integer division.
            float step = i == 0 ? ((getMeasuredWidth() - mPaddingLeftAndRight) / mSection) * i + mStrokeWidth / 2 + mPaddingLeft :
                    i == mSection ? ((getMeasuredWidth() - mPaddingLeftAndRight) / mSection) * i - mStrokeWidth / 2 + mPaddingLeft :
                            ((getMeasuredWidth() - mPaddingLeftAndRight) / mSection) * i + mPaddingLeft;
            //画刻度
            mPaint.setColor(ContextCompat.getColor(getContext(), R.color.white));
            canvas.drawPoint(step, getMeasuredHeight() / 2, mPaint);

            mPaint.setTextSize(50);
            mPaint.setColor(ContextCompat.getColor(getContext(), R.color.black_overlay));
            mPaint.setTextAlign(Paint.Align.CENTER);
            // The baseline sits 70 px below the line (two strokes plus 50), centred under the dot.
            canvas.drawText(mTexts[i], step, getMeasuredHeight() / 2 + mStrokeWidth * 2+50, mPaint);
        }

        //画进度条
        mPaint.setStrokeWidth(mStrokeWidth);
        mPaint.setColor(ContextCompat.getColor(getContext(), R.color.blue_inspection));
        // Skipped at 0 so the round cap does not leave a blue dot at the start. For example
        // progress 150 at width 800 ends at 600 * 0.5 + 100 = 400.
        if (progress != 0) {
            canvas.drawLine(mPaddingLeft, getMeasuredHeight() / 2, (getMeasuredWidth() - mPaddingLeftAndRight) * (progress / 300) + mPaddingLeft, getMeasuredHeight() / 2, mPaint);
        }
        mPaint.setStrokeWidth(mStrokeWidth+10);
        //画刻度前面的点从0开始
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        // Draws dots 0 through floor(progress / 100), in the blue left from the progress line; for
        // example 150 gives dots 0 and 1, and 300 gives all four.
        for (int i = 0; i <= progress / 100; i++) {
            // In error, only the last reached dot turns red.
            if (isError&&i==(int)(progress / 100)) {
                mPaint.setColor(ContextCompat.getColor(getContext(), R.color.text_red));
            }
            float step = i == 0 ? ((getMeasuredWidth() - mPaddingLeftAndRight) / mSection) * i + mStrokeWidth / 2 + mPaddingLeft :
                    i == mSection ? ((getMeasuredWidth() - mPaddingLeftAndRight) / mSection) * i - mStrokeWidth / 2 + mPaddingLeft :
                            ((getMeasuredWidth() - mPaddingLeftAndRight) / mSection) * i + mPaddingLeft;
            canvas.drawPoint(step, getMeasuredHeight() / 2, mPaint);
        }

        //刻度之间进度条的颜色渐变
        if (progress > 99 && isError) {
            mPaint.setStrokeWidth(mStrokeWidth);
            Shader mShader1 = new LinearGradient(((getMeasuredWidth() - mPaddingLeftAndRight) * (progress / 100 - 1) / 3) + mPaddingLeft, getMeasuredHeight() / 2,
                    (getMeasuredWidth() - mPaddingLeftAndRight) * (progress / 300) + mPaddingLeft, getMeasuredHeight() / 2, Color.parseColor("#2e78fe"), Color.parseColor("#D43701"), Shader.TileMode.CLAMP);
            mPaint.setShader(mShader1);
            canvas.drawLine(((getMeasuredWidth() - mPaddingLeftAndRight) * (progress / 100 - 1) / 3) + mPaddingLeft, getMeasuredHeight() / 2,
                    (getMeasuredWidth() - mPaddingLeftAndRight) * (progress / 300) + mPaddingLeft, getMeasuredHeight() / 2, mPaint);
            // Clears the shader because mPaint is reused on the next frame.
            mPaint.setShader(null);
        }
    }

    /**
     * 获取进度
     */
    public float getProgress() {
        return progress;
    }

    /**
     * 设置进度
     */
    public void setProgress(float progress) {
        // Values outside 0 to 300 are ignored and the previous progress is kept.
        if (progress < 0 || progress > 300) {
            return;
        }
        this.progress = progress;
        //刷新
        postInvalidate();
    }

    public boolean getIsError() {
        return isError;
    }

    /**
     * 设置是否错误
     */
    public void setIsError(boolean isError) {
        // Takes effect on the next draw, which postInvalidate requests.
        this.isError = isError;
        //刷新
        postInvalidate();
    }

}
