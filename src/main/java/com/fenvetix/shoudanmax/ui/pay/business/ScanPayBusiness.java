/*
 * Handles the scan-pay entry's BusinessCallback hooks. routeAmountInput opens
 * ScanPayAmountInputActivity, a protocol result of "00" opens the scan protocol page, and blocking
 * merchant states become dialogs. showOperationDialog's confirm button starts the follow-up for an
 * action code through BusinessFactory. It uses the same codes as the receipt-swipe business, but
 * with scan-pay config text and ScanPayAuthCallback for face auth. Dialog paths cast context to
 * FragmentActivity.
 */
package com.fenvetix.shoudanmax.ui.pay.business;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.common.ui.activity.AppBaseActivity;
import com.fenvetix.library.util.ToastUtil;
import com.fenvetix.shoudanmax.bean.data.DataUtils;
import com.fenvetix.shoudanmax.ui.auth.FaceAuthManager;
import com.fenvetix.shoudanmax.ui.pay.ScanPayAmountInputActivity;
import com.fenvetix.shoudanmax.ui.protocal.ProtocalActivity;
import com.fenvetix.shoudanmax.ui.protocal.ProtocalType;
import com.module.base.config.NativeType;

import config.BusinessFactory;
import app.callback.BusinessCallback;
import app.callback.ScanPayAuthCallback;
import dialog.AlertDialogBuilder;
import app.navigation.CustomerServiceHelper;
import app.navigation.NativeNavigator;

public class ScanPayBusiness implements BusinessCallback {

    /**
     * Each dialog path casts this to FragmentActivity, so it must be an activity of that type
     * there.
     */
    public Context context;

    public ScanPayBusiness(Context context) {
        this.context = context;
    }

    public ScanPayBusiness(AppBaseActivity context) {
        this.context = context;
    }


    /**
     * Opens the amount input directly, with no extras.
     */
    @Override
    public void routeAmountInput() {
        Intent intent = new Intent(context, ScanPayAmountInputActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void openAccount() {
        showOperationDialog(context,"忽略","去开通",1);
    }

    @Override
    public void payDeposit() {
        showOperationDialog(context,"忽略","去缴纳",6);
    }

    @Override
    public void authenticate() {
        showOperationDialog(context,"忽略","去认证",2);
    }

    @Override
    public void onAuditDetail() {
        showAuditDialog();
    }

    @Override
    public void onAuditRetry() {
        showAuditDialog();
    }

    @Override
    public void openMerchantPrompt() {
        String auditMessage = DataUtils.getInstance().getConfigInfoMax().getReceiptStatusMessage();
        if (TextUtils.isEmpty(auditMessage)){
            auditMessage = "开通商户后才能使用该业务，快去开通吧！";
        }
        AlertDialogBuilder.showPromptDialog((FragmentActivity) context, "提示", "忽略", "去开通", auditMessage);
    }

    /**
     * Only "00" opens the scan protocol page. Any other code, including null, toasts the scan-pay
     * message from config.
     */
    @Override
    public void onProtocolResult(String code) {
        if ("00".equals(code)) {
            ProtocalActivity.start(context, ProtocalType.SCAN_ROTOCAL);
        } else {
            ToastUtil.toast(context,DataUtils.getInstance().getConfigInfoMax().getScanPayMessage());
        }
    }

    @Override
    public void goBindTerminal() {
        showOperationDialog(context,"忽略","去绑定",5);
    }

    /**
     * The dialog text is the scan-pay message, with no default when empty, and cancel only
     * dismisses. action picks what confirm starts: 1 opens DRAW_OPEN, 2 face auth, 5 terminal
     * binding, 6 deposit. Other values only dismiss.
     */
    public final void showOperationDialog(Context context, String cancel, String confirm, final int action) {
        String auditMessage = DataUtils.getInstance().getConfigInfoMax().getScanPayMessage();
        AlertDialogBuilder.buildTwoButtonDialog((FragmentActivity) context, "", cancel, confirm, auditMessage, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                switch (action) {
                    case 1:
                        // This case uses the method's context parameter; the later cases use the
                        // field.
                        NativeNavigator.getInstance().openNativeType(context, NativeType.DRAW_OPEN);
                        break;
                    case 2:
                        FaceAuthManager checker = new FaceAuthManager();
                        // The face-auth outcome returns through ScanPayAuthCallback, which holds
                        // this business.
                        checker.callback = new ScanPayAuthCallback(ScanPayBusiness.this);
                        checker.startFaceAuth((FragmentActivity) ScanPayBusiness.this.context);
                        break;
                    case 5:
                        BindTerminalBusiness bus = (BindTerminalBusiness) BusinessFactory.create(BindTerminalBusiness.class, ScanPayBusiness.this.context);
                        // Terminal binding reuses ReceiptBindResultCallback, here given this
                        // scan-pay business and its context.
                        bus.callback = new ReceiptBindResultCallback(ScanPayBusiness.this, ScanPayBusiness.this.context);
                        bus.startCheckTerminal();
                        break;
                    case 6:
                        DepositBusiness depositBusiness = (DepositBusiness) BusinessFactory.create(DepositBusiness.class, ScanPayBusiness.this.context);
                        // The callback is set before requestDeposit. The listener gets this
                        // business, its context and the new deposit business.
                        depositBusiness.callback = new DepositCompleteListener(ScanPayBusiness.this, ScanPayBusiness.this.context, depositBusiness);
                        depositBusiness.requestDeposit();
                        break;
                }
            }
        }).show();
    }

    /**
     * Uses the receipt status message, not the scan-pay one, with a built-in audit notice when it
     * is empty. Confirming dismisses the dialog and syncs merchant info.
     */
    public void showAuditDialog() {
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
}
