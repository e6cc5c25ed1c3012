/*
 * Builds CommonDialogFragment prompts from plain DialogInterface listeners and leaves showing them
 * to the caller. Every alert factory funnels into the seven-argument create, which decides how
 * many buttons there are and how each click maps to a listener. showTip and its two aliases build
 * and show the prompt at once, and send the confirm click to the merchant application page. The
 * last two methods build a LoadingDialog instead of an alert.
 */
package dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.module.base.config.NativeType;

import app.navigation.NativeNavigator;
import widget.LoadingDialog;

/**
 * 提示框的构建：返回的 CommonDialogFragment 由调用方 show() 或 show(FragmentManager)。
 * 双按钮时第一个监听对应左侧（取消文字）按钮，第二个对应右侧按钮；监听为空时点击只关闭对话框。
 */
public class AlertDialogBuilder {

    /** 双按钮，带标题 */
    public static CommonDialogFragment create(Context context, String title, String cancel, String confirm, String message,
                                              DialogInterface.OnClickListener cancelListener, DialogInterface.OnClickListener confirmListener) {
        // The fragment keeps the context, and a FragmentActivity context also becomes the host
        // that show() uses.
        CommonDialogFragment dialog = new CommonDialogFragment();
        dialog.context = context;
        if (context instanceof FragmentActivity) {
            dialog.activity = (FragmentActivity) context;
        }
        dialog.title = title;
        dialog.message = message;
        final DialogInterface.OnClickListener[] listeners;
        // A null or empty cancel text gives a single button, so the confirm listener sits at index
        // 0. For example, cancel "" and confirm "OK" give buttonTexts {"OK"} and listeners
        // {confirmListener}.
        if (TextUtils.isEmpty(cancel)) {
            dialog.buttonTexts = new String[]{confirm};
            listeners = new DialogInterface.OnClickListener[]{confirmListener};
        } else {
            dialog.buttonTexts = new String[]{cancel, confirm};
            listeners = new DialogInterface.OnClickListener[]{cancelListener, confirmListener};
        }
        // The array is sized to match the texts, so onCreateView keeps and fills it rather than
        // allocating a new one.
        dialog.buttons = new android.widget.Button[dialog.buttonTexts.length];
        // Bridges the fragment's index-based click to the DialogInterface listener at the same
        // index.
        dialog.listener = new CommonDialogFragment.ButtonClickListener() {
            @Override
            public void onClick(CommonDialogFragment fragment, View view, int index) {
                DialogInterface.OnClickListener l = listeners[index];
                // With no listener, or no Dialog yet, the click only closes the fragment. A
                // listener that runs must dismiss the dialog itself if it wants it gone.
                if (l != null && fragment.getDialog() != null) {
                    // The last button is positive and any earlier one is negative. With two
                    // buttons, index 1 gives BUTTON_POSITIVE and index 0 gives BUTTON_NEGATIVE; a
                    // single button always gets BUTTON_POSITIVE.
                    int which = index == listeners.length - 1 ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE;
                    l.onClick(fragment.getDialog(), which);
                } else {
                    fragment.dismissAllowingStateLoss();
                }
            }
        };
        return dialog;
    }

    /** 单按钮，带标题 */
    public static CommonDialogFragment create(Context context, String title, String confirm, String message,
                                              DialogInterface.OnClickListener listener) {
        // A null cancel text selects the single-button branch, and the title stays as given.
        return create(context, title, null, confirm, message, null, listener);
    }

    /** 单按钮，无标题 */
    public static CommonDialogFragment create(Context context, String confirm, String message,
                                              DialogInterface.OnClickListener listener) {
        // The empty title makes the title view hidden once the view is built.
        return create(context, "", null, confirm, message, null, listener);
    }

