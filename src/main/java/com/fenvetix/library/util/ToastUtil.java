/*
 * Shows toasts through one static reference and cancels the previous toast before each new one, so
 * only the latest stays on screen. All overloads end in toast(Context, String, int), and resource
 * IDs are turned into text before that call. A null context or an empty message shows nothing.
 */
package com.fenvetix.library.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Toast helper: one toast at a time, the last one is replaced.
 */
public class ToastUtil {

    private static Toast toast;

    public static void toast(Context context, String msg, int duration) {
        // Because this returns before the cancel, a null context or empty message leaves the
        // current toast showing.
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        if (toast != null) {
            toast.cancel();
        }
        // The application context is used so the stored toast does not keep a reference to an
        // activity.
        toast = Toast.makeText(context.getApplicationContext(), msg, duration);
        toast.show();
    }

    public static void toast(Context context, String msg) {
        toast(context, msg, Toast.LENGTH_SHORT);
    }

    public static void toast(Context context, int resId) {
        // The context is checked here as well, because getString needs it before the shared guard
        // runs.
        if (context != null) {
            toast(context, context.getString(resId), Toast.LENGTH_SHORT);
        }
    }

    public static void toast(Context context, int resId, int duration) {
        if (context != null) {
            toast(context, context.getString(resId), duration);
        }
    }

    public static void show(Context context, String msg) {
        toast(context, msg);
    }

    public static void show(Context context, int resId) {
        toast(context, resId);
    }

    public static void show(Context context, String msg, int duration) {
        toast(context, msg, duration);
    }

    public static void showRes(Context context, int resId) {
        toast(context, resId);
    }

    public static void showMessage(Context context, String msg) {
        toast(context, msg);
    }

    public static void showToast(Context context, String msg) {
        toast(context, msg);
    }

    public static void showToast(Context context, String msg, int duration) {
        toast(context, msg, duration);
    }

    public static void showWithDuration(Context context, String msg, int duration) {
        toast(context, msg, duration);
    }
}
