package com.fenvetix.push.avos.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import app.navigation.NativeNavigator;

import com.fenvetix.push.avos.bean.PushBean;
import com.module.base.config.NativeType;

/**
 * Opened for a push message (extra "fenvetixPushMsg") while the user is in the app: shows the
 * message center and closes.
 */
public class HuaWeiPushRecieveActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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
