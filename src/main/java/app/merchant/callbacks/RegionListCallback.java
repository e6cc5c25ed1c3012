/*
 * Receives a parsed region list and passes it to the activity for display, ignoring empty lists.
 * Connection events are only logged with their message.
 */
package app.merchant.callbacks;

import com.ralbevex.register.bean.Region;
import com.ralbevex.register.merchant.MerchantRegisterActivity;
import com.belrivio.net.http.HttpConnectEvent;

import java.util.List;

import app.protocol.SdkUtils;
import bankcard.RegionCallback;

public class RegionListCallback extends RegionCallback {
    private final MerchantRegisterActivity activity;

    public RegionListCallback(MerchantRegisterActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public void onRegionsParsed(List<Region> regionList) {
        // An empty list leaves whatever regions are already shown unchanged.
        if (regionList.size() > 0) {
            activity.showRegions(regionList);
        }
    }

    @Override
    public void onConnectEvent(HttpConnectEvent event) {
        SdkUtils.logWithException(null, event.message, null);
    }
}
