/*
 * Receives a broadcast and only shows a short toast and writes a debug log; it never reads the
 * intent contents.
 */
package com.fenvetix.shoudanmax.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fenvetix.library.util.Logger;
import com.fenvetix.library.util.ToastUtil;
import com.fenvetix.platform.common.ApplicationEx;

public class SolftCloseReceiver extends BroadcastReceiver {


    @Override
    public void onReceive(Context context, Intent intent) {
        // Shows the toast with the application instance rather than the receiver context.
        ToastUtil.show(ApplicationEx.getInstance(), "接收到");
        Logger.d("SolftCloseReceiver", "------------------>");
    }
}
