/*
 * Handles the response to a request sent from the result-confirmation screen. It reads a phone
 * number from the G_CSH object of the returned JSON and dials it when present. Parse errors and
 * connection events each show a toast, and a pending status does nothing.
 */
package app.swiper.callback;

import android.text.TextUtils;
import android.widget.Toast;

import app.protocol.BaseMessage;
import app.protocol.SdkUtils;

import com.belrivio.net.http.HttpConnectEvent;
import com.belrivio.net.http.ResultServices;
import com.dorledex.swiper.R;
import com.dorledex.swiper.activity.ConfirmResultActivity;

import config.BusinessFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfirmResultServiceCallback extends BaseMessage {

    private final ConfirmResultActivity activity;

    public ConfirmResultServiceCallback(ConfirmResultActivity activity) {
        super(2);
        this.activity = activity;
    }

    @Override
    public void onResult(ResultServices resultService) {
        try {
            JSONObject obj = new JSONObject(resultService.retData);
            // getJSONObject throws when G_CSH is absent. The catch then skips dialing and says so.
            JSONObject gcsh = obj.getJSONObject("G_CSH");
            // optString with a "" default means a missing or empty tel field just skips the dial
            // without any error.
            String phone = gcsh.optString("tel", "");
            if (!TextUtils.isEmpty(phone)) {
                SdkUtils.dialPhone(activity, phone);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            BusinessFactory.showToast(activity, "解析错误", Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onConnectEvent(HttpConnectEvent event) {
        // The toast text comes from the socket_fail string resource, so the message can be changed
        // without touching this class.
        BusinessFactory.showToast(activity, activity.getString(R.string.socket_fail), Toast.LENGTH_SHORT);
    }

    @Override
    public void onPendingStatus() {
    }
}
