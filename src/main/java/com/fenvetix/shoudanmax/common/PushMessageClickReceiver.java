package com.fenvetix.shoudanmax.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fenvetix.platform.user.UserManager;
import com.fenvetix.shoudanmax.activity.SplashActivity;
import com.fenvetix.shoudanmax.activityMax.messagecenter.MessageCenterActivity;

/**
 * 收到通知消息跳转到消息中心自定义广播实现
 */
public class PushMessageClickReceiver extends BroadcastReceiver {


    @Override
    public void onReceive(Context context, Intent intent) {
        // Same routing as NotificationClickedReceiver: message center if running and logged in,
        // else SplashActivity, both in a new task.
        if (ClientApplication.getInstance().appRunning) {
            UserManager.getInstance();
            if (UserManager.user.isHasLogin()) {
                Intent intentData = new Intent(context, MessageCenterActivity.class);
                intentData.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intentData);
                return;
            }
        }
        Intent intentData2 = new Intent(context, SplashActivity.class);
        intentData2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intentData2);
    }

}
