package com.fenvetix.shoudanmax.ui.pay.business;

import com.fenvetix.appcomponent.lakalaweex.manager.NativeEventManager;
import com.fenvetix.shoudanmax.bean.mobilefinance.MobileFinanceResp;

import java.util.Map;

/**
 * Turns the privacy-agreement event reply (retCode, retMsg, retData) into a MobileFinanceResp for
 * the business's listener. retCode "00" (signed or agreed) counts as agreed; "03" is a user cancel.
 */
public class PrivacyAgreementCallback implements NativeEventManager.FireEventToWxCallBack {

    public final PrivacyBusiness business;

    public PrivacyAgreementCallback(PrivacyBusiness business) {
        this.business = business;
    }

    @Override
    public void onEventCallBack(Map<String, Object> data) {
        MobileFinanceResp<Object> response = new MobileFinanceResp<>();
        if (data != null) {
            Object retCode = data.get("retCode");
            Object retMsg = data.get("retMsg");
            response.setRetCode(retCode == null ? null : String.valueOf(retCode));
            response.setRetMsg(retMsg == null ? null : String.valueOf(retMsg));
            response.setRetData(data.get("retData"));
        }
        if (business.listener != null) {
            business.listener.onResult(response.isBusinessSuccess(), response);
        }
    }
}
