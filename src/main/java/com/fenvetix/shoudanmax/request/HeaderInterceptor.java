/*
 * OkHttp interceptor that copies each outgoing request, attaches client, device and session
 * headers read from a DeviceInfoProvider, and passes the copy down the chain. The provider is
 * created once, but its values are read again for every request, so a new token or push id applies
 * from the next call on. Each header goes through addHeader, which filters the key and the value.
 */
package com.fenvetix.shoudanmax.request;

import android.os.Build;
import android.text.TextUtils;

import com.fenvetix.library.util.DeviceUtil;
import com.fenvetix.library.util.Util;
import com.module.base.util.StringUtil;

import java.io.IOException;

import app.merchant.DeviceInfoProvider;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import config.DeviceInfo;

public class HeaderInterceptor implements Interceptor {

    /**
     * Declared as DeviceInfo but always assigned a DeviceInfoProvider, which is why every cast to
     * DeviceInfoProvider below succeeds.
     */
    public final DeviceInfo clientInfo;

    public HeaderInterceptor() {
        this.clientInfo = new DeviceInfoProvider();
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originRequest = chain.request();
        Request.Builder requestBuilder = originRequest.newBuilder();

        // addHeader appends rather than replaces, so a header the original request already has
        // keeps its value and gains a second one.
        addHeader(requestBuilder, "X-SHA1", "sha1_init_default");
        addHeader(requestBuilder, "X-CRC32", "crc32_init_default");
        addHeader(requestBuilder, "X-Client-CHN", ((DeviceInfoProvider) clientInfo).getChannel());
        addHeader(requestBuilder, "Content-Type", "application/json");
        addHeader(requestBuilder, "X-Client-Platform", "Android");
        addHeader(requestBuilder, "X-Device-Id", ((DeviceInfoProvider) clientInfo).getDeviceId());
        String authorization = ((DeviceInfoProvider) clientInfo).getToken2();
        // A null or empty token, or the literal text "null", counts as no session and the
        // AUTHORIZATION header is removed; otherwise a token "abc" goes out as "Bearer abc".
        if (null == authorization || "".equals(authorization) || "null".equals(authorization)) {
            // The name is filtered here too so that it matches the name addHeader would have used.
            requestBuilder.removeHeader(StringUtil.filter("AUTHORIZATION"));
        } else {
            authorization = "Bearer " + authorization;
            addHeader(requestBuilder, "AUTHORIZATION", authorization);
        }
        // The location, push id and template headers are sent only when non-empty; the remaining
        // headers are always sent, with "" for a null value.
        if (!TextUtils.isEmpty(((DeviceInfoProvider) clientInfo).getLocation())) {
            addHeader(requestBuilder, "X-Device-Location", ((DeviceInfoProvider) clientInfo).getLocation());
        }
        addHeader(requestBuilder, "X-Client-Ver", Util.getVersionCode());
        addHeader(requestBuilder, "X-Client-Series", ((DeviceInfoProvider) clientInfo).newUuid());
        addHeader(requestBuilder, "X-Client-PV", "MPOSMAX");
        if (!TextUtils.isEmpty(((DeviceInfoProvider) clientInfo).getCachedId())) {
            addHeader(requestBuilder, "X-Push-ID", ((DeviceInfoProvider) clientInfo).getCachedId());
        }
        if (!TextUtils.isEmpty(((DeviceInfoProvider) clientInfo).getUserType())) {
            addHeader(requestBuilder, "X-Client-TEMPLATE", ((DeviceInfoProvider) clientInfo).getUserType());
        }
        addHeader(requestBuilder, "X-Device-Model", DeviceUtil.getPhoneModel());
        addHeader(requestBuilder, "X-Device-Manufacture", DeviceUtil.getPhoneManufacturer());
        addHeader(requestBuilder, "X-Tel-OP", ((DeviceInfoProvider) clientInfo).getPhoneIsp());
        addHeader(requestBuilder, "X-Device-Name", Build.DEVICE);
        addHeader(requestBuilder, "X-IMEI", ((DeviceInfoProvider) clientInfo).getImei());
        addHeader(requestBuilder, "X-IMSI", ((DeviceInfoProvider) clientInfo).getImsi());
        addHeader(requestBuilder, "X-Device-Root", ((DeviceInfoProvider) clientInfo).getRootStatus());

        Request newRequest = requestBuilder.build();
        return chain.proceed(newRequest);
    }

    /**
     * The key and value are both filtered. A null value becomes "" before reaching the builder, so
     * addHeader() never receives a null value.
     */
    public final void addHeader(Request.Builder requestBuilder, String key, String value) {
        key = StringUtil.filter(key);
        value = value == null ? "" : StringUtil.filter(value);
        requestBuilder.addHeader(key, value);
    }

}
