/*
 * Handles the reply to the bind-card request sent from BindCardActivity.
 */
package com.fenvetix.shoudanmax.ui.auth;

import android.content.Context;
import android.content.Intent;

import com.fenvetix.library.util.ToastUtil;
import com.fenvetix.shoudanmax.R;
import com.fenvetix.shoudanmax.request.BaseObserver;
import com.fenvetix.shoudanmax.request.ResponseResult;

public class BindCardSubscriber extends BaseObserver {

    public final BindCardActivity activity;

    public BindCardSubscriber(BindCardActivity activity, Context context, boolean cancelable, boolean isShowDialog) {
        super(context, cancelable, isShowDialog);
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object o) {
        ResponseResult result = (ResponseResult) o;
        // On success the result screen opens and this screen is finished, so back navigation does
        // not return to the filled form. A refused request only toasts the server's retMsg.
        if (result.isSuccess()) {
            activity.startActivity(new Intent(activity, BindCardResultActivity.class));
            activity.finish();
        } else {
            ToastUtil.toast(activity, result.retMsg);
        }
    }

    /**
     * Errors that BaseObserver reports as failures show a generic server error text instead of a
     * server message.
     */
    @Override
    public void onFailure(Throwable e) {
        ToastUtil.toast(activity, activity.getString(R.string.server_error));
    }
}
