/*
 * Enables the next button of the password step only while both the password and confirmation
 * fields hold text. One instance watches both fields and re-checks both on any edit.
 */
package registration;

import android.text.Editable;
import android.text.TextWatcher;

import com.fenvetix.appcomponent.lakalaweex.R;
import com.fenvetix.shoudanmax.ui.register.SetPwdActivity;

/**
 * Shared by both password fields: next is clickable once both hold text.
 */
public class PwdTextWatcher implements TextWatcher {

    public final SetPwdActivity activity;

    public PwdTextWatcher(SetPwdActivity activity) {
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
        // Only the lengths decide the state; e.g. "a" and "b" make the button clickable.
        if (activity.pwdEdit.getText().length() > 0 && activity.confirmPwdEdit.getText().length() > 0) {
            // The background and the clickable flag are set together, so the button's look matches
            // whether it takes clicks.
            activity.nextButton.setBackground(activity.getResources().getDrawable(R.drawable.shape_btn_bg));
            activity.nextButton.setClickable(true);
        } else {
            activity.nextButton.setBackground(activity.getResources().getDrawable(R.drawable.shape_button_not_click));
            activity.nextButton.setClickable(false);
        }
    }
}
