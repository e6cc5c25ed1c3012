/*
 * Fills the IconItemView row with a label and a single-line field, then the right icon; the
 * getters and addTextChangedListener pass straight through to that field.
 */
package com.fenvetix.shoudanmax.ui.component;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.TextView;

/**
 * 左侧标签、中间输入框、右侧图标的一行输入项
 */
public class LabelEditText extends IconItemView {
    public TextView label;
    public EditText editText;

    public LabelEditText(Context context) {
        this(context, null);
    }

    public LabelEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        label = new TextView(context);
        editText = new EditText(context);
        editText.setSingleLine();
        editText.setBackground(null);
        addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Zero width with weight 1 lets the field take all the space the label and icon leave.
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addRightIcon();
    }

    public EditText getEditText() {
        return editText;
    }

    public Editable getText() {
        // Returns the field's live Editable, so changing it changes the shown text.
        return editText.getText();
    }

    public void addTextChangedListener(TextWatcher watcher) {
        editText.addTextChangedListener(watcher);
    }
}
