package callback;

import app.swiper.callback.CommonPaymentQuitListener;

import com.dorledex.swiper.activity.CommonPaymentCollectionActivity;

/**
 * 数据异常（随机数/密码数据错误）提示：取消结束收款，确定重新刷卡 — the same buttons as the quit prompt.
 */
public class RndErrorDialogListener extends CommonPaymentQuitListener {

    public RndErrorDialogListener(CommonPaymentCollectionActivity activity) {
        super(activity);
    }
}
