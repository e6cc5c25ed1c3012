/*
 * Folds and unfolds its first child along one axis by animating its own measured size between 0
 * and the full size, while the child keeps its full size and is cut off at the container's edge.
 * The state field drives everything: animationTask moves currentWidth or currentHeight by speed
 * pixels every 10ms while extending or folding and requests a layout, and onMeasure turns the
 * state into the reported size.
 */
package com.fenvetix.ui.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.fenvetix.ui.R;

public class ExtendableLayout
        extends ViewGroup
        implements Handler.Callback {

    /**
     * STATE_EXTEND and STATE_FOLD are the moving states; STATE_EXTENDED and STATE_FOLDED are the
     * resting states they end in.
     */
    private static final int STATE_EXTEND = 1;
    private static final int STATE_EXTENDED = 0;
    private static final int STATE_FOLD = 3;

    private static final int STATE_FOLDED = 2;
    private int currentHeight;
    private int currentWidth;
    /**
     * 2 animates the width; any other value animates the height.
     */
    private int extendOrientation;
    private int fullHeight;
    private int fullWidth;
    private Handler handler;
    /**
     * When true, forces the full size to be re-measured even mid-animation; cleared as soon as it
     * is used.
     */
    private boolean needsMeasure;
    /**
     * Pixels added or removed per step; at zero the moving states never reach their end.
     */
    private int speed;
    private int state;

    private Runnable animationTask = new Runnable() {
        public void run() {
            // Example: speed 10 and fullHeight 95 grow 0, 10, ... 90, then 100 is clamped to 95
            // and the state becomes STATE_EXTENDED after ten steps.
            if (state == STATE_EXTEND) {
                if (extendOrientation == 2) {
                    currentWidth += speed;
                    if (currentWidth >= fullWidth) {
                        currentWidth = fullWidth;
                        state = STATE_EXTENDED;
                    }
                } else {
                    currentHeight += speed;
                    if (currentHeight >= fullHeight) {
                        currentHeight = fullHeight;
                        state = STATE_EXTENDED;
                    }
                }
                requestLayout();
            } else if (state == STATE_FOLD) {
                if (extendOrientation == 2) {
                    currentWidth -= speed;
                    if (currentWidth <= 0) {
                        currentWidth = 0;
                        state = STATE_FOLDED;
                    }
                } else {
                    currentHeight -= speed;
                    if (currentHeight <= 0) {
                        currentHeight = 0;
                        state = STATE_FOLDED;
                    }
                }
                requestLayout();
            }
            // The task reposts itself only in a moving state, so it stops on its own once a
            // resting state is reached.
            if ((state == 1) || (state == 3)) {
                handler.postDelayed(this, 10L);
            }
        }
    };

    public ExtendableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public int getExtendOrientation() {
        return extendOrientation;
    }

    public void setExtendOrientation(int extendOrientation) {
        this.extendOrientation = extendOrientation;
    }

    public int getSpeed() {
        return speed;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (getChildCount() > 0) {
            View child = null;
            // Measuring the full size only while resting keeps the animation's target fixed even
            // though the reported size changes every step.
            if ((state == STATE_EXTENDED) || (state == STATE_FOLDED) ||
                    (needsMeasure)) {
                needsMeasure = false;
                fullWidth = MeasureSpec.getSize(widthMeasureSpec);
                fullHeight = MeasureSpec.getSize(heightMeasureSpec);

                //获取要动画的child
                child = getChildAt(0);
                //获取child的LayoutParams
                ViewGroup.LayoutParams childLp = child.getLayoutParams();

                /*给child measure，
                参数含义参考 ViewGroup.getChildMeasureSpec(int spec, int padding, int childDimension)*/

                int childWidthMeasureSpec = childLp.width == ViewGroup.LayoutParams.MATCH_PARENT ?
                        MeasureSpec.makeMeasureSpec(fullWidth, MeasureSpec.EXACTLY) :
                        MeasureSpec.makeMeasureSpec(fullWidth, MeasureSpec.UNSPECIFIED);
                // A MATCH_PARENT child is forced to the full size; any other child is measured
                // UNSPECIFIED and picks its own size, the full size being only a hint.
                int childHeightMeasureSpec = childLp.height == ViewGroup.LayoutParams.MATCH_PARENT ?
                        MeasureSpec.makeMeasureSpec(fullHeight, MeasureSpec.EXACTLY) :
                        MeasureSpec.makeMeasureSpec(fullHeight, MeasureSpec.UNSPECIFIED);
                child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
                int childMeasuredHeight = child.getMeasuredHeight();
                int childMeasuredWidth = child.getMeasuredWidth();

                /*Layout为wrap_content时，根据child的大小确定Layout完整展开时的宽高*/
                ViewGroup.LayoutParams layoutParams = this.getLayoutParams();
                // With wrap_content the container follows the child: under AT_MOST it takes the
                // smaller of child and offered size (offered 500, child 300, full 300), under
                // UNSPECIFIED the child's size, and under EXACTLY the offered size stays.
                if (layoutParams != null) {
                    //Layout高度
                    if (layoutParams.height == LayoutParams.WRAP_CONTENT) {
                        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
                        switch (heightMode) {
                            case MeasureSpec.AT_MOST:
                                // You can't have more space than the declared sizes
                                if (childMeasuredHeight < fullHeight) {
                                    fullHeight = childMeasuredHeight;
                                }
                                break;
                            case MeasureSpec.UNSPECIFIED:
                                // They can have as much space as they want. Just use the child's dimensions.
                                fullHeight = childMeasuredHeight;
                                break;
                        }
                    }
                    //Layout宽度
                    if (layoutParams.width == LayoutParams.WRAP_CONTENT) {
                        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
                        switch (widthMode) {
                            case MeasureSpec.AT_MOST:
                                // You can't have more space than the declared sizes
                                if (childMeasuredWidth < fullWidth) {
                                    fullWidth = childMeasuredWidth;
                                }
                                break;
                            case MeasureSpec.UNSPECIFIED:
                                // They can have as much space as they want. Just use the child's dimensions.
                                fullWidth = childMeasuredWidth;
                                break;
                        }
                    }
                }
            }

            int resultWidth = fullWidth;
            int resultHeight = fullHeight;
            // Only the animated axis changes: folded reports 0, moving states report the current
            // value, extended reports the full size.
            switch (state) {
                case STATE_FOLDED: {
                    if (extendOrientation == 2) {
                        resultWidth = 0;
                    } else {
                        resultHeight = 0;
                    }
                }
                break;
                case STATE_FOLD:
                case STATE_EXTEND: {
                    if (extendOrientation == 2) {
                        resultWidth = currentWidth;
                    } else {
                        resultHeight = currentHeight;
                    }
                }
                break;
                case STATE_EXTENDED:
                default:
                    break;
            }
            setMeasuredDimension(resultWidth, resultHeight);
        } else {
            // With no children the default View measuring applies, and its result is recorded as
            // the full size.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            fullWidth = getMeasuredWidth();
            fullHeight = getMeasuredHeight();
        }
    }

    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cn = getChildCount();
        for (int i = 0; i < cn; i++) {
            View child = getChildAt(i);
            if (child == null) {
                return;
            }
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            // Each child is placed top-left at its measured size, so a smaller container clips it
            // rather than squeezing it; only the first child is measured in onMeasure.
            child.layout(0, 0, childWidth, childHeight);
        }

    }

    private void init(AttributeSet attrs) {
        // The handler is bound to the looper of the constructing thread, where animationTask then
        // runs.
        this.handler = new Handler(this);
        this.extendOrientation = 1;
        this.state = STATE_EXTENDED;
        this.needsMeasure = false;
        // Without attributes the speed stays 0 until setSpeed is called.
        if (attrs == null) {
            return;
        }
        TypedArray ta = getContext().
                obtainStyledAttributes(attrs, R.styleable.ExtendableLayout);

        setExtendOrientation(ta.getInt(R.styleable.ExtendableLayout_extendOrientation, 1));

        setSpeed(ta.getInt(R.styleable.ExtendableLayout_speed, 10));

        // The extended attribute picks the starting resting state; defaults are vertical, 10
        // pixels per step and extended.
        boolean isExtended = ta.getBoolean(R.styleable.ExtendableLayout_extended, true);
        if (isExtended) {
            this.state = STATE_EXTENDED;
        } else {
            this.state = STATE_FOLDED;
        }

        ta.recycle();
    }

    public boolean handleMessage(Message msg) {
        // Returning false leaves messages to the Handler's own handling; the animation uses posted
        // runnables, which bypass this callback.
        return false;
    }
}
