/*
 * Fills the credit bank list screen from a server reply: a successful reply's JSON array becomes
 * beans appended to bankList before the adapter refreshes, a failed reply toasts retMsg, and a
 * connection event toasts socket_fail.
 */
package app.register.bank;

import com.ralbevex.register.R;
import com.ralbevex.register.authentication.CreditBankListActivity;
import com.ralbevex.register.bean.CreditBankShowMaxBean;
import com.belrivio.net.http.HttpConnectEvent;
import com.belrivio.net.http.ResultServices;

import app.protocol.BaseMessage;

import config.BusinessFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CreditBankListCallback extends BaseMessage {

    public final CreditBankListActivity activity;

    public CreditBankListCallback(CreditBankListActivity creditBankListActivity) {
        super(2);
        this.activity = creditBankListActivity;

    }

    @Override
    public void onResult(ResultServices paramResultServices) {

        if (paramResultServices.a()) {
            try {
                // Entries are appended to whatever bankList already holds, so a second call adds
                // the banks again instead of replacing them.
                JSONArray responseJson = new JSONArray(paramResultServices.retData);
                for (int i = 0; i < responseJson.length(); i++) {
                    JSONObject data = responseJson.optJSONObject(i);
                    activity.bankList.add(new CreditBankShowMaxBean(data));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // A parse error stops the loop, yet the adapter is still notified, so entries added
            // before the error are shown.
            activity.bankAdapter.notifyDataSetChanged();
        } else {
          BusinessFactory.showToast(activity.activity,paramResultServices.retMsg,0);
        }

    }

    @Override
    public void onConnectEvent(HttpConnectEvent paramHttpConnectEvent) {
        BusinessFactory.showToast(activity.activity,activity.activity.getString(R.string.socket_fail),0);
    }
}
