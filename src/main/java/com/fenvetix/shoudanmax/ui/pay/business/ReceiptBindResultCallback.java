package com.fenvetix.shoudanmax.ui.pay.business;

import android.content.Context;

import app.callback.BusinessCallback;

import com.alibaba.fastjson.JSONObject;
import com.fenvetix.library.util.ToastUtil;
import com.fenvetix.shoudanmax.bean.mobilefinance.MobileFinanceResp;

/**
 * Terminal bind step of the operation dialog (action 5): a bound terminal goes on to the amount
 * input, anything else shows the reply's message. Serves the card and the scan-pay business.
 */
public class ReceiptBindResultCallback implements BindTerminalBusiness.ResultCallback {

    public final BusinessCallback owner;
    public final Context context;

    public ReceiptBindResultCallback(BusinessCallback owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void onResult(MobileFinanceResp<JSONObject> result) {
        if (result.isBusinessSuccess()) {
            owner.routeAmountInput();
        } else {
            ToastUtil.toast(context, result.getRetMsg());
        }
    }
}
