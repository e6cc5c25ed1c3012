/*
 * Reports the previous-version check to the business's callback as two flags, success and
 * isPreviousVersion; nothing is reported if no callback is set.
 */
package com.fenvetix.shoudanmax.ui.pay.business;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.fenvetix.shoudanmax.request.BaseObserver;
import com.fenvetix.shoudanmax.request.ResponseResult;

/**
 * Reports the previous-version switch: a successful reply passes, with retData
 * isPreviousVersion telling whether the user is switched to the previous version.
 */
public class VersionCheckObserver extends BaseObserver {

    public final SwitchVerisonPreviousBusiness business;

    public VersionCheckObserver(SwitchVerisonPreviousBusiness business, Context context, boolean showLoading, boolean showToast) {
        super(context, showLoading, showToast);
        this.business = business;
    }

    @Override
    public void onSuccess(Object o) {
        ResponseResult result = (ResponseResult) o;
        boolean isPreviousVersion = false;
        // isPreviousVersion stays false unless the reply succeeded with an object body; fastjson's
        // getBooleanValue also gives false for a missing key.
        if (result.isSuccess() && result.retData instanceof JSONObject) {
            isPreviousVersion = ((JSONObject) result.retData).getBooleanValue("isPreviousVersion");
        }
        if (business.callback != null) {
            business.callback.onResult(result.isSuccess(), isPreviousVersion);
        }
    }

    @Override
    public void onFailure(Throwable throwable) {
        if (business.callback != null) {
            // A failed request reports false for both flags, so callers cannot tell it from a
            // failed reply.
            business.callback.onResult(false, false);
        }
    }
}
