/*
 * Enables the login button only when the phone field holds exactly 11 characters and the password
 * field is non-empty, and switches the button background to match. It reads both fields on every
 * change, so one watcher can serve both fields.
 */
package app.login;

import android.text.Editable;
import android.text.TextWatcher;

import com.fenvetix.shoudanmax.R;
import com.fenvetix.shoudanmax.ui.login.LoginActivity;

public class LoginTextWatcher implements TextWatcher {

    public LoginTextWatcher(LoginActivity activity) {
        this.activity = activity;
    }
    public final LoginActivity activity;
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // For example, 11 digits with an empty password, or 10 digits with any password, both
        // leave the button unclickable with the normal background.
        if (activity.phoneEdit.getText().length() == 11 && activity.pwdEdit.getText().length() > 0) {
            activity.loginButton.setBackground(activity.getResources().getDrawable(R.drawable.shape_login_button_clickabled));
            activity. loginButton.setClickable(true);
        } else {
            activity. loginButton.setBackground(activity.getResources().getDrawable(R.drawable.shape_login_button_normal));
            activity. loginButton.setClickable(false);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
