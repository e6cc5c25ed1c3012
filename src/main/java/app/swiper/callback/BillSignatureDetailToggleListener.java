/*
 * Switches the signature-bill list between its summary rows and its full detail rows, using the
 * clicked view's tag as the state. Collapsing copies summaryItems into displayItems and refreshes
 * the adapter. Expanding either reuses the detailItems already held, or first fetches them with a
 * GET to the sign-detail endpoint, whose answer BillSignatureDetailCallback handles.
 */
package app.swiper.callback;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.belrivio.net.http.ApiRequest;
import com.belrivio.net.http.HttpRequest;
import com.belrivio.net.http.ListenerHttpTask;
import com.belrivio.net.http.NameValuePair;
import com.belrivio.net.http.RequestParams;
import com.dorledex.swiper.R;
import com.dorledex.swiper.activity.BillSignatureActivity;

import util.PathJoiner;

import java.util.ArrayList;

/**
 * 处理收起/显示详情
 *
 */
public class BillSignatureDetailToggleListener implements View.OnClickListener {

    private final BillSignatureActivity activity;

    public BillSignatureDetailToggleListener(BillSignatureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Any tag other than "OPEN" counts as collapsed, including a missing tag, since
        // String.valueOf(null) yields "null".
        if (TextUtils.equals(String.valueOf(v.getTag()), "OPEN")) {
            // 收起
            v.setTag("CLOSE");
            v.setPadding(v.getPaddingLeft(), v.getPaddingTop(), v.getPaddingRight(), 0);
            TextView textView = (TextView) v.findViewById(R.id.textView);
            v.findViewById(R.id.arrow).setSelected(false);
            textView.setText("显示详情");
            // Collapsing needs no network call, because the summary rows are held locally on the
            // activity.
            activity.displayItems.clear();
            activity.displayItems.addAll(activity.summaryItems);
            activity.adapter.notifyDataSetChanged();
        } else {
            // An empty detail list is treated the same as null, so it is requested again rather
            // than shown.
            if (activity.detailItems == null || activity.detailItems.size() == 0) {
                activity.showProgress(null);
                BillSignatureDetailCallback listener = new BillSignatureDetailCallback(activity, v);
                new ListenerHttpTask(false, listener);
                String sid = activity.sid;
                // The sid goes into the path and, when it is non-empty, also into a query
                // parameter. With sid "A1", the path is trade/getSignDetail/A1, joined under
                // "v1.0/" by PathJoiner.
                StringBuilder builder = new StringBuilder().append("trade/getSignDetail/").append(sid);
                ArrayList<NameValuePair> params = new ArrayList<>();
                if (!TextUtils.isEmpty(sid)) {
                    params.add(new NameValuePair("sid", sid));
                }
                ApiRequest request = ApiRequest.createWithLoading(activity, null, HttpRequest.RequestMethod.GET, true);
                request.url = PathJoiner.join("v1.0/", builder.toString());
                RequestParams requestParams = request.requestParams;
                // Pairs that have a string value are added as strings; any other pair contributes
                // its object value.
                for (NameValuePair pair : params) {
                    if (pair.getValue() != null) {
                        requestParams.putString(pair.getName(), pair.getValue());
                        continue;
                    }
                    requestParams.putObject(pair.getName(), pair.getObject());
                }
                request.setCallbackWithFlag(false, listener);
                request.execute();
            } else {
                BillSignatureActivity.showDetail(activity, v);
            }
        }
    }
}
