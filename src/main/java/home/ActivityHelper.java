package home;

import android.app.Activity;

import com.common.ui.activity.AppBaseActivity;

import java.lang.ref.WeakReference;
import java.util.Stack;

import push.PushSupport;

/**
 * The app's screen on top of the stack, used as the context of home requests (a weex page above it, no
 * AppBaseActivity, is passed over: the main screen resumes while the finished page is still on the stack).
 */
public class ActivityHelper {
    public static AppBaseActivity getTopActivity() {
        PushSupport.getInstance().getTopActivity(); // drops the collected entries
        Stack<WeakReference<Activity>> stack = (Stack<WeakReference<Activity>>) PushSupport.getInstance().holder;
        for (int i = stack == null ? -1 : stack.size() - 1; i >= 0; i--) {
            if (stack.get(i).get() instanceof AppBaseActivity) return (AppBaseActivity) stack.get(i).get();
        }
        return null;
    }
}
