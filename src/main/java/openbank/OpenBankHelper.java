package openbank;

import android.content.Context;

import com.fenvetix.shoudanmax.request.BaseObserver;
import com.fenvetix.shoudanmax.request.ResponseResult;
import com.ralbevex.register.bean.OpenBankInfo;

import org.json.JSONObject;

/**
 * Card BIN lookups (bank name, card kind) of a card number.
 */
public class OpenBankHelper {

    /**
     * Receives the BIN answer as an OpenBankInfo. A failed lookup, or a card of no supported bank,
     * gives null info with the message to show (null for a network failure).
     */
    public abstract static class OpenBankSubscriber extends BaseObserver {

        public OpenBankSubscriber(Context context, boolean cancelable, boolean isShowDialog) {
            super(context, cancelable, isShowDialog);
        }

        public abstract void onBankInfo(OpenBankInfo openBankInfo, String errorMsg);

        @Override
        public void onSuccess(Object o) {
            ResponseResult result = (ResponseResult) o;
            if (!result.isSuccess()) {
                onBankInfo(null, result.retMsg);
                return;
            }
            OpenBankInfo openBankInfo;
            try {
                openBankInfo = OpenBankInfo.constructCardAdd(new JSONObject(String.valueOf(result.retData)));
            } catch (Exception e) {
                e.printStackTrace();
                openBankInfo = null;
            }
            onBankInfo(openBankInfo, openBankInfo == null ? "暂不支持此银行，请更换银行卡" : null);
        }

        @Override
        public void onFailure(Throwable e) {
            onBankInfo(null, null);
        }
    }
}
