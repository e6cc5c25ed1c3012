/*
 * Click handler that empties a SplitNumEditText's text field and then notifies that widget's
 * callback, if one is set.
 */
package com.fenvetix.shoudanmax.ui.component;

import com.fenvetix.ui.component.SplitNumEditText;

import android.view.View;

public class ClearClickListener implements View.OnClickListener {
    public final SplitNumEditText editText;

    public ClearClickListener(SplitNumEditText splitNumEditText) {
        this.editText = splitNumEditText;
    }

    @Override
    public void onClick(View v) {
        editText.textField.setText("");
        if (editText.callback != null) {
            // The text is read back after setText(""), so onClear receives whatever the field
            // holds once cleared.
            editText.callback.onClear(editText.textField.getText().toString());
        }
    }
}
