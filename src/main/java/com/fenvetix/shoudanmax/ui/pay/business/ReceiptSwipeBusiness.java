/*
 * Drives the card-swipe receipt entry. startSwipeCheck checks the swipe switch in cached config,
 * asks SwitchVerisonPreviousBusiness for the version switch, then runs the merchant check, which
 * either opens CollectionPaymentActivity or shows the open-merchant prompt. The BusinessCallback
 * hooks turn blocking merchant states into dialogs built by showOperationDialog. Its confirm
 * button starts the matching follow-up through BusinessFactory: account opening, face auth,
 * terminal binding or deposit. Most dialog text is the receipt status message from DataUtils'
 * config, with built-in defaults where the code supplies one.
 */
package com.fenvetix.shoudanmax.ui.pay.business;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.common.ui.activity.AppBaseActivity;
import com.fenvetix.library.util.ToastUtil;
import com.fenvetix.shoudanmax.bean.data.DataUtils;
import com.fenvetix.shoudanmax.ui.auth.FaceAuthManager;
import com.module.base.bean.BusinessConfig;
import com.module.base.config.NativeType;
import com.dorledex.swiper.activity.CollectionPaymentActivity;
import com.dorledex.swiper.bean.trade.CollectionTransInfo;

import config.BusinessFactory;
import app.callback.BusinessCallback;
import app.callback.ReceiptAuthCallback;
import app.callback.ReceiptDialogConfirmListener;
import dialog.AlertDialogBuilder;
import dialog.CommonDialogFragment;
import app.navigation.CustomerServiceHelper;
import app.navigation.NativeNavigator;
import app.protocol.BaseMessage;
import app.util.AppHelper;

public class ReceiptSwipeBusiness implements BusinessCallback {

    /**
     * Every dialog path casts this to FragmentActivity, so a context that is not one fails there
     * with ClassCastException.
     */
    public Context context;

    public ReceiptSwipeBusiness(Context context) {
        this.context = context;
    }

    public ReceiptSwipeBusiness(AppBaseActivity context) {
        this.context = context;
    }

    @Override
    public void goBindTerminal() {
        // Action 5 makes the confirm button create BindTerminalBusiness and start the terminal
        // check.
        showOperationDialog(context,"忽略","去绑定",5);
    }

    @Override
    public void openAccount() {
        showOperationDialog(context,"忽略","去开通",1);
    }

    @Override
    public void openMerchantPrompt() {
        // An empty or null configured message falls back to the built-in text below.
        String auditMessage = DataUtils.getInstance().getConfigInfoMax().getReceiptStatusMessage();
        if (TextUtils.isEmpty(auditMessage)){
            auditMessage = "开通商户后才能使用收款业务，快去开通吧！";
        }
        AlertDialogBuilder.showPromptDialog((FragmentActivity) context, "提示", "忽略", "去开通", auditMessage);
    }

    /**
     * The payment screen always opens with amount "0.00" in its CollectionTransInfo extra;
     * isCloudFlash is passed through unchanged.
     */
    public void openCollectionPayment(Context context, boolean isCloudFlash) {
        Intent intent = new Intent(context, CollectionPaymentActivity.class);
        intent.putExtra("isCloudFlash", isCloudFlash);
        CollectionTransInfo transInfo = new CollectionTransInfo();
        transInfo.setAmount("0.00");
        intent.putExtra("trans_info", transInfo);
        context.startActivity(intent);
    }

    /**
     * If the config switch is off, shows a toast and stops, using the configured off message or a
     * default when that is empty. Otherwise the rest runs when the version-switch response
     * arrives.
     */
    public void startSwipeCheck() {
        boolean isSwipeOn = DataUtils.getInstance().getConfigInfoMax().isSwipeOn();
        if (!isSwipeOn) {
            String swipeOff = DataUtils.getInstance().getConfigInfoMax().getSwipeOffMessage();
            ToastUtil.toast(context,TextUtils.isEmpty(swipeOff) ? "网络异常，请稍后重试" : swipeOff);
            return;
        }
        SwitchVerisonPreviousBusiness business = (SwitchVerisonPreviousBusiness) BusinessFactory.create(SwitchVerisonPreviousBusiness.class, context);
        // The callback is assigned before requestPreviousVersion is called at the end of this
        // method.
        business.callback = new SwitchVerisonPreviousBusiness.VersionCheckCallback() {
                    @Override
                    public void onResult(boolean success, boolean isPreviousVersion) {
                        if (success) {
                            // The merchant check gets the negation of isPreviousVersion. A pending
                            // status opens the payment screen with isCloudFlash false, and a
                            // not-opened status shows the open-merchant prompt.
                            AppHelper.runMerchantCheck(context, !isPreviousVersion, new BaseMessage(0) {
                                @Override
                                public void onPendingStatus() {
                                    ReceiptSwipeBusiness.this.openCollectionPayment(ReceiptSwipeBusiness.this.context, false);
                                }

                                @Override
                                public void onNotOpened() {
                                    ReceiptSwipeBusiness.this.openMerchantPrompt();
                                }
                            });
                        } else {
                            // When the version check fails, the cached merchant-swipe status and
                            // code from config are passed to handleStatus instead.
                            BusinessConfig.BusinessStatus.MerchantSwipe merchantSwipe = DataUtils.getInstance().getConfigInfoMax().getBusinessConfig().getBusinessStatus().getMerchantSwipe();
                            handleStatus(merchantSwipe.getStatus(),merchantSwipe.getCode());
                        }
                    }
                };
        // Sends the request; nothing after this line waits for it.
        business.requestPreviousVersion();
    }

