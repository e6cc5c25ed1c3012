/*
 * Receives the response to the signature-detail request. On success it parses the returned JSON
 * into the activity's detail data and shows that detail for the clicked row. On failure it shows
 * the server's message. The progress dialog is dismissed on both the result path and the
 * connection-event path.
 */
package app.swiper.callback;

import android.view.View;
import android.widget.Toast;

import com.belrivio.net.http.HttpConnectEvent;
import com.belrivio.net.http.HttpListener;
import com.belrivio.net.http.ResultServices;
import com.dorledex.swiper.activity.BillSignatureActivity;

import config.BusinessFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class BillSignatureDetailCallback implements HttpListener {

    private final BillSignatureActivity activity;
    private final View view;

    public BillSignatureDetailCallback(BillSignatureActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onResult(ResultServices resultService) {
        activity.progressDialog.dismiss();
        if (resultService.isSuccess()) {
            JSONObject data;
            try {
                data = new JSONObject(resultService.retData);
                BillSignatureActivity.parseDetail(activity, data);
                // The view is the toggle row the user clicked, passed in by
                // BillSignatureDetailToggleListener, so showDetail updates that same row.
                BillSignatureActivity.showDetail(activity, view);
            } catch (JSONException e) {
                // Malformed JSON leaves the details unshown, and the user is told so.
                e.printStackTrace();
                BusinessFactory.showToast(activity, "解析错误", Toast.LENGTH_SHORT);
            }
        } else {
            BusinessFactory.showToast(activity, resultService.retMsg, Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onConnectEvent(HttpConnectEvent event) {
        // A connection event only closes the progress dialog; unlike a failed result, it shows no
        // toast.
        activity.progressDialog.dismiss();
    }
}
