/*
 * Focus listener for the SMS screen. While the watched view has focus, the phone field is marked
 * selected and the code box unselected, and the reverse when focus is lost. The event is then
 * forwarded to the activity's HintFocusListener, if one is set.
 */
package app.password.ui;

import android.view.View;

import com.fenvetix.shoudanmax.ui.about.forgetpassword.GetSmsModuleActivity;

public class FocusToggleListener implements View.OnFocusChangeListener {

    public final GetSmsModuleActivity activity;

    public FocusToggleListener(GetSmsModuleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View paramView, boolean paramBoolean) {
        activity.phoneEdit.setSelected(paramBoolean);
        activity.verifyCodeBox.setSelected(!paramBoolean);
        HintFocusListener focusListener = activity.focusListener;
        if(focusListener != null) {
            focusListener.onFocusChange(paramView, paramBoolean);
        }
    }
}
