/*
 * Opens the FenvetixWeex message-center page with a fixed type parameter and no result listener.
 */
package com.fenvetix.shoudanmax.ui.pay.business;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.common.ui.activity.AppBaseActivity;
import com.fenvetix.appcomponent.lakalaweex.FenvetixWeex;

import app.callback.BusinessCallback;

public class MessageCenterBusiness implements BusinessCallback {
    public Context context;

    public MessageCenterBusiness(Context context) {
        this.context = context;
    }

    public MessageCenterBusiness(AppBaseActivity activity) {
        this.context = activity;
    }

    /**
     * 启动消息中心页面
     */
    public void openMessageCenter() {
        JSONObject params = new JSONObject();
        params.put("type", "MPOS_KLCS");
        // The type is always "MPOS_KLCS". The null last argument means no result from the page
        // comes back here.
        FenvetixWeex.getInstance().startBusiness(context, FenvetixWeex.BusinessType.MESSAGE_CENTER, params, null);
    }
}
