/*
 * Handles the opening-bank lookup in one of two modes fixed at construction. In fill-in mode it
 * stores the returned bank info and posts BankNameUpdater to the UI thread to show it. In verify
 * mode it compares the returned bank name with the text currently in bankInfoText. A match
 * notifies the activity; otherwise a mismatch warning is shown. Unparsable data shows a
 * not-supported warning in either mode.
 */
package app.merchant.callbacks;

import android.widget.Toast;
import com.ralbevex.register.R;
import com.ralbevex.register.bean.OpenBankInfo;
import com.ralbevex.register.merchant.MerchantRegisterActivity;
import com.belrivio.net.http.HttpConnectEvent;
import com.belrivio.net.http.HttpListener;
import com.belrivio.net.http.ResultServices;

import org.json.JSONException;
import org.json.JSONObject;

import config.BusinessFactory;

public class BankInfoCallback implements HttpListener {
    private final MerchantRegisterActivity activity;
    /**
     * True when checking a bank name already on screen; false when only filling the name in.
     */
    private final boolean verifyBankName;

    public BankInfoCallback(MerchantRegisterActivity activity, boolean verifyBankName) {
        this.activity = activity;
        this.verifyBankName = verifyBankName;
    }

    @Override
    public void onResult(ResultServices result) {
        if (result.isSuccess()) {
            JSONObject json;
            try {
                json = new JSONObject(result.retData);
            } catch (JSONException e) {
                e.printStackTrace();
                json = null;
            }
            if (json == null) {
                activity.bankInfoText.setTextColor(activity.getResources().getColor(R.color.yelo));
                activity.bankInfoText.setText(R.string.not_support_bank);
            } else {
                activity.openBankInfo = OpenBankInfo.construct(json);
                if (verifyBankName) {
                    String bankName = activity.openBankInfo.bankname;
                    String typedName = activity.bankInfoText.getText().toString().trim();
                    // Only the typed text is trimmed, so a returned name with surrounding spaces
                    // never matches.
                    if (bankName != null && bankName.equals(typedName)) {
                        activity.onOpenBankVerified();
                    } else {
                        activity.bankInfoText.setTextColor(activity.getResources().getColor(R.color.yelo));
                        activity.bankInfoText.setText(R.string.open_bank_not_same);
                    }
                } else {
                    activity.runOnUiThread(new BankNameUpdater(activity));
                }
            }
        } else if (verifyBankName) {
            activity.bankInfoText.setTextColor(activity.getResources().getColor(R.color.yelo));
            activity.bankInfoText.setText(result.retMsg);
        }
    }

    @Override
    public void onConnectEvent(HttpConnectEvent event) {
        BusinessFactory.showToast(activity, activity.getString(R.string.socket_fail), Toast.LENGTH_SHORT);
    }
}
