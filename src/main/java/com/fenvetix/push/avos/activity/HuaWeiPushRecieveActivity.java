package com.fenvetix.push.avos.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import app.navigation.NativeNavigator;
import app.push.PushMessageHandler2;

import com.fenvetix.push.avos.bean.PushBean;
import com.module.base.config.NativeType;

/**
 * The screen the device's push service opens with a message's payload (extra "content", the JSON
 * that PushMessageHandler2.handlePushJson dispatches: cached, opened or the app launched), and the
 * one PushMessageHandler2 opens for a message (extra "fenvetixPushMsg") while the user is in the
 * app: shows the message center and closes.
 */
public class HuaWeiPushRecieveActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String content = getIntent().getStringExtra("content");
        if (content != null) {
            PushMessageHandler2.handlePushJson(this, content);
            finish();
            return;
        }
        handlePushMsg((PushBean.MsgExtInfoBean) getIntent().getParcelableExtra("fenvetixPushMsg"));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handlePushMsg((PushBean.MsgExtInfoBean) intent.getParcelableExtra("fenvetixPushMsg"));
    }

    public void handlePushMsg(PushBean.MsgExtInfoBean msgExtInfoBean) {
        NativeNavigator.getInstance().openNativeType(this, NativeType.MESSAGE_CENTER);
        finish();
    }
}
