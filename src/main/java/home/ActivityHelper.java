package home;

import com.common.ui.activity.AppBaseActivity;

import push.PushSupport;

/**
 * The activity on top of the app's stack, used as the context of home requests.
 */
public class ActivityHelper {
    public static AppBaseActivity getTopActivity() {
        return (AppBaseActivity) PushSupport.getInstance().getTopActivity();
    }
}
