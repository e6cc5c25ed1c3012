/*
 * Compound input row inflated from ui_bank_input into this LinearLayout, showing a label, an edit
 * field with a hint, an optional arrow image and an optional bottom section, all chosen from XML
 * attributes. The constructor reads the attributes before calling bindViews so the flags are set
 * when the views are configured; callers reach the input through getEditText.
 */
package com.fenvetix.shoudanmax.component;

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

    private EditText editText;
    private Boolean showBottomLayout,showNextArrow,numericInput;

    public BankInfoInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes are read by index within bankInfoInputView: 2 is the label, 1 the hint, 4
        // shows the arrow (default true), 0 shows the bottom section (default false) and 3
        // switches to numeric input (default false).
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.bankInfoInputView);
        String labelText = typedArray.getString(2);
        String inputDesc = typedArray.getString(1);
        showNextArrow = typedArray.getBoolean(4,true);
        showBottomLayout = typedArray.getBoolean(0,false);
        numericInput = typedArray.getBoolean(3, false);
        typedArray.recycle();

        bindViews(context, labelText, inputDesc);
    }

    private void bindViews(Context context, String labelText, String hint) {
        // attachToRoot is true, so the returned root is this view itself and the children are
        // added to it directly.
        View rootView = LayoutInflater.from(context).inflate(R.layout.ui_bank_input,
                this, true);
        TextView label = (TextView) rootView.findViewById(R.id.bankHite);
        label.setText(labelText);
        editText = (EditText) rootView.findViewById(R.id.bankInput);
        editText.setHint(hint);
        if(numericInput){
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
        ImageView nextImg = (ImageView) rootView.findViewById(R.id.bankNext);
        if(showNextArrow){
            nextImg.setVisibility(View.VISIBLE);
        }else{
            // INVISIBLE keeps the arrow's space, whereas the bottom section below uses GONE and
            // frees its space.
            nextImg.setVisibility(View.INVISIBLE);
        }
        LinearLayout bottomView = (LinearLayout) rootView.findViewById(R.id.bankBottom);
        if(showBottomLayout){
            bottomView.setVisibility(View.VISIBLE);
        }else{
            bottomView.setVisibility(View.GONE);
        }
    }

    public EditText getEditText() {
        return editText;
    }
}
