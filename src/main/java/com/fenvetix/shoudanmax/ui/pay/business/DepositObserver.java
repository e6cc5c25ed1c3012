/*
 * Handles the deposit query reply for a DepositBusiness. A pending action on the business runs
 * first and ends handling, whatever the reply says. Otherwise a failed reply or one without an
 * object body is shown as a toast. A good reply goes to the business callback, but only when that
 * callback is set.
 */
package com.fenvetix.shoudanmax.ui.pay.business;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.fenvetix.library.util.ToastUtil;
import com.fenvetix.shoudanmax.request.BaseObserver;
import com.fenvetix.shoudanmax.request.ResponseResult;

/**
 * Reply of the deposit query (retData isBrushBack: "00" collect, "01" deposit needed, with message,
 * depositAmt and lpmercd). A pending action set by startDeposit runs instead of the routing.
 */
public class DepositObserver extends BaseObserver {

    public final DepositBusiness business;
    public final Context activity;

    public DepositObserver(DepositBusiness business, Context activity, boolean showLoading, boolean showToast, Context context) {
        super(context, showLoading, showToast);
        this.business = business;
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object o) {
        ResponseResult result = (ResponseResult) o;
        if (business.pendingCompleteListener != null) {
            business.pendingCompleteListener.execute();
            return;
        }
        // Reached only without a pending action; the toast uses the activity context, not the one
        // given to the base observer.
        if (!result.isSuccess() || !(result.retData instanceof JSONObject)) {
            ToastUtil.toast(activity, result.retMsg);
            return;
        }
        JSONObject retData = (JSONObject) result.retData;
        String message = retData.getString("message");
        if (business.callback == null) {
            return;
        }
        // Only "01" starts a swipe; "00", a missing key or any other value is reported as
        // onComplete(true, message).
        if ("01".equals(retData.getString("isBrushBack"))) {
            business.callback.onSwipeStart(business, message, retData.getString("depositAmt"), retData.getString("lpmercd"));
        } else {
            business.callback.onComplete(true, message);
        }
    }

    @Override
    public void onFailure(Throwable throwable) {
    }
}
