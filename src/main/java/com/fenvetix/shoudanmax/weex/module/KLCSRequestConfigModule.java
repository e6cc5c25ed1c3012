/*
 * Lets Weex pages read native state directly as return values: the sticky ad event as JSON,
 * business flags and merchant fields from the DataUtils singleton, HTTP request headers built from
 * device and session data, and the server base URL. reloadMerchantInfo works asynchronously
 * instead. It fetches user info, stores it in DataUtils, rebuilds a merchant bean from that store
 * and passes it to the callback as a JSON object.
 */
package com.fenvetix.shoudanmax.weex.module;

import app.util.AppHelper;

import app.dorledex.bridge.SessionBridge;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.common.ui.bean.AdDateBean;
import com.fenvetix.library.util.DeviceUtil;
import com.fenvetix.library.util.LKlPreferencesKey;
import com.fenvetix.library.util.LklPreferences;
import com.fenvetix.library.util.Util;
import com.fenvetix.shoudanmax.bean.data.DataUtils;
import com.fenvetix.shoudanmax.bean.data.MerchantInfo_Max;
import com.fenvetix.shoudanmax.bean.data.MerchantInfo_Status_One;
import com.fenvetix.shoudanmax.request.ResponseResult;
import com.fenvetix.shoudanmax.request.BaseObserver;

import app.merchant.DeviceInfoProvider;

import java.util.HashMap;
import java.util.Map;

import org.apache.weex.annotation.JSMethod;
import org.apache.weex.bridge.JSCallback;
import org.apache.weex.common.WXModule;

import push.PushSupport;

import org.greenrobot.eventbus.EventBus;

import com.fenvetix.library.util.EnvConfig;

/**
 * 从原生获取信息
 */

public class KLCSRequestConfigModule extends WXModule {
    private static final String TAG = KLCSRequestConfigModule.class.getSimpleName();

    @JSMethod(uiThread = false)
    public String getAdData() {
        // Returns the last AdDateBean posted as a sticky event. If none was posted the bean is
        // null and fastjson serialises it as the text "null".
        AdDateBean adDateBean = EventBus.getDefault().getStickyEvent(AdDateBean.class);
        String jsonStr = JSON.toJSONString(adDateBean);
        return jsonStr;
    }

    @JSMethod(uiThread = false)
    public Map<String, Boolean> getBusinessStatus() {
        // Each of the three fixed keys gets a value, so JS can read them without checking for
        // presence.
        Map<String, Boolean> paramsMap = new HashMap<>();
        // D+0
        boolean isOpenD0 = DataUtils.getInstance().getConfigInfoMax().isD0Usable();
        paramsMap.put("isOpenD0", isOpenD0);
        // 扫码
        String scanStatus = DataUtils.getInstance().getConfigInfoMax().getScanPayStatus();
        // Scan pay counts as open only for the exact string "1"; null or any other value gives
        // false.
        boolean isOpenScanPay = "1".equals(scanStatus);
        paramsMap.put("isOpenScanPay", isOpenScanPay);
        // Quick pay is shown only when the stored MAIN_RIGHT_TYPE int equals 0.
        boolean isShowQuickPay = (LklPreferences.getInstance().getInt(LKlPreferencesKey.MAIN_RIGHT_TYPE) == 0);
        paramsMap.put("isShowQuickPay", isShowQuickPay);
        return paramsMap;
    }

    @JSMethod(uiThread = false)
    public Map<String, String> getMerchantInfo() {
        MerchantInfo_Max merchantInfoMax = DataUtils.getInstance().getMerchantInfoMax();
        String merchantNo = "";
        String merchantStatus = "";
        String realName = "";
        String loginName = "";
        // With no cached merchant info, all four fields fall back to empty strings, so every key
        // is still present for JS.
        if (merchantInfoMax != null) {
            loginName = merchantInfoMax.getLoginName();
            // String.valueOf turns the numeric status into text, e.g. 5 becomes "5".
            merchantStatus = String.valueOf(merchantInfoMax.getMerchantStatus());
            merchantNo = merchantInfoMax.merchantNo();
            realName = merchantInfoMax.realName();
        }
        Map<String, String> merchantInfoMap = new HashMap<>();
        merchantInfoMap.put("merchantNo", merchantNo);
        merchantInfoMap.put("merchantStatus", merchantStatus);
        merchantInfoMap.put("realName", realName);
        merchantInfoMap.put("loginName", loginName);
        return merchantInfoMap;
    }

