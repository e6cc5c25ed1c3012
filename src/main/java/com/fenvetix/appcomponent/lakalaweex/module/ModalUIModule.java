/*
 * Gives Weex pages confirm dialogs, a loading indicator and toasts on top of the stock modal
 * module. confirm builds an AlertDialog that ignores touches outside it and records it through
 * tracking, so destroy can dismiss a dialog that is still showing when the module goes away.
 * showLoading and hideLoading pass through to the DialogFactory singleton. toast keeps one Toast
 * instance that each call updates and shows centred.
 */
package com.fenvetix.appcomponent.lakalaweex.module;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fenvetix.appcomponent.lakalaweex.activity.WxBaseActivity;
import com.fenvetix.appcomponent.lakalaweex.manager.ActivityManager;
import com.fenvetix.appcomponent.lakalaweex.util.DialogFactory;

import org.apache.weex.annotation.JSMethod;
import org.apache.weex.bridge.JSCallback;
import org.apache.weex.ui.module.WXModalUIModule;
import org.apache.weex.utils.WXLogUtils;

public class ModalUIModule extends WXModalUIModule {


    private Toast toast;
    private static final String TITLE = "title";
    /**
     * The dialog that destroy dismisses; its own dismiss listener clears it.
     */
    private Dialog activeDialog;

    private void tracking(Dialog dialog) {
        activeDialog = dialog;
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // The identity check keeps an older dialog's dismissal from clearing a newer
                // dialog that has since been tracked.
                if (activeDialog == dialog) {
                    activeDialog = null;
                }
            }
        });
    }


    @Override
    @JSMethod
    public void confirm(final JSONObject param, final JSCallback callback) {
        if (mWXSDKInstance.getContext() instanceof Activity) {
            String title = "";
            String message = "message";
            String okTitle = "OK";
            String cancelTitle = "Cancel";
            // Absent keys keep their defaults; if a read throws, the values read before it are
            // kept.
            if (param != null) {
                try {
                    title = param.containsKey(TITLE) ? param.getString(TITLE) : "";
                    message = param.containsKey("message") ? param.getString("message") : message;
                    okTitle = param.containsKey("okTitle") ? param.getString("okTitle") : okTitle;
                    cancelTitle = param.containsKey("cancelTitle") ? param.getString("cancelTitle") : cancelTitle;
                } catch (Exception e) {
                    WXLogUtils.e("[WXModalUIModule] confirm param parse error ", e);
                }
            }
            // A null or empty message becomes "", and empty button titles fall back to "OK" and
            // "Cancel" below, so both buttons always have labels.
            message = TextUtils.isEmpty(message) ? "" : message;
            final AlertDialog.Builder confirmDialog = new AlertDialog.Builder(mWXSDKInstance.getContext());
            if (!TextUtils.isEmpty(title)) {
                confirmDialog.setTitle(title);
            }
            confirmDialog.setMessage(message);
            okTitle = TextUtils.isEmpty(okTitle) ? "OK" : okTitle;
            cancelTitle = TextUtils.isEmpty(cancelTitle) ? "Cancel" : cancelTitle;
            final String finalOkTitle = okTitle;
            confirmDialog.setPositiveButton(okTitle, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (callback != null) {
                        // The page learns which button was pressed from the title string it gets
                        // back, e.g. "OK" with default parameters.
                        callback.invoke(finalOkTitle);
                    }
                }
            });
            final String finalCancelTitle = cancelTitle;
            confirmDialog.setNegativeButton(cancelTitle, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (callback != null) {
                        callback.invoke(finalCancelTitle);
                    }
                }
            });
            AlertDialog dlg = confirmDialog.create();
            // Touching outside the dialog does not close it, so a tap there sends nothing to the
            // callback.
            dlg.setCanceledOnTouchOutside(false);
            dlg.show();
            tracking(dlg);
        } else {
            // Without an Activity context no dialog is shown and the callback is never invoked.
            WXLogUtils.e("[WXModalUIModule] when call confirm mWXSDKInstance.getContext() must instanceof Activity");
        }
    }


    @Override
    public void destroy() {
        super.destroy();
        // Only a dialog that is still showing is dismissed, which also clears activeDialog through
        // the listener set in tracking.
        if(activeDialog != null && activeDialog.isShowing()){
            WXLogUtils.w("Dismiss the active dialog");
            activeDialog.dismiss();
        }
    }


    @JSMethod
    public boolean hideLoading() {
        DialogFactory.getInstance().dismissProgress();
        return true;
    }

    @JSMethod
    public boolean showLoading(final String param) {
        // param arrives as a JSON string, not an object, and only its message field is used.
        final JSONObject jsonObject = JSON.parseObject(param);
        String message = jsonObject.getString("message");
        WxBaseActivity activity = ActivityManager.getInstance().getTopActivity();
        // Returns false when no WxBaseActivity is on top, so the page can tell that no indicator
        // appeared.
        if (activity == null) {
            return false;
        } else {
            DialogFactory.getInstance().showProgressDialog(activity, message);
            return true;
        }
    }

    @Override
    @JSMethod
    public void toast(final JSONObject param) {
        if (mWXSDKInstance.getContext() == null) {
            return;
        }
        int duration = 0;
        String message = "";
        if (param != null) {
            try {
                message = param.getString("message");
                // Without a duration key the value stays 0, which gives the short length.
                duration = param.containsKey("duration") ? param.getInteger("duration") : duration;
            } catch (Exception e) {
                WXLogUtils.e("[WXModalUIModule] alert param parse error ", e);
            }
        }

        if (TextUtils.isEmpty(message)) {
            WXLogUtils.e("[WXModalUIModule] toast param parse is null ");
            return;
        }
        /**
         * duration代表弹出的时长，大于3时使用长时长
         */
        int durationEnum = duration > 3 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
        // A Toast is created on first use and kept; later calls set new text and length on the
        // same instance instead of making another. For example, duration 5 gives LENGTH_LONG and 3
        // gives LENGTH_SHORT.
        if (toast == null) {
            toast = Toast.makeText(mWXSDKInstance.getContext(), "", durationEnum);
            toast.setDuration(durationEnum);
            toast.setText(message);
        } else {
            toast.setDuration(durationEnum);
            toast.setText(message);
        }
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

}
