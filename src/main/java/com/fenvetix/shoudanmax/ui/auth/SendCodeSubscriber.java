/*
 * Handles the reply to the SMS code request from BindCardActivity. A successful reply shows the
 * server message and starts a countdown on nextStepButton. A refused reply shows retMsg, and a
 * failure reported by BaseObserver shows a generic error text.
 */
package com.fenvetix.shoudanmax.ui.auth;

import android.content.Context;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.fenvetix.library.util.CountDownTimerUtils;
import com.fenvetix.library.util.ToastUtil;
import com.fenvetix.shoudanmax.R;
import com.fenvetix.shoudanmax.request.BaseObserver;
import com.fenvetix.shoudanmax.request.ResponseResult;

public class SendCodeSubscriber extends BaseObserver {

    public final BindCardActivity activity;

    public SendCodeSubscriber(BindCardActivity activity, Context context, boolean cancelable, boolean isShowDialog) {
        super(context, cancelable, isShowDialog);
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object o) {
        ResponseResult result = (ResponseResult) o;
        if (result.isSuccess()) {
            try {
                JSONObject object = (JSONObject) result.retData;
                ToastUtil.toast(activity.mContext, result.retMsg);
                // 60 * 1000 ms in total with 1000 ms steps gives 60 ticks. The toast is shown
                // before the timer starts.
                new CountDownTimerUtils(activity, activity.nextStepButton, 60 * 1000, 1000)
                        .start();
            } catch (JSONException e) {
                e.printStackTrace();
                ToastUtil.toast(activity.mContext, result.retMsg);
            }
        } else {
            ToastUtil.toast(activity.mContext, result.retMsg);
        }
    }

    @Override
    public void onFailure(Throwable e) {
        ToastUtil.toast(activity.mContext, activity.getString(R.string.server_error1));
    }
}
