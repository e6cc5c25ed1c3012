/*
 * Handles the draw-open submission reply: success reloads session config and shows a reminder
 * dialog whose button closes the screen through ConfirmClickListener, while failure toasts the
 * server's retMsg.
 */
package app.drawopen;

import android.content.Context;

import app.dorledex.bridge.SessionBridge;

import com.fenvetix.library.util.ToastUtil;
import com.fenvetix.shoudanmax.R;
import com.fenvetix.shoudanmax.request.BaseObserver;
import com.fenvetix.shoudanmax.request.ResponseResult;
import com.fenvetix.shoudanmax.ui.drawopen.DrawOpenActivity;

import dialog.AlertDialogBuilder;

public class DrawOpenRequestCallback extends BaseObserver {

    public final DrawOpenActivity activity;

    public DrawOpenRequestCallback(DrawOpenActivity drawOpenActivity, Context context, boolean isShowLoading, boolean isCancelable) {
        super(context, isShowLoading, isCancelable);
        this.activity = drawOpenActivity;
    }

    @Override
    public void onSuccess(Object o) {
        // The cast sits outside the try, so a reply of another type throws out of this method
        // instead of being logged.
        ResponseResult responseResult = (ResponseResult) o;
        try {
            String str = activity.getString(R.string.certification_remind);
            if (responseResult.isSuccess()) {
                // Config is reloaded with false and no callback, then the dialog is shown; the
                // return keeps the failure toast from also firing.
                SessionBridge.getInstance().loadConfig(activity.activity, false, null);
                AlertDialogBuilder
                        .create(activity.activity, "我知道了", str, new ConfirmClickListener(this))
                        .show();
                return;
            }

            String msg = responseResult.retMsg;
            ToastUtil.toast(activity, msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Throwable throwable) {
        String msg = throwable.getMessage();
    }
}
