/*
 * Routes the merchant toward D0 withdrawal opening using config read from DataUtils. startD0Open
 * first checks the D0 switch and shows its message as a toast when the switch is off. Otherwise it
 * opens DrawOpenActivity, the open prompt or the review dialog, depending on the merchant's D0
 * status and code. The BaseBusiness state methods reuse the same screens. Each dialog takes its
 * text from config and falls back to a built-in string when that text is empty.
 */
package com.fenvetix.shoudanmax.ui.pay.business;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import app.business.BaseBusiness;
import dialog.AlertDialogBuilder;
import app.navigation.CustomerServiceHelper;

import com.common.ui.activity.AppBaseActivity;
import com.fenvetix.library.util.ToastUtil;
import com.fenvetix.shoudanmax.bean.data.DataUtils;
import com.fenvetix.shoudanmax.ui.drawopen.DrawOpenActivity;
import com.module.base.bean.BusinessConfig;

public class D0OpenBusiness extends BaseBusiness {
    public Context context;

    public D0OpenBusiness(Context context) {
        this.context = context;
    }

    public D0OpenBusiness(AppBaseActivity activity) {
        this.context = activity;
    }

    /**
     * 未开通状态
     */
    @Override
    public void onNotOpened() {
        // The message comes from the configInfo branch of the config, while startD0Open reads
        // status and code through getBusinessConfig.
        String message = DataUtils.getInstance().getConfigInfoMax().getConfigInfo().getBusinessStatus().getMerchantD0().getMessage();
        if (TextUtils.isEmpty(message)) {
            message = "开通商户后才能使用该业务，快去开通吧！";
        }
        AlertDialogBuilder.showOpenDialog((FragmentActivity) context, "提示", "忽略",
                "去开通", message);
    }

    /**
     * 已开通状态
     */
    @Override
    public void onOpened() {
        Intent intent = new Intent(context, DrawOpenActivity.class);
        context.startActivity(intent);
    }

    /**
     * 提交审核状态
     */
    @Override
    public void onReviewing() {
        showReviewDialog();
    }

    @Override
    public void onNotApproved() {
        showReviewDialog();
    }

    /**
     * Shared by onReviewing, onNotApproved and codes "03" and "04". The button dismisses the
     * dialog, then syncs merchant info through CustomerServiceHelper.
     */
    public void showReviewDialog() {
        String message = DataUtils.getInstance().getConfigInfoMax().getConfigInfo().getBusinessStatus().getMerchantD0().getMessage();

        if (TextUtils.isEmpty(message)) {
            message = "\n" + "您的商户资料尚未审核通过，请点击\"确定\"查询详情。";
        }

        AlertDialogBuilder.showConfirmDialog((FragmentActivity) context, "提示", "确定",
                message, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        CustomerServiceHelper.syncMerchantInfo(context);
                    }
                }).show();
    }

    /**
     * 开启D0提现
     * 先检查D0提现开关，再根据商户D0开通状态处理
     */
    public void startD0Open() {
        // When the switch is off, nothing else is checked and no activity opens.
        if (!DataUtils.getInstance().getConfigInfoMax().isD0Map()) {
            String msg = DataUtils.getInstance().getConfigInfoMax().getD0MapMessage();
            ToastUtil.toast(context, msg);
            return;
        }

        BusinessConfig.BusinessStatus.MerchantD0 merchantD0=DataUtils.getInstance().getConfigInfoMax().getBusinessConfig().getBusinessStatus().getMerchantD0();
        String status = merchantD0.getStatus();
        String code = merchantD0.getCode();
        // Status "1" takes priority over the code. The code is read only when the status is
        // anything else, including null.
        if ("1".equals(status)) {//已开通
            Intent intent = new Intent(context, DrawOpenActivity.class);
            context.startActivity(intent);
        } else {
            // A switch on a null String throws NullPointerException, so code must be set whenever
            // status is not "1". For example, status "0" with code "03" shows the review dialog.
            // Code "05" falls to the default and opens DrawOpenActivity, just as status "1" does.
            switch (code) {
                case "07":
                    onNotOpened();
                    break;
                case "03":
                    showReviewDialog();
                    break;
                case "04":
                    showReviewDialog();
                    break;
                default:
                    Intent intent = new Intent(context, DrawOpenActivity.class);
                    context.startActivity(intent);
                    break;
            }
        }
    }
}
