/*
 * Hides an EditText's hint while it has focus and puts it back when focus leaves. It can also
 * force the soft keyboard open on focus. The saved hint is a single field, so one instance shared
 * by several fields restores whichever hint was saved last.
 */
package app.password.ui;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class HintFocusListener implements View.OnFocusChangeListener {

    /**
     * Hint saved when focus is gained; an empty string when the field had none.
     */
    public String hint;
    /**
     * When true, gaining focus does not open the keyboard.
     */
    public boolean keyboardSuppressed = false;

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Views that are not EditText are ignored.
        if (!(v instanceof EditText)) {
            return;
        }
        EditText editText = (EditText) v;
        if (hasFocus) {
            hint = editText.getHint() == null ? "" : editText.getHint().toString();
            editText.setHint("");
            if (!keyboardSuppressed) {
                InputMethodManager imm =
                        (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
            }
        } else {
            editText.setHint(hint);
        }
    }
}
