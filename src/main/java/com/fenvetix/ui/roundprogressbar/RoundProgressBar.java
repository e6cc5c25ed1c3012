/*
 * Draws a circular progress indicator on top of whatever the ImageView itself renders. It paints
 * an optional full-circle background, then a translucent secondary arc, then the primary arc, each
 * sweeping clockwise from twelve o'clock in proportion to its value over max. XML attributes read
 * at construction choose between filled pie wedges and stroked rings, and set the stroke width,
 * the inset and the colour. onSizeChanged fits the shared arc rectangle to the view, the setters
 * clamp values and call invalidate, and onDraw turns the stored values into angles. A Timer task
 * can post messages to a main-thread Handler that steps the primary progress forward while the
 * animating flag is set.
 */
package com.fenvetix.ui.roundprogressbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.fenvetix.library.util.Logger;
import com.fenvetix.ui.R;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 圆形盘状的进度条。
 */
public class RoundProgressBar extends ImageView {

    private Paint outlinePaint; // 画笔(制定轮廓的粗细)
    private Paint progressPaint; // 画笔(设置填充区域画笔)
    private Paint secondaryPaint; // 画笔(设置次进度填充区域画笔)
    private Paint backgroundPaint;// 背景色画笔
    private int progress; // 进度值
    private int secondaryProgress;// 次进度
    private int max;
    /**
     * Copy of max that the animation handler restores when a run finishes.
     */
    private int originalMax;
    /**
     * Upper gate for setProgress. It starts at 0 and only setmCanProcess changes it, so until then
     * any positive value is dropped.
     */
    private int processLimit;
    private int startAngle;
    private RectF arcBounds;
    private int animationStep;
    /**
     * Accumulates animationIncrement as a float so fractional steps add up, and is truncated to
     * int only when handed to setProgress.
     */
    private float animatedProgress;
    private float animationIncrement;
    /**
     * Created in initPaints, cancelled and nulled on detach, and recreated on attach, because a
     * cancelled Timer cannot schedule tasks again.
     */
    private Timer timer;
    private boolean animating;
    private ProgressListener progressListener;

    private Handler mHandler;// 刷新操作属性动画
    private static final int ANIM_TIMER_KEY = 0x100;// 刷新图片的标志
    private RefreshTask refreshTask;

    private boolean fill;// 设置填充模式
    private boolean showBottom;// 设置显示底色

    private int insideInterval;// 组件内部填充内容的间距
    private int paintWidth;// 画笔宽度
    private int paintColor;// 画笔颜色

    /**
     * 设置当前进度
     */
    public synchronized void setProgress(int progress) {
        // Values above processLimit are discarded before the listener sees them or any state
        // changes.
        if (progress > processLimit) {
            return;
        }

        // The listener gets the raw value before it is clamped to 0..max, so -5 is reported as -5
        // but stored as 0.
        if (progressListener != null) {
            progressListener.onProgress(progress);
        }

        this.progress = progress;
        if (this.progress < 0) {
            this.progress = 0;
        }
        if (this.progress > max) {
            this.progress = max;
        }

        invalidate();
    }

    /**
     * 获取当前进度
     */
    public synchronized int getProgress() {
        return progress;
    }

    /**
     * 设置次进度
     */
    public synchronized void setSecondaryProgress(int secondaryProgress) {
        this.secondaryProgress = secondaryProgress;
        if (this.secondaryProgress < 0) {
            this.secondaryProgress = 0;
        }
        if (this.secondaryProgress > max) {
            this.secondaryProgress = max;
        }
        invalidate();
    }

    /**
     * 获取次进度条
     */
    public synchronized int getSecondaryProgress() {
        return secondaryProgress;
    }

    /**
     * 设置进度的最大值
     */
    public synchronized void setMax(int max) {
        // Zero or negative maxima are ignored, which keeps the divisions in onDraw away from zero.
        if (max <= 0) {
            return;
        }

        this.max = max;
        if (progress > max) {
            progress = max;
        }

        if (secondaryProgress > max) {
            secondaryProgress = max;
        }
        // originalMax follows every accepted max, so the end of an animation restores the value
        // set here.
        originalMax = this.max;
        invalidate();
    }

