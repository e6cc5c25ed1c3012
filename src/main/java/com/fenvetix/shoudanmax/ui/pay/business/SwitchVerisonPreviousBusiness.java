/*
 * Requests the previous-version switch from the API and hands the response to
 * VersionCheckObserver, which is built with this business and its context.
 */
package com.fenvetix.shoudanmax.ui.pay.business;

import android.content.Context;

import com.common.ui.activity.AppBaseActivity;
import com.fenvetix.shoudanmax.request.ApiClient;

import app.callback.BusinessCallback;
import app.util.AppHelper;

public class SwitchVerisonPreviousBusiness implements BusinessCallback {

    public Context context;
    public static String DEFAULT_CODE = "-1";

    /**
     * ReceiptSwipeBusiness assigns this before calling requestPreviousVersion.
     */
    public VersionCheckCallback callback;

    public SwitchVerisonPreviousBusiness(Context context) {
        this.context = context;
    }

    public SwitchVerisonPreviousBusiness(AppBaseActivity context) {
        this.context = context;
    }

    public interface VersionCheckCallback {
        /**
         * ReceiptSwipeBusiness branches on isPass, and on success passes the negated
         * isPreviousVersion to the merchant check.
         */
        void onResult(boolean isPass, boolean isPreviousVersion);
    }

    public void requestPreviousVersion() {
        // The request goes through AppHelper.applySchedulers before subscribing, so the result
        // arrives asynchronously.
        AppHelper.applySchedulers(ApiClient.getInstance().api.getPreviousVersionSwitch())
                .subscribe(new VersionCheckObserver(this, context, true, false));
    }

}
