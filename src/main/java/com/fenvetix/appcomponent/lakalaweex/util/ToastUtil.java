/*
 * Shows short toasts through one shared instance, using the application held by WXEnvironment, so
 * no activity is needed.
 */
package com.fenvetix.appcomponent.lakalaweex.util;

import android.widget.Toast;

import org.apache.weex.WXEnvironment;

/**
 * Short toasts on the application context.
 */
public class ToastUtil {
    private static final ToastUtil INSTANCE = new ToastUtil();

    public static ToastUtil getInstance() {
        return INSTANCE;
    }

    public void toast(String text) {
        Toast.makeText(WXEnvironment.getApplication(), text, Toast.LENGTH_SHORT).show();
    }
}
