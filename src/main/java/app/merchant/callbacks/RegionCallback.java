/*
 * Fills in the merchant's region from a location lookup reply. A non-empty province fills the
 * region text and the province, city and district names and codes in registerInfo, and clears the
 * need to pick a region by hand. An empty province, bad JSON, a failed reply or a connection error
 * all end in activity.onRegionNotFound.
 */
package app.merchant.callbacks;

import android.text.TextUtils;
import android.view.View;

import com.ralbevex.register.merchant.MerchantRegisterActivity;
import com.belrivio.net.http.HttpConnectEvent;
import com.belrivio.net.http.HttpListener;
import com.belrivio.net.http.ResultServices;

import app.protocol.SdkUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class RegionCallback implements HttpListener {
    public final MerchantRegisterActivity activity;

    public RegionCallback(MerchantRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(ResultServices resultService) {
        SdkUtils.logWithException(null, "进度框隐藏", null);
        if (resultService.isSuccess()) {
            try {
                JSONObject obj = new JSONObject(resultService.retData);
                // optString returns "" for missing keys, so only the province is tested for
                // emptiness; city and district may still be empty.
                String privince = obj.optString("provinceName");
                String city = obj.optString("cityName");
                String area = obj.optString("districtName");
                if (!TextUtils.isEmpty(privince)) {
                    // Names are joined without separators, for example "A" + "B" + "C" shows as
                    // "ABC".
                    activity.regionText.setText(privince + city + area);

                    activity.registerInfo.setProvince(privince);
                    activity.registerInfo.setCity(city);
                    activity.registerInfo.setDistrict(area);

                    activity.registerInfo.setProvinceCode(obj.optString("province"));
                    activity.registerInfo.setCityCode(obj.optString("city"));
                    activity.registerInfo.setDistrictCode(obj.optString("district"));
                    // Marks the region as set, so no manual choice is needed, and hides the tip
                    // view.
                    activity.needSelectRegion = false;
                    activity.regionTipView.setVisibility(View.GONE);
                } else {

                    activity.onRegionNotFound();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                activity.onRegionNotFound();
            }
        } else {
            SdkUtils.logWithException(null, resultService.retMsg, null);
            activity.onRegionNotFound();
        }
    }

    @Override
    public void onConnectEvent(HttpConnectEvent event) {
        SdkUtils.logWithException(null, "进度框隐藏", null);
        SdkUtils.logWithException(null, event.message, null);
        activity.onRegionNotFound();
    }
}
