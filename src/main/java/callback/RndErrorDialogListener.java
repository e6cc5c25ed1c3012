package callback;

import android.view.View;

import com.dorledex.swiper.activity.CommonPaymentCollectionActivity;

import dialog.CommonDialogFragment;

/**
 * 数据异常（随机数/密码数据错误）提示：取消结束收款，确定重新刷卡；点击后关闭对话框
 */
public class RndErrorDialogListener extends CommonDialogFragment.ButtonClickListener {

    private final CommonPaymentCollectionActivity activity;

    public RndErrorDialogListener(CommonPaymentCollectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onButtonClick(CommonDialogFragment dialog, View v, int position) {
        switch (position) {
            case 0:
                activity.finish();
                break;
            case 1:
                activity.startSwipe();
                break;
        }
        dialog.dismissAllowingStateLoss();
    }
}
