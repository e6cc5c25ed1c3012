/*
 * Answers the DeviceInfo queries by delegating to app singletons and utility classes. User type
 * and token come from DataUtils, and carrier, device id, IMEI and IMSI come from DeviceUtil with
 * App.instance as the context. Channel, root status, GPS coordinates and the push installation id
 * come from their own helpers. No state is kept here, so each call reads the current value.
 */
package app.merchant;

import android.text.TextUtils;

import com.fenvetix.library.util.ChannelUtil;
import com.fenvetix.library.util.DeviceUtil;
import com.fenvetix.library.util.RootUtil;
import com.fenvetix.library.util.Util;
import com.fenvetix.shoudanmax.App;
import com.fenvetix.shoudanmax.bean.data.DataUtils;

import java.util.UUID;

import location.GpsHelper;
import config.DeviceInfo;
import app.push.PushManager;
import app.util.StringHelper;

public class DeviceInfoProvider implements DeviceInfo {
    @Override
    public String getUserType() {
        // Both branches yield the current user type, and an empty type gives "" either way.
        return DataUtils.getInstance().getUserTypeInfoMax().getCurrentUserType().equals("") ? "" : DataUtils.getInstance().getUserTypeInfoMax().getCurrentUserType();
    }

    @Override
    public String getPhoneIsp() {
        return DeviceUtil.getPhoneISP(App.instance);
    }

    @Override
    public String newUuid() {
        // Each call makes a fresh random id of 32 hex characters with the dashes removed; unlike
        // DeviceIdProvider, the value is neither cached nor stored.
        return UUID.randomUUID().toString().replace("-", "");
    }

    @Override
    public String getToken2() {
        return DataUtils.getInstance().getLoginInfoMax().getToken();
    }

    @Override
    public String getChannel() {
        return ChannelUtil.getChannel(Util.getAppChannel());
    }

    @Override
    public String getRootStatus() {
        // Rooted devices report "01" and all others report "00".
        return RootUtil.isDeviceRooted() ? "01" : "00";
    }

    @Override
    public String getDeviceId() {
        return DeviceUtil.getDeviceId(App.instance);
    }

    @Override
    public String getLocation() {
        GpsHelper gps = GpsHelper.getInstance();
        double d = GpsHelper.getInstance().latitude;
        // A latitude of exactly 0.0 counts as no fix and gives ""; otherwise the result is
        // "lat,lng", so 31.2 and 121.5 give "31.2,121.5".
        return d == 0.0d ? "" : StringHelper.newBuilderOf("").append(gps.latitude).append(",").append(gps.longitude).toString();
    }

    @Override
    public String getImei() {
        return DeviceUtil.getIMEI(App.instance);
    }

    @Override
    public String getImsi() {
        return DeviceUtil.getIMSI(App.instance);
    }

    @Override
    public String getCachedId() {
        // A null or empty installation id is reported as "".
        if (TextUtils.isEmpty(PushManager.installationId)) {
            return "";
        }
        return PushManager.installationId;
    }
}
