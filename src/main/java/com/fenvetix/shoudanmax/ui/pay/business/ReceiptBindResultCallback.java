package com.fenvetix.shoudanmax.ui.pay.business;

import com.alibaba.fastjson.JSONObject;
import com.fenvetix.library.util.ToastUtil;
import com.fenvetix.shoudanmax.bean.mobilefinance.MobileFinanceResp;

/**
 * Terminal bind step of the operation dialog (action 5): a bound terminal goes on to the amount
 * input, anything else shows the reply's message.
 */
public class ReceiptBindResultCallback implements BindTerminalBusiness.ResultCallback {

    public final ReceiptSwipeBusiness owner;

    public ReceiptBindResultCallback(ReceiptSwipeBusiness owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(MobileFinanceResp<JSONObject> result) {
        if (result.isBusinessSuccess()) {
            owner.routeAmountInput();
        } else {
            ToastUtil.toast(owner.context, result.getRetMsg());
        }
    }
}
