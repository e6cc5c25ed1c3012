/*
 * Handles the reply to the unbind-card request. A transport failure or a rejected response shows a
 * toast. An accepted response shows a success overlay on the unbind screen. The dialog and message
 * flags go straight to BaseObserver.
 */
package com.fenvetix.shoudanmax.ui.auth;

import android.content.Context;

import com.fenvetix.library.util.ToastUtil;
import com.fenvetix.shoudanmax.request.BaseObserver;
import com.fenvetix.shoudanmax.request.ResponseResult;

public class UnbindCardCallback extends BaseObserver {
    public final UnbindCardActivity activity;

    public UnbindCardCallback(UnbindCardActivity activity, Context context, boolean needDialog, boolean needHandleMsg) {
        super(context, needDialog, needHandleMsg);
        this.activity = activity;
    }

    @Override
    public void onFailure(Throwable e) {
        // The failure text comes from a string resource given by raw id.
        String errorMsg = activity.getString(2131558840);
        ToastUtil.toast(activity, errorMsg);
    }

    @Override
    public void onSuccess(Object o) {
        // Assumes the reply object is a ResponseResult; any other type throws ClassCastException.
        ResponseResult result = (ResponseResult) o;
        if (result.isSuccess()){
            // Shows an "unbind succeeded" overlay tagged "success", using a raw resource id.
            activity.showOverlay("解绑成功","success", 2131100040);
        } else {
            // Shows the server's own message as it stands.
            String errorMsg = result.retMsg;
            ToastUtil.toast(activity, errorMsg);
        }
    }
}
