/*
 * Builds the dialogs of the older screens. Every method except createListDialog hands the work to
 * AlertDialogBuilder and returns a CommonDialogFragment, which the caller still has to show.
 * showOpenMerchantDialog shows its tip at once, and createListDialog returns a framework
 * AlertDialog instead. The overloads differ only in having a title or not, having one or two
 * buttons, and whether the dialog can be cancelled.
 */
package com.fenvetix.shoudanmax.component;

import android.content.Context;
import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;

import dialog.AlertDialogBuilder;
import dialog.CommonDialogFragment;

/**
 * 旧版页面的提示框入口，构建交给 AlertDialogBuilder
 */
public class DialogHelper {

    /** 单按钮、无标题，由调用方 show() */
    public static CommonDialogFragment create(Context context, String confirm, String message,
                                              DialogInterface.OnClickListener listener) {
        // This AlertDialogBuilder overload takes no title argument at all.
        return AlertDialogBuilder.create(context, confirm, message, listener);
    }

    /** 未开通商户的提示：确认去开通商户 */
    public static void showOpenMerchantDialog(FragmentActivity activity, String title, String cancel, String confirm, String message) {
        // Returns nothing and takes no listeners, so the caller cannot react to either button
        // through this method.
        AlertDialogBuilder.showTip(activity, title, cancel, confirm, message);
    }

    /** 标题 + 列表，点击一项即回调其序号，由调用方 show() */
    public static android.app.AlertDialog createListDialog(Context context, String title, String[] items,
                                                           DialogInterface.OnClickListener listener) {
        // With setItems, a tap closes the dialog and calls the listener with the item's index as
        // which; for example, tapping the second item passes 1.
        return new android.app.AlertDialog.Builder(context).setTitle(title).setItems(items, listener).create();
    }

    /** 单按钮，带标题 */
    public static CommonDialogFragment createNoticeDialog(Context context, String title, String confirm, String message,
                                                          DialogInterface.OnClickListener listener) {
        // The same builder call as createModalNoticeDialog, but the dialog keeps its default
        // cancelable setting.
        return AlertDialogBuilder.create(context, title, confirm, message, listener);
    }

    /** 单按钮，带标题；cancelable 为 false 时只能点按钮关闭 */
    public static CommonDialogFragment createModalNoticeDialog(Context context, String title, String confirm, String message,
                                                               DialogInterface.OnClickListener listener, boolean cancelable) {
        CommonDialogFragment dialog = AlertDialogBuilder.create(context, title, confirm, message, listener);
        // Set on the fragment before it is returned, so the setting is already in place when the
        // caller shows it.
        dialog.setCancelable(cancelable);
        return dialog;
    }

    /** 双按钮，带标题 */
    public static CommonDialogFragment createConfirmDialog(Context context, String title, String cancel, String confirm, String message,
                                                           DialogInterface.OnClickListener cancelListener, DialogInterface.OnClickListener confirmListener) {
        return AlertDialogBuilder.create(context, title, cancel, confirm, message, cancelListener, confirmListener);
    }

    /** 双按钮，无标题 */
    public static CommonDialogFragment createTwoButtonDialog(Context context, String cancel, String confirm, String message,
                                                             DialogInterface.OnClickListener cancelListener, DialogInterface.OnClickListener confirmListener) {
        // Titleless here means an empty string sent through the titled overload, not a separate
        // builder method.
        return AlertDialogBuilder.create(context, "", cancel, confirm, message, cancelListener, confirmListener);
    }
}
