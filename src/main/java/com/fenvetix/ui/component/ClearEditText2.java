/*
 * An EditText that shows a clear icon in its right compound-drawable slot while it has focus and
 * holds text, and empties itself when a touch ends on that icon. init registers the view as its
 * own focus listener and text watcher, and both callbacks toggle the icon through
 * setClearIconVisible; clearing the text fires onTextChanged, which hides the icon again. Of the
 * text callbacks, only afterTextChanged reaches the listener set through setMyTextWatcher.
 */
package com.fenvetix.ui.component;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.baidu.ocr.ui.util.DimensionUtil;
import com.fenvetix.ui.R;

public class ClearEditText2 extends EditText
        implements TextWatcher,
        OnFocusChangeListener {

    /**
     * Receives every afterTextChanged call; while null, nothing is forwarded.
     */
    private AfterTextChangedListener myTextWatcher;

    /**
     * 右侧的清除图标
     */
    private Drawable clearIcon;

    /**
     * 是否设置了焦点
     */
    private boolean hasFocus;

    public ClearEditText2(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText2(Context context,
                          AttributeSet attrs,
                          int defStyle) {
        super(context, attrs, defStyle);

        init();
    }

    public interface AfterTextChangedListener {
        void afterTextChanged(Editable s);
    }

    public void setMyTextWatcher(AfterTextChangedListener listener) {
        this.myTextWatcher = listener;
    }

    private void init() {
        // Slot 2 is the right drawable: one given in XML becomes the icon, otherwise the default
        // is loaded. Either way its bounds are reset to a 16dp square, which setCompoundDrawables
        // needs because it draws with bounds already set.
        clearIcon = getCompoundDrawables()[2];

        // 没有设置右侧 drawable 时使用默认的清除图标
        if (clearIcon == null) {
            clearIcon = getResources().
                    getDrawable(R.drawable.l_edit_clear_normal);
        }
        // 设置 drawable 参数
        int dens = DimensionUtil.dpToPx(16);
        clearIcon.setBounds(0, 0, dens, dens);

        // 默认隐藏 drawable
        setClearIconVisible(false);

        setOnFocusChangeListener(this);

        addTextChangedListener(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int keyCode = event.getAction();
        if (keyCode == MotionEvent.ACTION_UP) {

            // Slot 2 is only non-null while the icon is showing, so taps over a hidden icon do
            // nothing.
            if (getCompoundDrawables()[2] != null) {

                int eventX = (int) event.getX();
                int eventY = (int) event.getY();

                // Horizontally the hit area runs from the start of the total right padding, which
                // includes the drawable, to the plain right padding; vertically the icon is taken
                // as centred. Example: width 300, total right padding 50, right padding 10, height
                // 100, icon 32 gives x in (250, 290) and y in (34, 66), both exclusive.
                int left = getWidth() - getTotalPaddingRight();
                int right = getWidth() - getPaddingRight();

                int size = getCompoundDrawables()[2].getBounds().height();
                int top = (getHeight() - size) / 2;
                int bottom = top + size;

                boolean isInnerWidth = (eventX > left) && (eventX < right);
                boolean isInnerHeight = (eventY > top) && (eventY < bottom);

                if (isInnerWidth && isInnerHeight) {
                    setText("");
                }
            }
        }

        return super.onTouchEvent(event);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        this.hasFocus = hasFocus;
        if (hasFocus) {
            setClearIconVisible(getText().length() > 0);
        } else {
            setClearIconVisible(false);
        }
    }

    protected void setClearIconVisible(boolean visible) {
        Drawable right = visible ? clearIcon : null;
        setCompoundDrawables(getCompoundDrawables()[0],
                getCompoundDrawables()[1],
                right,
                getCompoundDrawables()[3]);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        // hasFocus starts false, so typing never shows the icon until a focus change has been
        // received.
        if (hasFocus) {
            setClearIconVisible(text.length() > 0);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (myTextWatcher != null) {
            myTextWatcher.afterTextChanged(s);
        }
    }
}
