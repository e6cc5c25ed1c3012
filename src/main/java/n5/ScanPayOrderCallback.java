/*
 * Handles the scan-pay order request. A successful response yields an orderNo, which is shown with
 * the stored amount through ScanPayAmountInputActivity.showScanPayDialog. Retcode "040123" shows a
 * confirm dialog with a regional restriction notice. Other failures toast the server's retMsg. A
 * request failure or unreadable data gives the R.string.market_order toast.
 */
package n5;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.fenvetix.library.util.ToastUtil;
import com.fenvetix.shoudanmax.R;
import com.fenvetix.shoudanmax.request.BaseObserver;
import com.fenvetix.shoudanmax.request.ResponseResult;
import com.fenvetix.shoudanmax.ui.pay.ScanPayAmountInputActivity;

import java.math.BigDecimal;

import dialog.AlertDialogBuilder;

// 实现 BaseObserver 以处理订单响应
public class ScanPayOrderCallback extends BaseObserver {
    public final ScanPayAmountInputActivity activity;
    /**
     * The order amount, passed to the dialog in its BigDecimal.toString form, which keeps the
     * scale: 12.50 becomes "12.50".
     */
    public final BigDecimal amount;

    public ScanPayOrderCallback(ScanPayAmountInputActivity activity, Context context, boolean showToast, boolean hasDialog, BigDecimal amount) {
        super(context, showToast, hasDialog);
        this.activity = activity;
        this.amount = amount;
    }

    @Override
    public void onFailure(Throwable e) {
        ToastUtil.toast(activity, activity.getString(R.string.market_order));
    }

    @Override
    public void onSuccess(Object result) {
        // 处理下单结果
        ResponseResult orderResponse = (ResponseResult) result;
        if (orderResponse != null && orderResponse.isSuccess()) {
            try {
                // A retData that is not a JSONObject fails this cast; the exception is caught and
                // ends in the market_order toast.
                JSONObject jsonObject = (JSONObject) orderResponse.retData;
                String orderNo = jsonObject.getString("orderNo");
                ScanPayAmountInputActivity.showScanPayDialog(activity, orderNo, amount.toString());
            } catch (Exception e) {
                ToastUtil.toast(activity, activity.getString(R.string.market_order));
            }
        } else if (orderResponse != null && "040123".equals(orderResponse.retCode)) {
            // The dialog's only button uses DialogDismissListener, which only closes the dialog
            // and leaves the activity open.
            AlertDialogBuilder.showConfirmDialog(
                            activity.context,
                            "提示",
                            "确认",
                            "根据监管要求，您当前所在的国家或地区暂不能进行收单交易",
                            new DialogDismissListener(this))
                    .show();
        } else {
            ToastUtil.toast(activity, orderResponse.retMsg);

        }
    }
}