    /**
     * Shows a one-button dialog titled "提示" whose message is the given text. Confirming goes to
     * ReceiptDialogConfirmListener, which holds this business.
     */
    public void showMembershipFeeDialog(Context context, String message) {
        CommonDialogFragment dialog = new CommonDialogFragment();
        // The cast requires a FragmentActivity. The same activity is stored on the dialog and
        // supplies the fragment manager used to show it.
        FragmentActivity activity = dialog.activity = (FragmentActivity) context;
        TextView titleView = dialog.titleView;
        // If the views already exist, the texts go straight onto them. Otherwise they are stored
        // in the title and message fields.
        if (titleView != null) {
            titleView.setText("提示");
        } else {
            dialog.title = "提示";
        }
        dialog.buttonTexts = new String[]{"去缴会员费"};
        dialog.buttons = new Button[1];
        TextView messageView = dialog.messageView;
        if (messageView != null) {
            messageView.setText(message);
        } else {
            dialog.message = message;
        }
        dialog.listener = new ReceiptDialogConfirmListener(this);
        dialog.showDialog(activity.getSupportFragmentManager());
    }

    /**
     * Confirming dismisses the dialog and syncs merchant info through CustomerServiceHelper. The
     * message falls back to a built-in audit notice when config has none.
     */
    public void showReceiptStatusDialog() {
        String auditMessage = DataUtils.getInstance().getConfigInfoMax().getReceiptStatusMessage();
        if (TextUtils.isEmpty(auditMessage)){
            auditMessage = "\n您的商户资料尚未审核通过，请点击\"确定\"查询详情。";
        }
        AlertDialogBuilder.buildSingleButtonDialog((FragmentActivity) context, "提示", "确定", auditMessage, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                CustomerServiceHelper.syncMerchantInfo(context);
            }
        }).show();
    }

    @Override
    public void payDeposit() {
        showOperationDialog(context,"忽略","去缴纳",6);
    }

    /**
     * The code argument is ignored; the receipt status message is always toasted.
     */
    @Override
    public void onProtocolResult(String code) {
        ToastUtil.toast(context,DataUtils.getInstance().getConfigInfoMax().getReceiptStatusMessage());
    }

    public void openNativeReceiptSwipe() {
        NativeNavigator.getInstance().openNativeType(context, NativeType.RECEIPT_SWIPE);
    }

    @Override
    public void routeAmountInput() {
        // Chains two businesses. The route business gets a swipe-start listener that shows the
        // membership-fee dialog. A deposit business created on the route business's context
        // reports to RouteDepositCallback, then requests the deposit.
        RouteCollectionsAmountInputBusiness routeBusiness = (RouteCollectionsAmountInputBusiness) BusinessFactory
                .create(RouteCollectionsAmountInputBusiness.class,context);
        routeBusiness.depositCallback = new DepositBusiness.SwipeStartListener() {
            @Override
            public void onSwipeStart(DepositBusiness depositBusiness, String code, String message, String vendor) {
                // The code argument, not message, is used as the dialog text.
                showMembershipFeeDialog(context, code);
            }
        };
        DepositBusiness depositBusiness = (DepositBusiness) BusinessFactory.create(DepositBusiness.class,routeBusiness.context);
        depositBusiness.callback = new RouteDepositCallback(routeBusiness);
        depositBusiness.requestDeposit();
    }

    @Override
    public void authenticate() {
        showOperationDialog(context,"忽略","去认证",2);
    }

    @Override
    public void onAuditDetail() {
        showReceiptStatusDialog();
    }

    @Override
    public void onAuditRetry() {
        showReceiptStatusDialog();
    }

    /**
     * Shows a two-button dialog with an empty title and the receipt status message, which gets no
     * default here. Cancel only dismisses. action picks what confirm starts: 1 opens DRAW_OPEN, 2
     * face auth, 5 terminal binding, 6 deposit. Any other value only dismisses.
     */
    public final void showOperationDialog(Context context, String cancel, String confirm, final int action){
        String auditMessage = DataUtils.getInstance().getConfigInfoMax().getReceiptStatusMessage();
        AlertDialogBuilder.buildTwoButtonDialog((FragmentActivity) context, "", cancel, confirm, auditMessage, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                switch (action){
                    case 1:
                        // This case uses the method's context parameter; the others use the field.
                        NativeNavigator.getInstance().openNativeType(context, NativeType.DRAW_OPEN);
                        break;
                    case 2:
                        FaceAuthManager checker = new FaceAuthManager();
                        // The face-auth outcome comes back through ReceiptAuthCallback, which
                        // holds this business.
                        checker.callback = new ReceiptAuthCallback(ReceiptSwipeBusiness.this);
                        checker.startFaceAuth((FragmentActivity) ReceiptSwipeBusiness.this.context);
                        break;
                    case 5:
                        BindTerminalBusiness bus = (BindTerminalBusiness) BusinessFactory.create(BindTerminalBusiness.class, ReceiptSwipeBusiness.this.context);
                        // The terminal-check result is handled by ReceiptBindResultCallback with
                        // this business and its context.
                        bus.callback = new ReceiptBindResultCallback(ReceiptSwipeBusiness.this, ReceiptSwipeBusiness.this.context);
                        bus.startCheckTerminal();
                        break;
                    case 6: {
                        DepositBusiness depositBusiness = (DepositBusiness) BusinessFactory.create(DepositBusiness.class, ReceiptSwipeBusiness.this.context);
                        // The listener receives this business, its context and the deposit
                        // business just created. The callback is set before requestDeposit.
                        depositBusiness.callback = new DepositCompleteListener(ReceiptSwipeBusiness.this, ReceiptSwipeBusiness.this.context, depositBusiness);
                        depositBusiness.requestDeposit();
                        break;
                    }
                }
            }
        }).show();
    }
}
