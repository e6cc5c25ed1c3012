/*
 * Reacts to face-authentication outcomes by recoloring and relabeling the draw-open screen's
 * status view: a confirm dialog sets it to the scan_er color, a success toasts and sets the
 * scan_ok color.
 */
package app.drawopen;

import androidx.fragment.app.FragmentActivity;

import com.fenvetix.library.util.ToastUtil;
import com.fenvetix.shoudanmax.R;
import com.fenvetix.shoudanmax.ui.auth.FaceAuthManager;
import com.fenvetix.shoudanmax.ui.drawopen.DrawOpenActivity;

public class DrawOpenAuthCallback extends FaceAuthManager.AuthDialogHandler {

    public final DrawOpenActivity activity;

    public DrawOpenAuthCallback(DrawOpenActivity activity) {

      this.activity = activity;
    }

    @Override
    public void showConfirmDialog(FragmentActivity mContext, FaceAuthManager authManager, String leftButtonName, boolean showCodeEdittext, String title, final String content, String rightButtonName) {

      // The parent still builds and shows the dialog; the status change runs only after that call
      // returns.
      super.showConfirmDialog(mContext, authManager, leftButtonName, showCodeEdittext, title, content,
          rightButtonName);

        activity.statusView.setTextColor(activity.getResources().getColor(R.color.scan_er));
        activity.statusView.setText("未通过");
    }

    @Override
    public void onSuccess(String faceVideo, String prepareNo, String idNo) {
        // Only the toast and status update happen here; the video, prepareNo and idNo arguments
        // are ignored.
        ToastUtil.toast(activity,"恭喜您、认证成功");
        activity.statusView.setTextColor(activity.getResources().getColor(R.color.scan_ok));
        activity.statusView.setText("审核通过");
    }

    @Override
    public void onConfirmed(String prepareNo, String fcToken) {

    }
}
