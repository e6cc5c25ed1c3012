/*
 * On click, focuses the edit_f_code field and forces the soft keyboard open for it, but only while
 * the field is enabled.
 */
package app.merchant.callbacks;

import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.ralbevex.register.R;
import com.ralbevex.register.merchant.MerchantRegisterActivity;

public class ShowInputClickListener implements View.OnClickListener {
    public final MerchantRegisterActivity activity;

    public ShowInputClickListener(MerchantRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        EditText edit_f_code = (EditText) activity.findViewById(R.id.edit_f_code);
        if (edit_f_code.isEnabled()) {
            // The field is made focusable first because requestFocus does nothing on a view that
            // cannot take focus.
            edit_f_code.setFocusable(true);
            edit_f_code.requestFocus();
            activity.inputMethodManager.showSoftInput(edit_f_code, InputMethodManager.SHOW_FORCED);
        }
    }
}