    /**
     * 获取进度的最大值
     */
    public synchronized int getMax() {
        return max;
    }

    /**
     * 设置背景色
     */
    public void setBackgroudColor(int color) {
        backgroundPaint.setColor(color);
    }

    /**
     * progress条颜色
     *
     * @param color
     */
    public void setmPaintColor(int color) {
        this.paintColor = color;
        // Only the primary paint changes; the secondary paint keeps the translucent colour derived
        // when the view was built.
        progressPaint.setColor(this.paintColor);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        Logger.i("", "W = " + w + ", H = " + h);
        // A nonzero insideInterval replaces the padding as the inset on all four sides. Either way
        // the rectangle is pulled in by half the stroke width, because a stroke is centred on its
        // path; w = 200, paintWidth = 10 and no padding give left 5 and right 195, so the whole
        // 10-pixel ring stays inside the view.
        if (insideInterval != 0) {
            arcBounds.set(insideInterval + paintWidth / 2, insideInterval + paintWidth / 2, w - paintWidth / 2 - insideInterval, h - paintWidth / 2 - insideInterval);
        } else {
            int pl = getPaddingLeft();
            int pr = getPaddingRight();
            int pt = getPaddingTop();
            int pb = getPaddingBottom();
            arcBounds.set(pl + paintWidth / 2, pt + paintWidth / 2, w - pr - paintWidth / 2, h - pb - paintWidth / 2);
        }
    }

