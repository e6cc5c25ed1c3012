package home;

import com.fenvetix.shoudanmax.ui.main.MainActivity;

import app.update.UpdateManager;

/**
 * The main page's answer to the update prompt. Once the user declines an optional update, the
 * notification reminder and curtain ads that were held back for the prompt go ahead.
 */
public class UpdateActionHandler implements UpdateManager.UpdateListener {
    public final MainActivity activity;

    public UpdateActionHandler(MainActivity activity) {
        this.activity = activity;
    }

    public void onUpdateConfirmed() {
        // The download runs; the main page stays as it is.
    }

    public void onUpdateCancelled() {
        MainActivity.checkNotificationReminder(activity);
        activity.curtainEnabled = true;
    }
}
