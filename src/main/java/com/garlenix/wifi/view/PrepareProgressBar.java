/*
 * Draws an animated ring progress indicator into an off-screen bitmap and copies it to the view.
 * setProgress clamps the target percent and builds a fresh listener, handler and ValueAnimator,
 * then starts the animator. The animator's fraction (0 to 1) times aimPercent becomes mAngel, and
 * each update picks the end-dot bitmap and colour for mAngel's band, then invalidates. onDraw
 * paints the background ring, then a progress arc sweeping mAngel percent of 360 degrees. Its
 * gradient is chosen from the target percent, and a dot marks the arc's end, found with
 * PathMeasure. When the animation ends, a Handler message detaches the animator's listeners.
 */
package com.garlenix.wifi.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.garlenix.wifi.R;

public class PrepareProgressBar extends View {
    //外圆环宽度
    private float outerArcWidth;
    //开始角度
    private double spaceAngle = 0;
    //浮层的角度
    private double floatAngel = 0;
    /**
     * Current animated percent, written by the update listener as fraction times aimPercent; for
     * example aim 50 at fraction 0.4 gives 20. It is passed to paintPercent as the sweep percent.
     */
    private double mAngel;
    //显示的百分比
    private double aimPercent = 0;
    //绘画涂层的paint
    private Paint shaderPaint;
    //文字的paint
    private Paint textPaint;
    //圆中间的百分比的文字大小
    private float percentTextSize;
    //粉色
    private int pinkColor;
    //黄色
    private int yellowColor;
    //粉红色
    private int pinkRedColor;
    //红色
    private int redColor;
    //深红
    private int deepRedColor;
    //灰色
    private int grayColor;

    /**
     * Off-screen bitmap recreated at the view's size on every onDraw, so the SRC_ATOP progress arc
     * blends only with this frame's ring.
     */
    private Bitmap mBitmap;
    /**
     * End-dot image picked by the update listener; it stays null until the first update, while
     * mAngel is still 0 and no dot is drawn.
     */
    private Bitmap mBitmapBack;
    private Canvas mCanvas;
    private int width;
    private int height;
    /**
     * Half the view height; used both as the ring centre's y and as the base for the ring radius,
     * while the centre's x is width / 2.
     */
    private int radius;

    /**
     * The four band bitmaps are decoded from the same resource, so visible band differences come
     * from the paint colour used for the centre circle.
     */
    private Bitmap mBitmapBackPink;
    private Bitmap mBitmapBackRed;
    private Bitmap mBitmapBackDeepRed;
    private Bitmap mBitmapBackYellow;

    //动画相关
    private ValueAnimator mValueAnimator;
    private ValueAnimator.AnimatorUpdateListener mUpdateListener;
    private Animator.AnimatorListener mAnimatorListener;
    private Handler mAnimatorHandler;
    /**
     * Animation length in milliseconds; with 0 the animator reaches its end value at once, so the
     * arc shows the target with no visible sweep.
     */
    private int defaultDuration = 0;

    /**
     * Counts onDraw calls, only for the log lines.
     */
    private int count = 0;
    private Paint paint;

    public PrepareProgressBar(Context context) {
        super(context);
        initView(context);
    }

    public PrepareProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PrepareProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * pos and tan are reused buffers that PathMeasure.getPosTan fills with the arc end's
     * coordinates and tangent.
     */
    private float[] pos;
    private float[] tan;
    private Paint bitmapPaint;
    private float insideArcWidth;
    private float spaceWidth;
    private float scrollCircleRadius;
    /**
     * Recomputed in onDraw as radius minus dot radius minus gap; for example radius 50, dot 4 and
     * gap 12 give 34, leaving room for the end dot inside the view.
     */
    private float insideArcRadius;
    private RectF insideArea;
    private Matrix mMatrix;


