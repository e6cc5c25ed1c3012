/*
 * Starts merchant import after a merchant check. requestProtocolAuth runs
 * AppHelper.runMerchantCheck with this object as the handler. In the not-opened state, it asks
 * SwitchVerisonPreviousBusiness about the version. If the version equals the current one, it opens
 * the GPS-permission protocol page. Otherwise it starts the FenvetixWeex merchant import. The
 * pending state does nothing.
 */
package com.fenvetix.shoudanmax.ui.pay.business;

import android.content.Context;

import com.common.ui.activity.AppBaseActivity;
import com.fenvetix.appcomponent.lakalaweex.FenvetixWeex;
import com.fenvetix.shoudanmax.ui.protocal.ProtocalActivity;
import com.fenvetix.shoudanmax.ui.protocal.ProtocalType;

import app.callback.BusinessCallback;
import app.callback.MerchantImportCallback;
import app.protocol.BaseMessage;
import app.util.AppHelper;

import config.BusinessFactory;

public class MerchantImportBusiness extends BaseMessage implements BusinessCallback {
    public Context context;

    public MerchantImportBusiness(Context context) {
        super(0);
        this.context = context;
    }

    public MerchantImportBusiness(AppBaseActivity activity) {
        super(0);
        this.context = activity;
    }

    public void requestProtocolAuth() {
        AppHelper.runMerchantCheck(context, true, this);
    }

    @Override
    public void onNotOpened() {
        SwitchVerisonPreviousBusiness switchVerisonPreviousBusiness = (SwitchVerisonPreviousBusiness) BusinessFactory.getBusiness(SwitchVerisonPreviousBusiness.class, context);
        // The callback must be in place before requestPreviousVersion, which reports its answer
        // through it.
        switchVerisonPreviousBusiness.callback = new SwitchVerisonPreviousBusiness.VersionCheckCallback() {
            @Override
            public void onResult(boolean isVersionEqualsCurrent, boolean isHighAuth) {
                if (isVersionEqualsCurrent) {
                    ProtocalActivity.start(context, ProtocalType.GPS_PERMISSION);
                } else {
                    // Empty strings fill the first two arguments. The privacy type is MERCHANT's
                    // value, and MerchantImportCallback receives this business.
                    FenvetixWeex.getInstance().startMerchantImport(context, "", "",
                            PrivacyBusiness.PrivacyType.MERCHANT.value, "01", new MerchantImportCallback(MerchantImportBusiness.this));
                }
            }
        };
        switchVerisonPreviousBusiness.requestPreviousVersion();
    }

    @Override
    public void onPendingStatus() {
    }
}