    private void initPaints() {
        outlinePaint = new Paint();
        outlinePaint.setAntiAlias(true);
        outlinePaint.setStyle(Paint.Style.STROKE);
        // 轮廓线粗，可实现自定义轮廓
        outlinePaint.setStrokeWidth(0);

        paintWidth = 0;
        paintColor = 0xFFFFCC00;
        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setStyle(Paint.Style.FILL);
        // 实心宽度，用于进度
        progressPaint.setStrokeWidth(paintWidth);
        progressPaint.setColor(paintColor);

        secondaryPaint = new Paint(); // 创建画笔
        secondaryPaint.setAntiAlias(true);
        secondaryPaint.setStyle(Paint.Style.FILL);
        secondaryPaint.setStrokeWidth(paintWidth);
        // & binds tighter than |, so the RGB bits are kept and alpha becomes 0x66 (102 of 255,
        // about 40%); 0xFFFFCC00 gives 0x66FFCC00.
        int progressColor = paintColor & 0xFFFFFF | 0x66000000;
        secondaryPaint.setColor(progressColor);

        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setStrokeWidth(paintWidth);
        backgroundPaint.setColor(0xFF888888);

        // On a Canvas, angles grow clockwise from three o'clock, so -90 degrees is twelve o'clock.
        startAngle = -90;
        progress = 0;
        max = 100;
        originalMax = max;
        fill = true;
        showBottom = true;
        insideInterval = 0;
        secondaryProgress = 0;
        arcBounds = new RectF(0, 0, 0, 0);

        animationStep = 25;
        animatedProgress = 0;
        animationIncrement = 0;
        animating = false;

        // The no-argument Handler binds to the looper of the thread building the view, so
        // handleMessage and the setProgress it calls run there rather than on the Timer thread.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case ANIM_TIMER_KEY:
                        // Messages that arrive after animating is cleared are ignored.
                        if (!animating) {
                            break;
                        }

                        animatedProgress += animationIncrement;
                        setProgress((int) animatedProgress);

                        // The run ends once the float passes max: the flag drops, max goes back to
                        // originalMax, and the task is cancelled so no more messages are posted.
                        if (animatedProgress > max) {
                            animating = false;
                            max = originalMax;

                            if (refreshTask != null) {
                                refreshTask.cancel();
                                refreshTask = null;
                            }

                        }

                        break;
                }
            }
        };
        timer = new Timer();
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundProgressBar);
        // Attributes override the defaults that initPaints just set, so initPaints must run first;
        // it also creates the paints these lines modify.
        max = typedArray.getInt(R.styleable.RoundProgressBar_max, 100);
        // 进度最大值
        originalMax = max;
        // 是否填充模式
        fill = typedArray.getBoolean(R.styleable.RoundProgressBar_isFill, true);
        if (!fill) {
            // 设置为空心模式
            progressPaint.setStyle(Paint.Style.STROKE);
            secondaryPaint.setStyle(Paint.Style.STROKE);
            backgroundPaint.setStyle(Paint.Style.STROKE);
        }

        insideInterval = typedArray.getInt(R.styleable.RoundProgressBar_Inside_Interval, 0);

        showBottom = typedArray.getBoolean(R.styleable.RoundProgressBar_Show_Bottom, true);

        // 设置属性的值
        paintWidth = typedArray.getInt(R.styleable.RoundProgressBar_Paint_Width, 10);// 设置他不是填充模式，那么他就是画笔的宽度
        // In fill mode the wedges are painted solid, so Paint_Width is overridden with 0 and
        // onSizeChanged then applies no half-stroke inset.
        if (fill) {
            // 如果画笔是填充模式，那么画笔的宽度为0
            paintWidth = 0;
        }
        // 设置画笔的宽度
        progressPaint.setStrokeWidth(paintWidth);
        // 设置画笔的宽度
        secondaryPaint.setStrokeWidth(paintWidth);
        // 设置画背景的画笔
        backgroundPaint.setStrokeWidth(paintWidth);
        // 设置画笔的颜色
        paintColor = typedArray.getColor(R.styleable.RoundProgressBar_Paint_Color, 0xFFFFCC00);
        progressPaint.setColor(paintColor);
        int progressColor = paintColor & 0xFFFFFF | 0x66000000;
        secondaryPaint.setColor(progressColor);
        // After recycle the TypedArray belongs to the framework again and must not be read.
        typedArray.recycle();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 是否显示背景

        float secondarySwwe = (float) secondaryProgress / max * 360.0F;
        // Casting to float before dividing avoids integer division; progress 25 of max 100 gives
        // 0.25 * 360 = 90 degrees, a quarter turn. The secondary sweep is computed the same way.
        float sweep = (float) progress / max * 360.0F;

        // Background first, then secondary, then primary, so later arcs paint over earlier ones.
        // Passing fill as useCenter makes filled arcs pie wedges joined to the centre.
        if (showBottom) {
            canvas.drawArc(arcBounds, 0, 360, fill, backgroundPaint);
        }
        canvas.drawArc(arcBounds, startAngle, secondarySwwe, fill, secondaryPaint);
        // 绘制圆弧，5个参数 第一个为RectF，第二个是起始角度(-90以为12点钟方向)，第三个是缩进角度，第四个是否显示半径，第五个是画笔
        canvas.drawArc(arcBounds, startAngle, sweep, fill, progressPaint);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Recreates the timer that a previous detach cancelled.
        if (timer == null) {
            timer = new Timer();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * @param limit 可以刷新的区域
     */
    public void setmCanProcess(int limit) {
        // Sets the ceiling that setProgress checks before accepting a value.
        processLimit = limit;
    }

    /**
     * Runs on the Timer's background thread and only posts ANIM_TIMER_KEY, leaving the view update
     * to the Handler. progressBar must be assigned before the task runs.
     */
    class RefreshTask extends TimerTask {
        RoundProgressBar progressBar = null;

        @Override
        public void run() {
            Message refresh = progressBar.mHandler.obtainMessage(ANIM_TIMER_KEY);
            refresh.sendToTarget();
        }
    }

    /**
     * Called from setProgress with each value that passes the processLimit check, before clamping.
     */
    public interface ProgressListener {
        void onProgress(int progress);
    }

    public void setOnProcessListener(ProgressListener listener) {
        this.progressListener = listener;
    }
}
