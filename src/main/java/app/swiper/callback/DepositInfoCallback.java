/*
 * Handles the deposit-details reply that BrushBackCheckCallback requests when the merchant is not
 * collecting. On success it reads the deposit amount and the lpmercd value, stores lpmercd in the
 * activity's unusedText, and opens the activity's remove-member dialog with the trade type text
 * and that amount. Parse errors, server failures and connection events show a message dialog
 * instead.
 */
package app.swiper.callback;

import com.belrivio.net.http.HttpConnectEvent;
import com.belrivio.net.http.ResultServices;
import com.dorledex.swiper.activity.CommonPaymentCollectionActivity;

import app.protocol.BaseMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class DepositInfoCallback extends BaseMessage {

    public final CommonPaymentCollectionActivity activity;
    public final String tradeType;

    /**
     * tradeType receives the message text that BrushBackCheckCallback read from the first reply;
     * it is passed through to the dialog unchanged.
     */
    public DepositInfoCallback(CommonPaymentCollectionActivity activity, String tradeType) {
        super(2);
        this.activity = activity;
        this.tradeType = tradeType;
    }

    @Override
    public void onResult(ResultServices resultServices) {
        if (resultServices.isSuccess()) {
            try {
                JSONObject json = new JSONObject(resultServices.retData);
                // getString throws when any of these keys is missing, so a partial reply shows the
                // parse error dialog and opens no deposit dialog.
                String depositAmt = json.getString("depositAmt");
                json.getString("depositDescription");
                // unusedText is written before the dialog opens, so a later deposit confirmation
                // can read it as the user number.
                this.activity.unusedText = json.getString("lpmercd");
                CommonPaymentCollectionActivity.showRemoveMemberDialog(this.activity, this.tradeType, depositAmt);
            } catch (JSONException e) {
                e.printStackTrace();
                CommonPaymentCollectionActivity.showMessageDialog(this.activity, "解析错误");
            }
        } else {
            CommonPaymentCollectionActivity.showMessageDialog(this.activity, resultServices.retMsg);
        }
    }

    @Override
    public void onConnectEvent(HttpConnectEvent httpConnectEvent) {
        CommonPaymentCollectionActivity.showMessageDialog(this.activity, "网络请求失败");
    }

    @Override
    public void onPendingStatus() {
    }
}
