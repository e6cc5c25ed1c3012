package com.fenvetix.shoudanmax.component;

import android.content.Context;
import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;

import dialog.AlertDialogBuilder;
import dialog.CommonDialogFragment;
import widget.LoadingDialog;

/**
 * 旧版页面的提示框入口，构建交给 AlertDialogBuilder
 */
public class DialogHelper {

    /** 单按钮、无标题，由调用方 show() */
    public static CommonDialogFragment create(Context context, String confirm, String message,
                                              DialogInterface.OnClickListener listener) {
        return AlertDialogBuilder.create(context, confirm, message, listener);
    }

    /** 未开通商户的提示：确认去开通商户 */
    public static void showOpenMerchantDialog(FragmentActivity activity, String title, String cancel, String confirm, String message) {
        AlertDialogBuilder.showTip(activity, title, cancel, confirm, message);
    }

    public static LoadingDialog createLoadingDialog(Context context) {
        return AlertDialogBuilder.createProgressDialog(context, "");
    }
}
