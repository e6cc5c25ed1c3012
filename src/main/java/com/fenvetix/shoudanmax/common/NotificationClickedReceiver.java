/*
 * Routes a tapped notification: when the app is running and a user is logged in, it opens the
 * message center directly. In every other case it launches SplashActivity in a new task, which
 * goes through the normal start flow.
 */
package com.fenvetix.shoudanmax.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fenvetix.library.util.Logger;
import com.fenvetix.shoudanmax.bean.data.DataUtils;
import com.fenvetix.shoudanmax.ui.splash.SplashActivity;
import com.module.base.config.NativeType;

import app.navigation.NativeNavigator;

/**
 * 收到通知消息跳转到消息中心
 */
public class NotificationClickedReceiver extends BroadcastReceiver {


    @Override
    public void onReceive(Context context, Intent intent) {
        // Logs the appRunning flag so the chosen route can be traced.
        Logger.print("+："+ClientApplication.getInstance().appRunning);
        if (ClientApplication.getInstance().appRunning) {
            if (DataUtils.getInstance().getLoginInfoMax().isHasLogin()) {
                NativeNavigator.getInstance().openNativeType(context, NativeType.MESSAGE_CENTER);
                return;
            }
        }
        Intent intentData = new Intent(context, SplashActivity.class);
        // FLAG_ACTIVITY_NEW_TASK is required because a receiver's context is not an Activity.
        intentData.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intentData);
    }
}
