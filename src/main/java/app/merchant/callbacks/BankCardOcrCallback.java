/*
 * Handles the bank-card OCR reply by storing the recognised card number on the activity and then
 * querying that number's BIN info. The number is written into the account field only if the lookup
 * returns an account type. The outer and inner listeners share the activity's ocrCardNo field. A
 * failed upload reply, malformed JSON or a missing account type each show the same OCR error
 * toast. A failed BIN query shows the server's own message instead.
 */
package app.merchant.callbacks;

import android.text.TextUtils;
import android.widget.Toast;

import com.ralbevex.register.R;
import com.ralbevex.register.merchant.MerchantRegisterActivity;
import com.belrivio.net.http.HttpConnectEvent;
import com.belrivio.net.http.HttpListener;
import com.belrivio.net.http.NameValuePair2;
import com.belrivio.net.http.ResultServices;

import java.util.ArrayList;

import app.protocol.SdkUtils;
import bankcard.BankCardService;
import bankcard.BaseManager;
import config.BusinessFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class BankCardOcrCallback implements HttpListener {
    private final MerchantRegisterActivity activity;

    public BankCardOcrCallback(MerchantRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(ResultServices result) {
        if (result.isSuccess()) {
            try {
                JSONObject json = new JSONObject(result.retData);
                // Stored on the activity before the lookup starts, so a newer scan overwrites it
                // while this lookup is still in flight.
                activity.ocrCardNo = json.getString("cardNo");
                BaseManager manager = BankCardService.getInstance();
                // Captured as a final local for the anonymous listener. It keeps the number this
                // particular lookup was started for.
                final String cardNo = activity.ocrCardNo;
                HttpListener callback = new HttpListener() {

                    @Override
                    public void onResult(ResultServices result) {
                        if (result.isSuccess()) {
                            try {
                                JSONObject json = new JSONObject(result.retData);

                                // A null or missing accountType means the card was not recognised,
                                // so the form is left untouched.
                                if (json.isNull("accountType")) {
                                    BusinessFactory.showToastRes(activity.hostActivity, R.string.ocr_bank_card_eror);
                                    return;
                                }

                                // Drops stale replies. Example: a scan yields 6222 and a rescan
                                // yields 6228 before the 6222 lookup returns; ocrCardNo is then
                                // 6228, the check fails and 6222 is not written.
                                if (!TextUtils.isEmpty(cardNo) && cardNo.equals(activity.ocrCardNo)) {
                                    activity.accountNumberInput.setText(cardNo);
                                    // Calls the activity's focus-lost handler directly, so the
                                    // same handling that runs when the user leaves the field also
                                    // runs for the filled-in number.
                                    activity.onFocusChange(activity.accountNumberInput, false);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                BusinessFactory.showToastRes(activity.hostActivity, R.string.ocr_bank_card_eror);
                            }
                        } else {
                            BusinessFactory.showToast(activity.hostActivity, result.retMsg, Toast.LENGTH_SHORT);
                        }
                    }

                    @Override
                    public void onConnectEvent(HttpConnectEvent event) {
                    }
                };
                // The card number is a path segment, for example common/bankcard/bininfo/6222, and
                // the parameter list is empty.
                StringBuffer path = new StringBuffer().append("common/bankcard/bininfo/").append(cardNo);
                ArrayList<NameValuePair2> params = new ArrayList<>();
                manager.query(path.toString(), params, callback);
            } catch (JSONException e) {
                e.printStackTrace();
                BusinessFactory.showToastRes(activity.hostActivity, R.string.ocr_bank_card_eror);

            }
        } else {
            BusinessFactory.showToastRes(activity.hostActivity, R.string.ocr_bank_card_eror);
        }
    }

    @Override
    public void onConnectEvent(HttpConnectEvent event) {
        SdkUtils.logWithException(null, activity.getString(R.string.socket_error), null);
    }
}
