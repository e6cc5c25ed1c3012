/*
 * Gallery that rotates ad images by itself and mirrors the selection in a row of indicator views.
 * A Timer thread posts a message every interval milliseconds to the handler, which advances the
 * gallery one item as if the right key were pressed. Touching the gallery stops the timer, and
 * releasing it restarts it. A fling moves exactly one step, a selection change moves the
 * highlighted indicator, and a click is reported to an OnAdItemClickListener with the position
 * taken modulo the image count.
 */
package com.fenvetix.platform.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 自动轮播的广告图片控件
 */
public class MyAdGallery extends Gallery implements View.OnTouchListener, AdapterView.OnItemClickListener,
        AdapterView.OnItemSelectedListener {

    List<ImageView> imageViews;

    private int unselectedIndicatorRes;
    private int selectedIndicatorRes;

    private int currentPosition = 0;
    private int lastPosition = 0;
    private Timer timer;
    private int interval;
    private LinearLayout indicatorLayout;

    public MyAdGallery(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MyAdGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnAdItemClickListener {
        void onAdClicked(int position);
    }

    private OnAdItemClickListener itemClickListener;

    /**
     * Bound to the thread that builds the view, so the timer's messages are handled there and the
     * gallery is moved on the UI thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A one-pixel scroll followed by a right key press moves to the next item with the
            // gallery's own animation.
            MyAdGallery.this.onScroll(null, null, 1, 0);
            MyAdGallery.this.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
        }
    };

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
            float velocityY) {
        // Only a rightward swipe of more than 50 pixels goes back one item. Any other fling moves
        // forward, including a short rightward one.
        int keyCode = (isSwipeRight(e1, e2)) ? KeyEvent.KEYCODE_DPAD_LEFT
                : KeyEvent.KEYCODE_DPAD_RIGHT;
        onKeyDown(keyCode, null);
        // Returning true skips the gallery's own fling handling, so one gesture moves a single
        // item.
        return true;
    }

    private boolean isSwipeRight(MotionEvent e1, MotionEvent e2) {
        if (e2.getX() > e1.getX() + 50)
            return true;
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
            float distanceY) {
        return super.onScroll(e1, e2, distanceX, distanceY);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (MotionEvent.ACTION_UP == event.getAction()
                || MotionEvent.ACTION_CANCEL == event.getAction()) {
            startTimer();
        } else {
            stopTimer();
        }
        // Returning false lets the gallery still process the touch itself.
        return false;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view,
            int position, long id) {
        // The adapter position is reduced modulo the image count, so with 3 images position 7
        // selects indicator 1.
        currentPosition = position % imageViews.size();
        if (indicatorLayout != null) {
            // With a single image the indicators are left unchanged.
            if (imageViews.size() > 1) {
                indicatorLayout.getChildAt(lastPosition)
                .setBackgroundResource(unselectedIndicatorRes);
                indicatorLayout.getChildAt(currentPosition)
                .setBackgroundResource(selectedIndicatorRes);
                lastPosition = currentPosition;
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        if (itemClickListener != null) {
            // Reports currentPosition from the last selection, not the clicked adapter position.
            itemClickListener.onAdClicked(currentPosition);
        }
    }

    public void setMyOnItemClickListener(OnAdItemClickListener listener) {
        itemClickListener = listener;
    }

    public void stopTimer() {
        if (null != timer) {
            timer.cancel();
            // A cancelled Timer cannot be scheduled again, so it is dropped and startTimer builds
            // a new one.
            timer = null;
        }
    }

    public void startTimer() {
        if (imageViews == null)
            return;
        // A second start leaves the running timer alone. One image or a non-positive interval
        // means no rotation. The first tick comes one interval after the start.
        if (null == timer && imageViews.size() > 1 && interval > 0) {
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    handler.sendMessage(handler.obtainMessage(1));
                }
            }, interval, interval);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {
    }

}
