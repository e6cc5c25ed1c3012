/*
 * Calls the register activity's updateButtonState after every edit of the SMS-code field. Only
 * afterTextChanged acts, so the check runs on the final text of each change, including when the
 * field is cleared.
 */
package registration;

import android.text.Editable;
import android.text.TextWatcher;

import com.fenvetix.shoudanmax.ui.register.RegisterActivity;

/**
 * Re-checks the next button whenever the SMS code changes.
 */
public class CodeTextWatcher implements TextWatcher {

    public final RegisterActivity activity;

    public CodeTextWatcher(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.updateButtonState();
    }
}
