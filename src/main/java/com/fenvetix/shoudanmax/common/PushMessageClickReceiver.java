/*
 * Routes the custom push click broadcast the same way as NotificationClickedReceiver: a running
 * app with a logged-in user goes straight to the message center, and anything else restarts
 * through SplashActivity.
 */
package com.fenvetix.shoudanmax.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fenvetix.shoudanmax.bean.data.DataUtils;
import com.fenvetix.shoudanmax.ui.splash.SplashActivity;
import com.module.base.config.NativeType;

import app.navigation.NativeNavigator;

/**
 * 收到通知消息跳转到消息中心自定义广播实现
 */
public class PushMessageClickReceiver extends BroadcastReceiver {


    @Override
    public void onReceive(Context context, Intent intent) {
        if (ClientApplication.getInstance().appRunning) {
            if (DataUtils.getInstance().getLoginInfoMax().isHasLogin()) {
                NativeNavigator.getInstance().openNativeType(context, NativeType.MESSAGE_CENTER);
                return;
            }
        }
        Intent intentData2 = new Intent(context, SplashActivity.class);
        // A new task flag is needed to start an activity from a receiver context.
        intentData2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intentData2);
    }

}