    @JSMethod(uiThread = false)
    public Map getRequestHeaders() {
        DeviceInfoProvider deviceInfoProvider = new DeviceInfoProvider();
        // A new map is built on each call, starting with fixed values for X-SHA1 and X-CRC32. A
        // later put with the same key would replace an earlier value.
        HashMap headers = AppHelper.mapOfPairs("X-SHA1", "sha1_init_default",
                "X-CRC32", "crc32_init_default");
        headers.put("X-Client-CHN", deviceInfoProvider.getChannel());
        headers.put("Content-Type", "application/json");
        headers.put("X-Client-Platform", "Android");
        headers.put("X-Device-Id", deviceInfoProvider.getDeviceId());
        String token2 = deviceInfoProvider.getToken2();
        // The authorization header is added only for a token that is non-null, non-empty and not
        // the literal text "null". It is sent as "Bearer " followed by the token.
        if (token2 != null && !"".equals(token2) && !"null".equals(token2)) {
            headers.put("AUTHORIZATION", "Bearer ".concat(token2));
        }
        // Location, push ID and user type headers are left out entirely when their values are
        // empty, rather than sent blank.
        if (!TextUtils.isEmpty(deviceInfoProvider.getLocation())) {
            headers.put("X-Device-Location", deviceInfoProvider.getLocation());

        }
        headers.put("X-Client-Ver", Util.getVersionCode());
        headers.put("X-Client-Series", deviceInfoProvider.newUuid());
        headers.put("X-Client-PV", "MPOSMAX");
        if (!TextUtils.isEmpty(deviceInfoProvider.getCachedId()))
            headers.put("X-Push-ID", deviceInfoProvider.getCachedId());
        if (!TextUtils.isEmpty(deviceInfoProvider.getUserType()))
            headers.put("X-Client-TEMPLATE", deviceInfoProvider.getUserType());
        headers.put("X-Device-Model", DeviceUtil.getPhoneModel());
        headers.put("X-Device-Manufacture", DeviceUtil.getPhoneManufacturer());
        headers.put("X-Tel-OP", deviceInfoProvider.getPhoneIsp());
        headers.put("X-Device-Name", Build.DEVICE);
        headers.put("X-IMEI", deviceInfoProvider.getImei());
        headers.put("X-IMSI", deviceInfoProvider.getImsi());
        headers.put("X-Device-Root",deviceInfoProvider.getRootStatus());
        return headers;
    }

    @JSMethod(uiThread = false)
    public String getUrl() {
        String KA_URL = "https://mposserver.example/mpos_klcs/api/";
        // EnvConfig.url receives the first 40 characters of the literal, which leaves off its
        // final slash.
        String ka_url = EnvConfig.url(KA_URL.substring(0, 40));
        return ka_url;
    }

    @JSMethod(uiThread = false)
    public boolean isNeedOpenMerchant() {
        // Returns true only when the cached merchant status is exactly 5.
        int status = DataUtils.getInstance().getMerchantInfoMax().getMerchantStatus();
        return status == 5;
    }

    @JSMethod
    public void reloadMerchantInfo(JSCallback callback) {
        final Activity activity = PushSupport.getInstance().getTopActivity();
        SessionBridge.getInstance().fetchUserInfo(new BaseObserver(activity, true, false) {
            @Override
            public void onSuccess(Object o) {
                ResponseResult responseResult = (ResponseResult) o;
                // Only a successful response updates DataUtils and invokes the callback; otherwise
                // neither happens.
                if (responseResult.isSuccess()) {
                    // retData is stored into the cached merchant info first, so the bean built
                    // next reflects the fresh data.
                    DataUtils.getInstance().getMerchantInfoMax().saveMerchantInfoFromJson((JSONObject) responseResult.retData);
                    // Round-tripping the cached merchant object through JSON yields a separate
                    // MerchantBean. Its fields can then be overwritten without changing the cache.
                    MerchantInfo_Status_One.MerchantBean merchantBean = JSON.parseObject(JSON.toJSONString(DataUtils.getInstance().getMerchantInfoMax().getMerchant()), MerchantInfo_Status_One.MerchantBean.class);
                    merchantBean.setContactName(DataUtils.getInstance().getMerchantInfoMax().realName());
                    merchantBean.setIdcardNo(DataUtils.getInstance().getMerchantInfoMax().idCardNo());
                    String userName = merchantBean.getUserName();
                    // User names that already contain "*" are kept as they are; others are passed
                    // through Util.formatUserName.
                    if (userName != null && !userName.contains("*")) {
                        userName = Util.formatUserName(userName);
                        merchantBean.setUserName(userName);
                    }
                    // The account number and name are copied in only when the bean has a settle
                    // object.
                    if (merchantBean.getSettle() != null) {
                        merchantBean.getSettle().setAcctNo(DataUtils.getInstance().getMerchantInfoMax().bankNo());
                        merchantBean.getSettle().setAcctName(DataUtils.getInstance().getMerchantInfoMax().acctName());
                    }
                    String jsonStr = JSON.toJSONString(merchantBean);
                    // The callback receives a parsed JSONObject rather than the JSON text.
                    callback.invoke(JSON.parseObject(jsonStr));
                }
            }

            @Override
            public void onFailure(Throwable e) {

            }
        });
    }
}