    /**
     * Called by every constructor; loads the dimensions, colours and bitmaps once so onDraw only
     * reads them.
     */
    private void initView(Context context) {
        shaderPaint = new Paint();
        textPaint = new Paint();

        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        paint.setColor(Color.RED);

        bitmapPaint = new Paint();
        bitmapPaint.setStyle(Paint.Style.FILL);
        bitmapPaint.setAntiAlias(true);

        outerArcWidth = context.getResources().getDimensionPixelOffset(R.dimen.dp1);
        insideArcWidth = context.getResources().getDimensionPixelOffset(R.dimen.dp3);
        spaceWidth = context.getResources().getDimensionPixelOffset(R.dimen.dp6);
        scrollCircleRadius = context.getResources().getDimensionPixelOffset(R.dimen.dp2);
        percentTextSize = context.getResources().getDimensionPixelOffset(R.dimen.dp8);

        pinkColor = context.getResources().getColor(R.color.gray);
        yellowColor = context.getResources().getColor(R.color.timeCome2);
        pinkRedColor = context.getResources().getColor(R.color.timeCome1);
        redColor = context.getResources().getColor(R.color.timeCome1);
        deepRedColor = context.getResources().getColor(R.color.timeCome1);
        grayColor = context.getResources().getColor(R.color.glay3);

        pos = new float[2];
        tan = new float[2];

        mBitmapBackDeepRed = BitmapFactory.decodeResource(context.getResources(), R.mipmap.order_dot);
        mBitmapBackRed = BitmapFactory.decodeResource(context.getResources(), R.mipmap.order_dot);
        mBitmapBackPink = BitmapFactory.decodeResource(context.getResources(), R.mipmap.order_dot);
        mBitmapBackYellow = BitmapFactory.decodeResource(context.getResources(), R.mipmap.order_dot);
        mMatrix = new Matrix();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Log.i("PercentVIew", "开始绘制" + count);
        long startTime = System.currentTimeMillis();
        count++;
        width = getWidth();
        height = getHeight();
        // Width and height must be positive here, since Bitmap.createBitmap throws for a zero
        // size.
        mBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        mCanvas = new Canvas(mBitmap);
        radius = height / 2;
        insideArcRadius = radius - scrollCircleRadius - spaceWidth;
        //内部圆的背景
        paintPercentBack(mCanvas);
        //内容百分比图
        paintPercent(mAngel, aimPercent, mCanvas);
        // Copies the composed frame onto the real canvas with no paint.
        canvas.drawBitmap(mBitmap, 0, 0, null);
        Log.i("PercentVIew", "绘制结束" + (System.currentTimeMillis() - startTime));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }


    /**
     * 画背景的灰色圆弧
     *
     * @param canvas
     */
    private void paintPercentBack(Canvas canvas) {

        // The later setters override the first colour and width, so the ring is stroked with
        // pinkColor at insideArcWidth.
        paint.setColor(grayColor);
        paint.setStrokeWidth(outerArcWidth);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setAntiAlias(true);
        paint.setColor(pinkColor);
        paint.setStrokeWidth(insideArcWidth);
        paint.setStyle(Paint.Style.STROKE);
        // Same bounds as insideArea in drawInsideArc, so the progress arc lies exactly on this
        // ring.
        RectF r = new RectF(width / 2 - insideArcRadius, radius - insideArcRadius,
                width / 2 + insideArcRadius, radius + insideArcRadius);
        canvas.drawArc(
                r,
                0,
                360, false,
                paint);
    }

    /**
     * 画有进度的百分比
     *
     * @param percent 当前进度百分比 [0,100]
     * @param angel   目标百分比，决定渐变配色
     * @param canvas
     */
    private void paintPercent(double percent, double angel, Canvas canvas) {
        //根据百分比算出要画多长的圆弧。采用的方法是角度画
        double progressAngle = (percent * 360 * 0.01);

        shaderPaint.setColor(yellowColor);
        shaderPaint.setStrokeCap(Paint.Cap.ROUND);
        shaderPaint.setAntiAlias(true);
        // SRC_ATOP keeps the progress arc's pixels only where the ring already painted mBitmap, so
        // the arc cannot spill outside the ring.
        shaderPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
        SweepGradient s;
        // The band is chosen from the target percent (angel receives aimPercent), so the gradient
        // stays fixed for a whole animation; for example a target of 75 selects the five-stop
        // gradient.
        if (angel >= 0 && angel <= 20) {
            //保持纯黄色，不设渐变
            shaderPaint.setShader(null);
        } else if (angel > 20 && angel <= 60) {
            int[] ints2 = new int[2];
            ints2[0] = yellowColor;
            ints2[1] = pinkRedColor;
            // SweepGradient positions are fractions of a turn clockwise from 3 o'clock, so 0.5 is
            // 9 o'clock, where the arc starts. Yellow holds up to there and blends to pinkRedColor
            // by 0.7 (252 degrees).
            s = new SweepGradient(width / 2, radius, ints2, new float[]{0.5f, 0.7f});
            shaderPaint.setShader(s);
        } else if (angel > 60 && angel <= 90) {
            int[] ints = new int[5];
            ints[0] = redColor;
            ints[1] = ints[2] = yellowColor;
            ints[3] = pinkRedColor;
            ints[4] = redColor;
            s = new SweepGradient(width / 2, radius, ints, new float[]{0.25f, 0.35f, 0.5f, 0.7f, 0.8f});
            shaderPaint.setShader(s);
        } else if (angel > 90) {
            int[] ints2 = new int[6];
            ints2[0] = deepRedColor;
            ints2[1] = ints2[2] = yellowColor;
            ints2[3] = pinkRedColor;
            ints2[4] = redColor;
            ints2[5] = deepRedColor;
            s = new SweepGradient(width / 2, radius, ints2, new float[]{0.2f, 0.4f, 0.5f, 0.7f, 0.9f, 1f});
            shaderPaint.setShader(s);
        }
        //画进度圆弧及顶端小圆点
        drawInsideArc((float) (180 - floatAngel), (float) progressAngle, canvas, mBitmapBack, bitmapPaint.getColor());
    }


