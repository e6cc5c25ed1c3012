/*
 * Reacts to the merchant's open state for the bank-card binding feature. A merchant that is not
 * opened gets an open prompt, and an opened one goes straight to BindCardActivity. A pending one
 * gets a confirm dialog whose button closes the dialog and then syncs merchant info. The state
 * methods implement BusinessCallback, so the caller that drives them decides which one fires.
 */
package com.fenvetix.shoudanmax.ui.pay.business;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import app.callback.BusinessCallback;
import dialog.AlertDialogBuilder;
import app.navigation.CustomerServiceHelper;
import app.protocol.BaseMessage;

import com.common.ui.activity.AppBaseActivity;
import com.fenvetix.shoudanmax.ui.auth.BindCardActivity;

/**
 * 绑定银行卡业务
 */
public class BindCardBusiness extends BaseMessage implements BusinessCallback {
    /**
     * Used to start activities and, cast to FragmentActivity, to host the dialogs. The dialog
     * paths therefore need a FragmentActivity here, or the cast throws ClassCastException.
     */
    public Context context;

    public BindCardBusiness(Context context) {
        super(1);
        this.context = context;
    }

    public BindCardBusiness(AppBaseActivity activity) {
        super(1);
        this.context = activity;
    }

    /**
     * 未开通状态
     */
    @Override
    public void onNotOpened() {
        AlertDialogBuilder.showOpenDialog((FragmentActivity) context, "提示", "忽略",
                "去开通", "开通商户后才能使用该业务，快点击\"确定\"去开通吧！");
    }

    /**
     * 已开通状态
     */
    @Override
    public void onOpened() {
        Intent intent = new Intent(context, BindCardActivity.class);
        context.startActivity(intent);
    }

    /**
     * 提交审核状态
     */
    @Override
    public void onPendingStatus() {
        showReviewDialog("\n" + "您的商户资料尚未审核通过，请点击\"确定\"查看详情。");
    }

    /**
     * The message is passed in already formatted, including its leading newline. The listener
     * dismisses the dialog before it calls CustomerServiceHelper.syncMerchantInfo.
     */
    private void showReviewDialog(String reviewMessage) {
        AlertDialogBuilder.showConfirmDialog((FragmentActivity) context, "提示", "确定",
                reviewMessage, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        CustomerServiceHelper.syncMerchantInfo(context);
                    }
                }).show();
    }
}
