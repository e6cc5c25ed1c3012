/*
 * A compound row for entering bank details. It reads a title, a hint and three flags from XML
 * attributes, inflates its layout into itself, and sets the input type, icon and extra-info
 * section. getEditText exposes the field so screens can read and write its text.
 */
package com.fenvetix.shoudanmax.ui.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvetix.shoudanmax.R;

public class BankInfoInputView extends LinearLayout {
    public Boolean iconVisible;
    public Boolean extraVisible;
    public Boolean numericInput;
    public EditText editText;

    public BankInfoInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes are read by index into the styleable array, so the indices must follow the
        // attribute order declared there.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.lkl_bankInfoInputView);
        String tilte = typedArray.getString(2);
        String hint = typedArray.getString(1);
        // Defaults when an attribute is absent: icon shown, extra section hidden, ordinary text
        // input.
        iconVisible = typedArray.getBoolean(4, true);
        extraVisible = typedArray.getBoolean(0, false);
        numericInput = typedArray.getBoolean(3, false);
        // Releases the TypedArray once the values have been copied into fields.
        typedArray.recycle();
        // Attaching to this view makes the layout's views its children, so lookups on view search
        // this row.
        View view = LayoutInflater.from(context).inflate(2131361969, this, true);
        TextView titleView = view.findViewById(R.id.bank_info_title);
        titleView.setText(tilte);
        editText = view.findViewById(R.id.bank_info_input);
        editText.setHint(hint);
        // Without the flag, the input type set in the layout is kept.
        if (numericInput) {
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
        ImageView iconView = view.findViewById(R.id.bank_info_icon);
        if (iconVisible) {
            iconView.setVisibility(VISIBLE);
        } else {
            // INVISIBLE keeps the icon's space in the row, while the extra section below uses GONE
            // and takes no space.
            iconView.setVisibility(INVISIBLE);
        }
        LinearLayout extraLayout = view.findViewById(R.id.extraInfoLayout);
        if (extraVisible) {
            extraLayout.setVisibility(VISIBLE);
        } else {
            extraLayout.setVisibility(GONE);
        }
    }

    /**
     * Callers such as the bind-card date listener set text through this field.
     */
    public EditText getEditText() {
        return editText;
    }
}