    /**
     * 绘制进度小圆形
     *
     * @param startAngle  起始度
     * @param sweepAngle  扫过角度
     * @param canvas      背景canvas
     * @param mBitmapBack 背景bitmap
     * @param color
     */
    private void drawInsideArc(float startAngle, float sweepAngle, Canvas canvas, Bitmap mBitmapBack, int color) {

        shaderPaint.setStrokeWidth(insideArcWidth);
        shaderPaint.setStyle(Paint.Style.STROKE);
        insideArea = new RectF(width / 2 - insideArcRadius, radius - insideArcRadius,
                width / 2 + insideArcRadius, radius + insideArcRadius);
        // useCenter true would add lines to the centre, but SRC_ATOP removes any part off the
        // ring.
        canvas.drawArc(insideArea, startAngle, sweepAngle, true, shaderPaint);

        // No end dot at 0 or 360 degrees; this also keeps mBitmapBack from being read before the
        // first animation update. A target clamped to 100 draws a full ring with no dot.
        if (sweepAngle == 0 || sweepAngle == 360) {
            return;
        }
        //追加PathMesure 动态获取进度条顶端小点位置
        Path path = new Path();
        path.addArc(insideArea, startAngle, sweepAngle);
        PathMeasure pathMeasure = new PathMeasure(path, false);
        // 获取终点坐标
        pathMeasure.getPosTan(pathMeasure.getLength() * 1.0f, pos, tan);
        mMatrix.reset();
        // Offsets by half the bitmap size so the image is centred on the end point.
        mMatrix.postTranslate(pos[0] - (mBitmapBack.getWidth() / 2), pos[1] - mBitmapBack.getHeight() / 2);
        // Strokes the same arc again as a path with the same shader paint.
        canvas.drawPath(path, shaderPaint);
        canvas.drawBitmap(mBitmapBack, mMatrix, bitmapPaint);

        //圆背景的中间的小圆点
        bitmapPaint.setColor(color);
        //画中心点
        canvas.drawCircle(pos[0], pos[1], 12, bitmapPaint);
    }

    /**
     * Clamps the target: below 1 becomes 1 and above 99 becomes 100, so 0.5 gives 1, 99.5 gives
     * 100 and 99 stays 99. Each call then rebuilds the listener, handler and animator before
     * starting.
     */
    public void setProgress(double percent) {

        if (percent < 1) {
            percent = 1;
        } else if (percent > 99) {
            percent = 100;
        }
        aimPercent = percent;
        //配置监听器
        initListener();
        //配置handler
        initHandler();
        //配置animator
        initAnimator();
        //开启动画
        mValueAnimator.start();
    }

    private void initListener() {
        mUpdateListener = new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The ofFloat animator yields a Float fraction; for example 0.5 with a target of
                // 80 gives 40, which falls in the pink band below.
                mAngel = (float) animation.getAnimatedValue() * aimPercent;
                //根据当前进度切换小圆点颜色和图片
                if (mAngel >= 0 && mAngel <= 20) {
                    bitmapPaint.setColor(yellowColor);
                    mBitmapBack = mBitmapBackYellow;
                } else if (mAngel > 20 && mAngel <= 60) {
                    bitmapPaint.setColor(pinkRedColor);
                    mBitmapBack = mBitmapBackPink;
                } else if (mAngel > 60 && mAngel <= 90) {
                    bitmapPaint.setColor(redColor);
                    mBitmapBack = mBitmapBackRed;
                } else {
                    bitmapPaint.setColor(deepRedColor);
                    mBitmapBack = mBitmapBackDeepRed;
                }
                // Schedules onDraw, which reads the new mAngel and mBitmapBack.
                invalidate();
            }
        };
        mAnimatorListener = new Animator.AnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Cleanup is posted to the handler rather than done inside the listener callback.
                mAnimatorHandler.sendEmptyMessage(0);
            }

            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        };
    }

    private void initHandler() {
        // The no-argument Handler binds to the calling thread's Looper, so setProgress must run on
        // a thread with a Looper, normally the main thread.
        mAnimatorHandler = new Handler() {
            //主线程处理
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 0:
                        // Detaches both listeners once the animation finishes.
                        mValueAnimator.removeAllUpdateListeners();
                        mValueAnimator.removeAllListeners();
                        break;
                    case 1:
                        invalidate();
                        break;
                    default:
                        break;
                }
            }
        };
    }

    private void initAnimator() {
        // The fraction runs from 0 to 1 over defaultDuration; the update listener scales it by
        // aimPercent.
        mValueAnimator = ValueAnimator.ofFloat(0, 1).setDuration(defaultDuration);
        mValueAnimator.addUpdateListener(mUpdateListener);
        mValueAnimator.addListener(mAnimatorListener);
    }
}
