/*
 * Defines the privacy-agreement types and a result-listener hook. The class itself only stores a
 * context, a type and a listener, and has no logic of its own.
 */
package com.fenvetix.shoudanmax.ui.pay.business;

import android.content.Context;

import com.common.ui.activity.AppBaseActivity;
import com.fenvetix.shoudanmax.bean.mobilefinance.MobileFinanceResp;

import app.callback.BusinessCallback;

public class PrivacyBusiness implements BusinessCallback {
    public Context context;
    public PrivacyType mType;

    public PrivacyBusiness(Context context) {
        this.context = context;
    }

    public PrivacyBusiness(AppBaseActivity activity) {
        this.context = activity;
    }


    public enum PrivacyType {
        SCAN_PAY("SCANPAY"),
        MERCHANT("MERCHANT"),
        LOGIN("LOGIN");

        /**
         * The string carried by each type. For example, MERCHANT.value is "MERCHANT", and
         * MerchantImportBusiness passes it to the merchant import.
         */
        public String value;

        PrivacyType(String value) {
            this.value = value;
        }

    }

    public interface PrivacyResultListener {
        void onResult(boolean isAgree, MobileFinanceResp result);
    }

    public PrivacyResultListener listener;
}
