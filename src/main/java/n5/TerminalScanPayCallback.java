/*
 * Receives the outcome of the terminal scan payment started through FenvetixWeex. Success opens
 * ScanPayResultActivity with the PayResponse under "payResponse". Failure is reported as a toast,
 * unless its business code sends it to the result screen.
 */
package n5;

import android.content.Intent;
import android.text.TextUtils;

import com.fenvetix.appcomponent.lakalaweex.QrCodeTran;
import com.fenvetix.appcomponent.lakalaweex.model.bean.PayResponse;
import com.fenvetix.library.util.ToastUtil;
import com.fenvetix.shoudanmax.ui.pay.ScanPayAmountInputActivity;
import com.fenvetix.shoudanmax.ui.pay.ScanPayResultActivity;

import java.util.Objects;

public class TerminalScanPayCallback implements QrCodeTran.ScanCollectionCallBack {
    public final ScanPayAmountInputActivity activity;

    public TerminalScanPayCallback(ScanPayAmountInputActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(PayResponse payReponse) {
        Objects.toString(payReponse);
        Intent intent = new Intent(activity, ScanPayResultActivity.class)
                .putExtra("payResponse", payReponse);
        activity.startActivity(intent);
    }

    @Override
    public void onFail(String errorMessage, PayResponse payReponse) {

        // A non-empty errorMessage is toasted as is, before payReponse is examined.
        if (!TextUtils.isEmpty(errorMessage)) {
            ToastUtil.toast(activity, errorMessage);
        } else {
            if (payReponse != null && payReponse.getRetData() != null) {
                // Only busRetcode "100000" sends a failure response to ScanPayResultActivity;
                // other codes toast busRetmsg from the response.
                if ("100000".equals(payReponse.getRetData().getBusRetcode())) {
                    Intent intent = new Intent(activity, ScanPayResultActivity.class)
                            .putExtra("payResponse", payReponse);
                    activity.startActivity(intent);
                } else {
                    ToastUtil.toast(activity, payReponse.getRetData().getBusRetmsg());
                }
            } else {
                // Reached when payReponse or its retData is null; shows a fixed retry message.
                ToastUtil.toast(activity, "交易失败，请稍后重试");
            }
        }


    }
}
