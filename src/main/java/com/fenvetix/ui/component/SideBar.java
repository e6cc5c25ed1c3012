/*
 * Splits the view's height into equal bands, one per label in LETTERS, and draws each label
 * centred in its band. A touch's vertical position is mapped back to a band, and that band's index
 * and label go to the listener set with setOnStrSelectCallBack. Drawing and touch both divide the
 * height by LETTERS.length, which keeps them aligned.
 */
package com.fenvetix.ui.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/** The index letters at a list's side (A-Z, then #): touching a letter reports its index and text. */
public class SideBar extends View {

    public interface OnStrSelectListener {
        void onSelect(int index, String selectStr);
    }

    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N",
            "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnStrSelectListener listener;

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.DKGRAY);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnStrSelectCallBack(OnStrSelectListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Example: a height of 540 gives cells of 20. The text size is 16 when the width is at
        // least 20, and letter i sits on baseline 20*(i+1)-4, so "A" is at 16.
        float cell = getHeight() / (float) LETTERS.length;
        paint.setTextSize(Math.min(cell * 0.8f, getWidth() * 0.8f));
        for (int i = 0; i < LETTERS.length; i++) {
            canvas.drawText(LETTERS[i], getWidth() / 2f, cell * (i + 1) - cell * 0.2f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Example: a height of 540 and y 100 gives 100/540*27 = 5, which is "F". The cast
        // truncates toward zero, so a y slightly above the top still maps to 0.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        // DOWN and MOVE both report, so a sliding finger fires repeatedly, even within one band.
        // UP and CANCEL report nothing.
        if (index >= 0 && index < LETTERS.length && listener != null
                && event.getAction() != MotionEvent.ACTION_UP && event.getAction() != MotionEvent.ACTION_CANCEL) {
            listener.onSelect(index, LETTERS[index]);
        }
        // Returning true keeps the gesture's move events coming here, even when no listener is
        // set.
        return true;
    }
}
