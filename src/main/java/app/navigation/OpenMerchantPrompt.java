/*
 * Receives the outcome of AppHelper.runMerchantCheck for merchant management. If the merchant
 * service is not opened, it shows a tip dialog urging the user to open it, which requires a
 * FragmentActivity context. A pending status instead syncs merchant info and then opens the Weex
 * merchant page.
 */
package app.navigation;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import app.protocol.BaseMessage;

import dialog.AlertDialogBuilder;

public class OpenMerchantPrompt extends BaseMessage {
    public final Context context;

    public OpenMerchantPrompt(CustomerServiceHelper customerServiceHelper, Context context) {
        super(0);
        this.context = context;
    }

    @Override
    public void onNotOpened() {
        AlertDialogBuilder.showTip((FragmentActivity) context,
                "提示", "忽略", "去开通", "开通商户后才能使用该业务，快去开通吧！");
    }

    @Override
    public void onPendingStatus() {
        CustomerServiceHelper.syncMerchantInfo(context);
    }
}
