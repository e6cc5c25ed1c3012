/*
 * Handles the click on a terminal-bind result dialog: it dismisses the dialog, finishes the top
 * activity, then forwards the stored response to the business callback.
 */
package com.fenvetix.shoudanmax.ui.pay.business;

import android.content.DialogInterface;

import com.fenvetix.appcomponent.lakalaweex.manager.ActivityManager;
import com.fenvetix.shoudanmax.bean.mobilefinance.MobileFinanceResp;

public class BindTerminalResultListener implements DialogInterface.OnClickListener {

    public final BindTerminalBusiness owner;
    public final MobileFinanceResp resp;

    public BindTerminalResultListener(BindTerminalBusiness outer, MobileFinanceResp resp) {
        this.owner = outer;
        this.resp = resp;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        ActivityManager.getInstance().finishTopActivity();
        // The flag is set on the response object itself, so any other holder of the same instance
        // also sees toast disabled.
        resp.setEnableToast(false);
        if (owner.callback != null) {
            owner.callback.onResult(resp);
        }
    }
}
