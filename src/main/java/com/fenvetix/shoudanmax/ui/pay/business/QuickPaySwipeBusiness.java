/*
 * Specializes ReceiptSwipeBusiness for cloud-flash payment. It swaps in the cloud-flash native
 * page and gates the swipe check on the cloud-flash switch in config. It also routes amount input
 * through a deposit query. startSwipeCheck asks SwitchVerisonPreviousBusiness about the version.
 * It then either runs a merchant check or passes the merchant swipe status and code from config to
 * the inherited handleStatus.
 */
package com.fenvetix.shoudanmax.ui.pay.business;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.common.ui.activity.AppBaseActivity;
import com.fenvetix.library.util.ToastUtil;
import com.fenvetix.shoudanmax.bean.data.DataUtils;
import com.fenvetix.shoudanmax.ui.pay.CollectionsAmountInputActivity;
import com.module.base.bean.BusinessConfig;
import com.module.base.config.NativeType;

import app.navigation.NativeNavigator;
import app.protocol.BaseMessage;
import app.util.AppHelper;

import config.BusinessFactory;

/**
 * 云闪付业务
 */
public class QuickPaySwipeBusiness extends ReceiptSwipeBusiness {
    public QuickPaySwipeBusiness(Context context) {
        super(context);
    }

    public QuickPaySwipeBusiness(AppBaseActivity activity) {
        super(activity);
    }


    @Override
    public void openNativeReceiptSwipe() {
        // 原生页面- 云闪付收款页面
        NativeNavigator.getInstance().openNativeType(context, NativeType.CLOUD_FLASH);
    }

    @Override
    public void startSwipeCheck() {

        // When the switch is off, the configured off message is shown as a toast, or a
        // network-error text if that message is empty. Nothing else happens.
        if (!DataUtils.getInstance().getConfigInfoMax().isCloudFlashOn()) {
            String message = DataUtils.getInstance().getConfigInfoMax().getCloudFlashOffMessage();
            if (TextUtils.isEmpty(message)) {
                message = "网络异常，请稍后重试";
            }
            ToastUtil.toast(context, message);
            return;
        }

        SwitchVerisonPreviousBusiness business = (SwitchVerisonPreviousBusiness) BusinessFactory.getBusiness(SwitchVerisonPreviousBusiness.class, context);
        business.callback = new SwitchVerisonPreviousBusiness.VersionCheckCallback() {
            @Override
            public void onResult(boolean isVersionEqualsCurrent, boolean isHighAuth) {
                if (isVersionEqualsCurrent) {
                    // The check is asked with the inverse of isHighAuth. Not opened leads to the
                    // merchant prompt, and pending status goes straight to openCollectionPayment
                    // with true.
                    AppHelper.runMerchantCheck(context, !isHighAuth, new BaseMessage(0) {
                        @Override
                        public void onNotOpened() {
                            QuickPaySwipeBusiness.this.openMerchantPrompt();
                        }

                        @Override
                        public void onPendingStatus() {
                            openCollectionPayment(context, true);
                        }
                    });
                } else {
                    // When the version differs, status and code come from config rather than from
                    // a merchant check.
                    BusinessConfig.BusinessStatus.MerchantSwipe merchantSwipe=DataUtils.getInstance().getConfigInfoMax().getBusinessConfig().getBusinessStatus().getMerchantSwipe();
                    handleStatus(merchantSwipe.getStatus(),merchantSwipe.getCode());
                }
            }
        };
        business.requestPreviousVersion();
    }

    @Override
    public void routeAmountInput() {
        RouteCollectionsAmountInputBusiness inputBusiness = (RouteCollectionsAmountInputBusiness) BusinessFactory.getBusiness(RouteCollectionsAmountInputBusiness.class, context);

        // Starting a swipe shows the membership-fee dialog for the device key. Completion opens
        // CollectionsAmountInputActivity flagged as cloud flash.
        inputBusiness.depositCallback = new DepositBusiness.SwipeStartListener() {
            @Override
            public void onSwipeStart(DepositBusiness model, String deviceKey, String readModel, String transType) {
                showMembershipFeeDialog(context, deviceKey);
            }
        };
        inputBusiness.depositAmountCallback = new DepositBusiness.CompleteListener() {
            @Override
            public void onComplete(boolean isSwipeSuccess, String message) {

                context.startActivity(new Intent(context, CollectionsAmountInputActivity.class)
                        .putExtra("isCloudFlash", true));

            }
        };

        // The deposit business is built on the input business's context, wired to
        // RouteCollectionsSwipeCallback, and then queried. No pending action is stored, because
        // startDeposit is not used here.
        DepositBusiness depositBusiness = (DepositBusiness) BusinessFactory.getBusiness(DepositBusiness.class, inputBusiness.context);
        depositBusiness.callback = new RouteCollectionsSwipeCallback(inputBusiness);
        depositBusiness.requestDeposit();

    }

}
