/*
 * Builds the HTTP header map the app attaches to its API requests, from device identity, app
 * version and channel, the stored app id and access token, and two fresh random identifiers,
 * through one shared instance created when the class loads.
 */
package com.fenvetix.appcomponent.common;

import app.util.TextHelper;

import android.content.Context;
import android.text.TextUtils;

import com.fenvetix.appcomponent.lakalaweex.util.AppUtil;
import com.fenvetix.library.util.DeviceUtil;
import com.fenvetix.appcomponent.lakalaweex.util.SPUtils;
import com.fenvetix.library.util.StringUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class HttpUtil {

    /**
     * Created eagerly when the class loads, and the private constructor leaves getInstance as the
     * only way to reach it.
     */
    private static HttpUtil instance = new HttpUtil();

    private HttpUtil() {
    }

    public static HttpUtil getInstance() {
        return instance;
    }

    /**
     * Returns a new map on each call, so every request gets its own X-Trace-Id and X-Client-Series
     * values; the Authorization value is the stored token prefixed with "Bearer ".
     */
    public Map<String, String> getHeader(Context context) {
        String deviceId = DeviceUtil.getDeviceId(context);
        // A null device id would fail at the replace call below, so it is first turned into an
        // empty string; any double quotes are then removed.
        if (StringUtil.isEmpty(deviceId)) {
            deviceId = "";
        }
        deviceId = deviceId.replace("\"", "");

        String appChannel = AppUtil.getInstance(context).getAppChannel();
        appChannel = TextUtils.isEmpty(appChannel) ? "" : appChannel;

        // A 36-character UUID minus its four dashes leaves 32 hex characters, and X-Client-Series
        // below is drawn separately, so the two ids differ.
        String xTranceId = UUID.randomUUID().toString().replace("-", "");

        // The puts that follow need the returned map to accept further entries.
        Map<String, String> headerMap = TextHelper.singletonMap("app_channel_id", appChannel);
        headerMap.put("X-APPID", SPUtils.getString("appId"));
        headerMap.put("X-Client-Ver", AppUtil.getInstance(context).getAppVersionCode()); // 版本号
        headerMap.put("X-Internal-Ver", AppUtil.getInstance(context).getInternalVersion()); // 内部版本号
        headerMap.put("X-Client-Ex", AppUtil.getInstance(context).getAppVersionName()); // 扩展信息，默认版本名
        headerMap.put("X-Device-Id", deviceId); // 设备ID
        headerMap.put("X-Device-Model", DeviceUtil.getPhoneModel()); // 设备型号
        headerMap.put("X-Device-Name", android.os.Build.DEVICE); // 设备名称
        headerMap.put("X-Device-Manufacture", DeviceUtil.getPhoneManufacturer()); // 设备厂商
        headerMap.put("X-Client-Platform", "Android"); // 平台类型
        headerMap.put("X-Device-Location", ""); // 设备当前定位
        headerMap.put("X-Tel-OP", DeviceUtil.getPhoneISP(context)); // 移动运营商
        headerMap.put("Authorization", "Bearer " + SPUtils.getString("accessToken")); // 认证Token，Bearer  +token
        headerMap.put("Content-Type", "application/json;charset=utf-8");
        headerMap.put("X-Client-Series", UUID.randomUUID().toString().replace("-", ""));
        headerMap.put("X-Trace-Id", xTranceId);  // 唯一请求标识，当前APP生成

        // A missing IMEI or IMSI is sent as an empty string, so both headers are always present.
        String imei = DeviceUtil.getIMEI(context);
        if (TextUtils.isEmpty(imei))
            imei = "";
        headerMap.put("X-IMEI", imei);

        String imsi = DeviceUtil.getIMSI(context);
        if (TextUtils.isEmpty(imsi))
            imsi = "";
        headerMap.put("X-IMSI", imsi);

        return headerMap;
    }

    /**
     * True for the inclusive range 200 to 299: 204 gives true, while 199 and 300 give false.
     */
    private boolean isOk(int code) {
        if (code >= 200 && code <= 299) {
            return true;
        }
        return false;
    }

}
