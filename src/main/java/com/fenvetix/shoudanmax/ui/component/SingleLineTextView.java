/*
 * Horizontal, vertically centred row; the constructor adds no children, so setLeftText needs a
 * TextView added as the first child beforehand.
 */
package com.fenvetix.shoudanmax.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 单行菜单项：横向排列的一行，可整行点击
 */
public class SingleLineTextView extends LinearLayout {
    public SingleLineTextView(Context context) {
        this(context, null);
    }

    public SingleLineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Makes the whole row take taps.
        setClickable(true);
    }

    /** The row's label: its first child, a TextView. */
    public void setLeftText(CharSequence text) {
        ((TextView) getChildAt(0)).setText(text);
    }
}
