/*
 * Tracks every activity in the app through the application lifecycle callbacks. It keeps a stack
 * of weak references to created activities in PushSupport's holder field, which
 * RetryOrExitClickListener later walks to finish them all. It counts started activities to tell
 * when the app comes to the foreground or goes to the background. When the count first reaches 1
 * on MainActivity, account info is reloaded through its presenter. When it falls to 0, a toast
 * announces the background state. It also marks CKbdActivity windows secure and resets password
 * inputs on specific screens whenever they stop.
 */
package app.lifecycle2;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.WindowManager;

import cn.zalreria.iprotect.plugin.CKbdActivity;

import com.fenvetix.library.util.ToastUtil;
import com.fenvetix.shoudanmax.App;
import com.fenvetix.shoudanmax.ui.about.InputNewPasswordActivity;
import com.fenvetix.shoudanmax.ui.login.LoginActivity;
import com.fenvetix.shoudanmax.ui.main.MainActivity;
import com.fenvetix.shoudanmax.ui.register.SetPwdActivity;

import home.HomePresenter;

import push.PushSupport;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.Objects;
import java.util.Stack;

public class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
    /**
     * Number of activities between onActivityStarted and onActivityStopped. When one screen opens
     * another, the new one starts before the old one stops, so the count goes 1 to 2 to 1 and
     * neither the ==1 nor the ==0 branch fires; they fire only on entering or leaving the
     * foreground.
     */
    public int startedActivityCount;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        Objects.toString(activity);
        PushSupport push = PushSupport.getInstance();
        // The first created activity creates the stack, so onActivityDestroyed, which does not
        // check for null, finds it already in place.
        if ((Stack) push.holder == null){
            push.holder = new Stack<>();
        }
        // Weak references keep the stack from holding activities in memory; an entry whose
        // activity was collected reads back as null.
        WeakReference<Activity> reference = new WeakReference<>(activity);
        ((Stack) push.holder).add(reference);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        Objects.toString(activity);
        PushSupport push = PushSupport.getInstance();
        if (activity != null) {
            // Drop the destroyed activity and any cleared references from the stack
            Iterator iterator = ((Stack) push.holder).iterator();
            while (iterator.hasNext()) {
                Activity tracked = (Activity) ((WeakReference) iterator.next()).get();
                // Cleared references are pruned on any destroy callback, not only their own, so
                // stale entries do not pile up.
                if (tracked == null) {
                    iterator.remove();
                    continue;
                }
                // Identity comparison, and the loop does not break, so every entry for this
                // activity is removed even if it was pushed more than once.
                if (tracked == activity) {
                    iterator.remove();
                }
            }
            activity.finish();
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        Objects.toString(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        Objects.toString(activity);
        if(!(activity instanceof CKbdActivity)){
            Application application = App.instance;
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        Objects.toString(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        Objects.toString(activity);
        ++startedActivityCount;
        // Example: launching straight into MainActivity, or returning to it from the background,
        // takes the count from 0 to 1 and loads account info; opening it over another visible
        // activity gives 2 and skips the reload.
        if (startedActivityCount == 1 && activity instanceof MainActivity) {
            ((HomePresenter) ((MainActivity) activity).presenter).loadAccountInfo();
            Objects.toString(activity);
        }

        // Applied on every start of a CKbdActivity, so the window is secure even after coming back
        // from the background.
        if (activity instanceof CKbdActivity) {
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        Objects.toString(activity);
        --startedActivityCount;
        // Only the last stopping activity brings the count to 0; the toast uses that activity as
        // its context.
        if (startedActivityCount == 0) {
            ToastUtil.toast(activity, "示例应用进入后台运行");
        } 
        // These screens have their password inputs cleared, and for InputNewPasswordActivity its
        // stored password strings set to empty, on every stop, not only when the app goes to the
        // background.
        if (activity instanceof LoginActivity){
            ((LoginActivity) activity).clearPassword();
        }else if (activity instanceof SetPwdActivity){
            ((SetPwdActivity) activity).pwdEdit.clear();
            ((SetPwdActivity) activity).confirmPwdEdit.clear();
        }else if (activity instanceof InputNewPasswordActivity){

            ((InputNewPasswordActivity) activity).newPwdEdit.clear();
            ((InputNewPasswordActivity) activity).confirmPwdEdit.clear();
            ((InputNewPasswordActivity) activity).oldPwdEdit.clear();
            ((InputNewPasswordActivity) activity).newPassword = "";
            ((InputNewPasswordActivity) activity).confirmPassword = "";
            ((InputNewPasswordActivity) activity).oldPassword = "";
        }
    }

}
