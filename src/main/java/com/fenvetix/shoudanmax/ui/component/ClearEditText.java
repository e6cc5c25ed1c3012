/*
 * An EditText that shows a clear icon in its right compound drawable slot while it has focus and
 * holds text, and empties itself when that icon is tapped. It listens to its own focus and text
 * changes: the focus callback records whether the view has focus, and the text callback uses that
 * record, so text set while the view is unfocused does not reveal the icon. After each change, the
 * single listener set through setMyTextWatcher, if any, is called.
 */
package com.fenvetix.shoudanmax.ui.component;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import com.fenvetix.library.util.DimenUtils;
import com.fenvetix.shoudanmax.R;

/**
 * 带清除功能的文本框
 */
public class ClearEditText extends AppCompatEditText implements View.OnFocusChangeListener, TextWatcher {
    public Drawable clearIcon;
    public boolean focused;
    public Context context;

    public interface AfterTextChangedListener {
        void afterTextChanged(Editable s);
    }

    public AfterTextChangedListener textChangedListener;

    public ClearEditText(Context context, AttributeSet attrs) {
        // Delegating with editTextStyle keeps the platform's standard EditText styling when the
        // view is inflated from XML.
        this(context, attrs, android.R.attr.editTextStyle);
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (textChangedListener != null) {
            textChangedListener.afterTextChanged(s);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        focused = hasFocus;
        if (hasFocus) {
            // Gaining focus with text already present shows the icon at once, without waiting for
            // an edit.
            setClearIconVisible(getText().length()>0);
        } else {
            setClearIconVisible(false);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (focused) {
            setClearIconVisible(s.length() > 0);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (getCompoundDrawables()[2] != null) {
                // A tap counts when x lies between the start of the right drawable area (width
                // minus the total right padding, which includes the icon) and the inner edge of
                // the plain right padding, and y lies in a band one icon tall, centered
                // vertically. For example, a height of 120 and a 48px icon give a band from 36 to
                // 84.
                int x = (int) event.getX();
                int y = (int) event.getY();

                int iconHeight = getCompoundDrawables()[2].getBounds().height();
                int endY = (getHeight() - iconHeight)/2;
                boolean isInnerWidth = x > getWidth() - getTotalPaddingRight() &&
                        x < (getWidth() - getPaddingRight());
                boolean isInnerHeight = y > endY && y < (endY + iconHeight);

                if (isInnerWidth && isInnerHeight) {
                    // Clearing the text fires onTextChanged with length 0, which hides the icon
                    // again; the event still goes on to super, so normal cursor handling runs.
                    this.setText("");
                }
            }
        }

        return super.onTouchEvent(event);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        this.context = context;

        clearIcon = getCompoundDrawables()[2];
        if (clearIcon == null) {
            clearIcon = getResources().getDrawable(R.drawable.common_ic_cancel);
        }
        // Bounds must be set here because setCompoundDrawables, unlike its intrinsic-bounds
        // variant, draws with the drawable's current bounds; these make a 16dp square.
        clearIcon.setBounds(0, 0, DimenUtils.dp2px(this.context,16), DimenUtils.dp2px(this.context,16));

        setClearIconVisible(false);
        // The view registers itself as its own focus listener, so a later external
        // setOnFocusChangeListener call replaces it and stops the focus-driven icon updates.
        setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }

    public void setClearIconVisible(boolean visible) {
        Drawable right = visible ? clearIcon : null;
        setCompoundDrawables(getCompoundDrawables()[0],
                getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }

    /**
     * 设置内容变化监听器
     * @param textChangedListener 当输入内容变化时回调
     */
    public void setMyTextWatcher(AfterTextChangedListener textChangedListener) {
        this.textChangedListener = textChangedListener;
    }


}