    /** 未开通商户的提示：确认按钮去开通商户，取消按钮关闭 */
    public static void showTip(final FragmentActivity activity, String title, String cancel, String confirm, String message) {
        // The cancel button gets a null listener, so it only dismisses. Confirm dismisses first,
        // then opens the merchant application page. show() finds its host through the activity,
        // which create also stores.
        create(activity, title, cancel, confirm, message, null, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                NativeNavigator.getInstance().openNativeType(activity, NativeType.APPLY_MERCHANT);
            }
        }).show();
    }

    /**
     * Behaves the same as showTip, as does showOpenDialog below.
     */
    public static void showPromptDialog(FragmentActivity activity, String title, String cancel, String confirm, String message) {
        showTip(activity, title, cancel, confirm, message);
    }

    public static void showOpenDialog(FragmentActivity activity, String title, String cancel, String confirm, String message) {
        showTip(activity, title, cancel, confirm, message);
    }

    /**
     * build, buildTwoButtonDialog and createTwoButtonDialog forward unchanged to the two-button
     * create, so a null or empty cancel text still yields one button.
     */
    public static CommonDialogFragment build(Context context, String title, String cancel, String confirm, String message,
                                             DialogInterface.OnClickListener cancelListener, DialogInterface.OnClickListener confirmListener) {
        return create(context, title, cancel, confirm, message, cancelListener, confirmListener);
    }

    public static CommonDialogFragment buildTwoButtonDialog(Context context, String title, String cancel, String confirm, String message,
                                                            DialogInterface.OnClickListener cancelListener, DialogInterface.OnClickListener confirmListener) {
        return create(context, title, cancel, confirm, message, cancelListener, confirmListener);
    }

    public static CommonDialogFragment createTwoButtonDialog(Context context, String title, String cancel, String confirm, String message,
                                                             DialogInterface.OnClickListener cancelListener, DialogInterface.OnClickListener confirmListener) {
        return create(context, title, cancel, confirm, message, cancelListener, confirmListener);
    }

    /**
     * Forwards to the titled single-button create and returns the dialog unshown, like the other
     * aliases that take a title.
     */
    public static CommonDialogFragment createDialog(Context context, String title, String confirm, String message,
                                                    DialogInterface.OnClickListener listener) {
        return create(context, title, confirm, message, listener);
    }

    /**
     * Forwards to the untitled create, which passes an empty title; showNoticeDialog and
     * createMessageDialog do the same.
     */
    public static CommonDialogFragment createDialog(Context context, String confirm, String message,
                                                    DialogInterface.OnClickListener listener) {
        return create(context, confirm, message, listener);
    }

    public static CommonDialogFragment showConfirmDialog(Context context, String title, String confirm, String message,
                                                         DialogInterface.OnClickListener listener) {
        return create(context, title, confirm, message, listener);
    }

    public static CommonDialogFragment buildSingleButtonDialog(Context context, String title, String confirm, String message,
                                                               DialogInterface.OnClickListener listener) {
        return create(context, title, confirm, message, listener);
    }

    public static CommonDialogFragment createTitledDialog(Context context, String title, String confirm, String message,
                                                          DialogInterface.OnClickListener listener) {
        return create(context, title, confirm, message, listener);
    }

    public static CommonDialogFragment showNoticeDialog(Context context, String confirm, String message,
                                                        DialogInterface.OnClickListener listener) {
        return create(context, confirm, message, listener);
    }

    public static CommonDialogFragment createMessageDialog(Context context, String confirm, String message,
                                                           DialogInterface.OnClickListener listener) {
        return create(context, confirm, message, listener);
    }

    public static CommonDialogFragment showDialog(Context context, String title, String confirm, String message,
                                                  DialogInterface.OnClickListener listener) {
        return create(context, title, confirm, message, listener);
    }

    public static CommonDialogFragment createTipDialog(Context context, String title, String confirm, String message,
                                                       DialogInterface.OnClickListener listener) {
        return create(context, title, confirm, message, listener);
    }

    /** 加载框，message 为空时只显示转圈 */
    public static LoadingDialog createProgressDialog(Context context, String message) {
        // The dialog is only built and given its text; the caller shows and dismisses it.
        LoadingDialog dialog = new LoadingDialog(context);
        dialog.setMessage(message);
        return dialog;
    }

    /**
     * This overload is chosen by argument count: two arguments give a loading dialog, not an
     * alert.
     */
    public static LoadingDialog createDialog(Context context, String message) {
        return createProgressDialog(context, message);
    }
}
