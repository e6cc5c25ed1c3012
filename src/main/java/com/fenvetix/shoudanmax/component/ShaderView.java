/*
 * Draws a circular skip button labelled "跳过". It shows a white ring, a blue progress ring and a
 * shadow disc, with a blue sector sweeping clockwise from the top as progress runs from 0 to 100
 * over mDuration ms. startAnimation runs a linear ValueAnimator that stores progress and redraws.
 * onDraw turns progress into a sweep angle through getSweepRatio, which also fires
 * SplashCallback.onCountdownFinish once. All geometry comes from the measured width, with the
 * height assumed equal.
 */
package com.fenvetix.shoudanmax.component;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.fenvetix.shoudanmax.R;
import com.fenvetix.shoudanmax.common.SplashCallback;

public class ShaderView extends View {
    private RectF arcRect;
    private Paint sectorPaint;//填充扇形的画笔
    private Paint shadowPaint;//画圆阴影的画笔
    private Paint ringPaint;
    private Paint textPaint;
    private Paint progressPaint;
    /**
     * Recomputed from progress in every onDraw, so that is what sets the drawn sector.
     */
    private int sweepAngle = 0;//扇形划过的圆心角
    private ValueAnimator animator;
    /**
     * Read only in startAnimation, so setDuration must be called before it to take effect.
     */
    private int mDuration = 5000;
    private int progress;
    private SplashCallback callback;
    /**
     * Cleared by startAnimation and set on the first draw at 100, so the callback fires once per
     * run.
     */
    private boolean finishNotified;
    private int mWidth;
    /**
     * Full font line height, bottom minus top; onDraw moves the text down by a quarter of it.
     */
    int textOffset;

    public void setSweepAngle(int sweepAngle) {
        this.sweepAngle = sweepAngle;
        postInvalidate();
    }

    public void setDuration(int duration) {
        this.mDuration = duration;
    }

    public void setCallBack(SplashCallback callBack) {
        this.callback = callBack;
    }

    public ShaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        sectorPaint = new Paint();//初始化扇形的画笔
        sectorPaint.setAntiAlias(true); //抗锯齿
        sectorPaint.setColor(getResources().getColor(R.color.main_nav_blue));
        shadowPaint = new Paint();//初始化圆形阴影的画笔
        shadowPaint.setAntiAlias(true);
        shadowPaint.setColor(getResources().getColor(R.color.shadow));
        ringPaint = new Paint();//初始化环绕圆形的画笔
        ringPaint.setAntiAlias(true);
        ringPaint.setColor(Color.WHITE);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(10);
        progressPaint = new Paint();//初始化环绕圆形的画笔
        progressPaint.setStrokeWidth(10);
        progressPaint.setAntiAlias(true);
        progressPaint.setColor(getResources().getColor(R.color.main_blue));
        progressPaint.setAntiAlias(true);
        progressPaint.setStyle(Paint.Style.STROKE);
        textPaint=new Paint();
        textPaint.setColor(getResources().getColor(R.color.white));
        textPaint.setTextSize(40);
        textPaint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetricsInt fm = textPaint.getFontMetricsInt();
        int textHeight=fm.bottom-fm.top;
        textOffset=textHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //获取到正方形的尺寸
        mWidth = getMeasuredWidth();
    }

    public void startAnimation() {
        finishNotified = false;
        // Animates 0 to 100 linearly; with 5000 ms, progress rises by about 1 every 50 ms.
        animator = ValueAnimator.ofInt(0, 100);
        animator.setDuration(mDuration);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (int) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    public void stopAnimation(){
        // Cancelling before progress reaches 100 means the finish callback is not fired.
        if(animator!=null&&animator.isRunning()){
            animator.cancel();
        }
    }

    private float getSweepRatio() {
        // onFinish is called once, on the first draw at progress 100 after startAnimation;
        // callback must be set before the animation ends.
        if (progress == 100 && !finishNotified) {
            finishNotified = true;
            if (callback != null) {
                callback.onCountdownFinish();
            }
        }
        // For example, progress 50 gives 0.5, which onDraw turns into a 180 degree sector.
        return progress / 100f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int offset=15;
        // The sector's bounds are inset 15px on every side; a 200px width gives (15, 15, 185,
        // 185).
        arcRect = new RectF(mWidth / 2 - (mWidth / 2 - offset), mWidth / 2 - (mWidth / 2 - offset), mWidth / 2 + (mWidth / 2 - offset), mWidth / 2 + (mWidth / 2 - offset));
        // The radii shrink by 5, 10 and 15px, which is 95, 90 and 85 for a 200px width. The 10px
        // strokes overlap, and each later circle covers part of the one before.
        canvas.drawCircle(mWidth / 2, mWidth / 2, mWidth / 2 - offset / 3, ringPaint);
        canvas.drawCircle(mWidth / 2, mWidth / 2, mWidth / 2 - offset / 3*2, progressPaint);
        canvas.drawCircle(mWidth / 2, mWidth / 2, mWidth / 2 - offset, shadowPaint);
        sweepAngle = (int) (getSweepRatio() * 360);//将sweepAngle的变化映射到（0，360）上
        // Starting at -90 degrees puts the sweep's origin at 12 o'clock, and useCenter fills it as
        // a wedge to the centre.
        canvas.drawArc(arcRect, -90, sweepAngle, true, sectorPaint);
        String str="跳过";
        // With centre alignment, x is the middle, and moving the baseline down by a quarter of the
        // line height roughly centres the text vertically.
        canvas.drawText(str,mWidth/2,mWidth/2+textOffset/4,textPaint);
    }
}
