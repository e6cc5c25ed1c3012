/*
 * Handles the click on the failed terminal-bind dialog: it dismisses the dialog, finishes the top
 * activity through ActivityManager, then reports the stored return code and message to the
 * business callback.
 */
package com.fenvetix.shoudanmax.ui.pay.business;

import android.content.DialogInterface;

import com.alibaba.fastjson.JSONObject;
import com.fenvetix.appcomponent.lakalaweex.manager.ActivityManager;
import com.fenvetix.shoudanmax.bean.mobilefinance.MobileFinanceResp;

public class BindTerminalFailListener implements DialogInterface.OnClickListener {

    public final BindTerminalBusiness owner;

    public final String retCode;

    public final String retMsg;

    public BindTerminalFailListener(BindTerminalBusiness outer, String retCode, String retMsg){
        this.owner = outer;
        this.retCode = retCode;
        this.retMsg = retMsg;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        ActivityManager.getInstance().finishTopActivity();
        // A new response is built from the two stored strings, with toast turned off. The callback
        // therefore gets the failure code and message even though no response object was kept.
        MobileFinanceResp<JSONObject> resp = new MobileFinanceResp<>();
        resp.setRetCode(this.retCode);
        resp.setRetMsg(this.retMsg);
        resp.setEnableToast(false);
        // With no callback set, the dialog and activity are still closed but nothing is reported.
        if (owner.callback != null) {
            owner.callback.onResult(resp);
        }
    }
}
