/*
 * Prepares the requests this module sends to its gateway. A static block picks baseUrl from the
 * configured environment name when the class loads, and every constructor call fills the
 * instance's Request.Builder with client, device and token headers taken from the registered
 * DeviceInfoProvider. Factories set the URL, method and loading flag; HttpRequest.execute then
 * resolves the URL against baseUrl, may show loadingDialog and posts the call, while onFailure and
 * dismissLoading take the dialog down again. calculateMac signs a field set with a terminal's MAC
 * key.
 */
package com.belrivio.net.http;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.fenvetix.library.util.DeviceUtil;
import com.fenvetix.library.util.EnvConfig;
import com.fenvetix.library.util.Util;
import com.belrivio.net.OldNetModule;
import com.belrivio.net.R;
import com.fenvetix.library.exception.BaseException;
import com.belrivio.net.exception.HttpException;
import com.fenvetix.library.exception.OkhttpParamException;
import com.fenvetix.library.exception.ServerResultDataException;
import com.fenvetix.library.exception.TradeException;

import java.util.Objects;

import config.DeviceInfo;
import config.ModuleConfig;
import widget.LoadingDialog;
import app.protocol.SdkUtils;
import app.merchant.DeviceInfoProvider;
import registry.ModuleRegistry;
import app.util.StringHelper;

public class ApiRequest extends HttpRequest {
    public static String baseUrl;
    /**
     * Read by HttpRequest.execute to decide whether to build and show loadingDialog, and by
     * onFailure to decide whether to dismiss it.
     */
    public boolean showLoading;
    /**
     * Created by execute for a FragmentActivity context that is not finishing, shown through
     * ShowLoadingTask, and set back to null on the UI thread by dismissLoading.
     */
    public LoadingDialog loadingDialog;

    static {
        ModuleConfig globalConfig = ModuleRegistry.getGlobalConfig(OldNetModule.class);
        // A missing module config or environment name throws here, so ApiRequest fails class
        // initialization and no request can be built.
        Objects.requireNonNull(globalConfig);
        String str = ((ModuleConfig) globalConfig).getEnvironment();
        Objects.requireNonNull(str);
        switch (str) {
            case "TestOutSit":
                baseUrl = "https://test.gateway.example/sit/mposmax/mpos_max/api/";
                break;
            case "TestOutUat":
                baseUrl = "https://test.gateway.example/uat/mposmax/mpos_max/api/";
                break;
            case "Spare":
                baseUrl = "https://spare.gateway.example:4443/mpos4.0/api/";
                break;
            case "TestInSit":
                baseUrl = "http://10.177.93.120:8280/mpos_max/api/";
                break;
            case "TestInUat":
                baseUrl = "http://10.177.86.161:8280/mpos_max/api/";
                break;
            case "Produce":
                baseUrl = "https://api.gateway.example/mpos_max/api/";
                break;
            // An unmatched name leaves baseUrl null, and that null is what EnvConfig.url receives.
            default:
                break;
        }
        baseUrl = EnvConfig.url(baseUrl);
    }

    /**
     * The listener passed up ignores every result and connection event, so a caller that wants
     * outcomes installs its own through setCallback or setCallbackWithFlag before execute.
     */
    public ApiRequest(final Context context) {
        super(new ListenerHttpTask(new HttpListener() {
            @Override
            public void onResult(ResultServices result) {

            }

            @Override
            public void onConnectEvent(HttpConnectEvent connectEvent) {

            }
        }), context);
        DeviceInfo deviceInfo = ModuleRegistry.getGlobalConfig(OldNetModule.class).getDeviceInfo();
        Objects.requireNonNull(deviceInfo);
        addHeader("X-SHA1", "sha1_init_default");
        addHeader("X-CRC32", "crc32_init_default");
        DeviceInfoProvider deviceInfoProvider = (DeviceInfoProvider) deviceInfo;
        addHeader("X-Client-CHN", deviceInfoProvider.getChannel());
        addHeader("Content-Type", "application/json");
        addHeader("X-Client-Platform", "Android");
        addHeader("X-Device-Id", deviceInfoProvider.getDeviceId());
        String str = deviceInfoProvider.getToken2();
        // Only whether the token exists reaches the log; its text is masked.
        SdkUtils.logWithException(null, "accessToken:" + (str == null ? "null" : "******"), null);
        // A token that is null, empty or the literal text null counts as absent; for example, a
        // stored "null" string yields no AUTHORIZATION header.
        if (str != null && !"".equals(str) && !"null".equals(str)) {
            addHeader("AUTHORIZATION", "Bearer " + str);
        } else {
            // Removing the header in the absent case leaves the builder with no bearer line at
            // all.
            this.requestBuilder.removeHeader("AUTHORIZATION");
        }
        // TextUtils.isEmpty is true for null as well as for empty text, so the location, push ID
        // and template headers are left out in either case.
        if (!TextUtils.isEmpty(deviceInfoProvider.getLocation())) {
            addHeader("X-Device-Location", deviceInfoProvider.getLocation());
        }
        addHeader("X-Client-Ver", Util.getVersionCode());
        addHeader("X-Client-Series", deviceInfoProvider.newUuid());
        addHeader("X-Client-PV", "MPOSMAX");
        if (!TextUtils.isEmpty(deviceInfoProvider.getCachedId())) {
            addHeader("X-Push-ID", deviceInfoProvider.getCachedId());
        }
        if (!TextUtils.isEmpty(deviceInfoProvider.getUserType())) {
            addHeader("X-Client-TEMPLATE", deviceInfoProvider.getUserType());
        }
        // The remaining headers are added whatever their values; addHeader turns a null value into
        // empty text.
        addHeader("X-Device-Model", DeviceUtil.getPhoneModel());
        addHeader("X-Device-Manufacture", DeviceUtil.getPhoneManufacturer());
        addHeader("X-Tel-OP", deviceInfoProvider.getPhoneIsp());
        addHeader("X-Device-Name", Build.DEVICE);
        addHeader("X-IMEI", deviceInfoProvider.getImei());
        addHeader("X-IMSI", deviceInfoProvider.getImsi());
        addHeader("X-Device-Root", deviceInfoProvider.getRootStatus());
    }

    /**
     * The constructor has already added the headers, so only the URL, method and loading flag are
     * left to set.
     */
    public static ApiRequest createWithLoading(Context context, String str, HttpRequest.RequestMethod requestMode, boolean showLoading) {
        ApiRequest apiRequest = new ApiRequest(context);
        apiRequest.url = str;
        apiRequest.method = requestMode;
        apiRequest.showLoading = showLoading;
        return apiRequest;
    }

    /**
     * Same as createWithLoading with the flag false, so execute shows no dialog and onFailure
     * dismisses nothing.
     */
    public static ApiRequest create(Context context, String str, HttpRequest.RequestMethod requestMode) {
        ApiRequest apiRequest = new ApiRequest(context);
        apiRequest.url = str;
        apiRequest.method = requestMode;
        apiRequest.showLoading = false;
        return apiRequest;
    }

    /** The older platform's form of createWithLoading. */
    public static ApiRequest create(Context context, String str, HttpRequest.RequestMethod requestMode, boolean showLoading) {
        return createWithLoading(context, str, requestMode, showLoading);
    }

    /**
     * Returns the request's own parameter object, so callers fill it in before execute, which
     * reads it for the MAC step.
     */
    public RequestParamsLookup getParams() {
        return requestParams;
    }

    public void setShowProgress(boolean showProgress) {
        showLoading = showProgress;
    }

    /**
     * MAC of a request's fields with the work MAC key that the terminal ksn signed in with (TerminalKey): the values in
     * the order of their names, joined with single spaces, under ANSI X9.19 (X9.9 for a single-length key).
     */
    public static String calculateMac(RequestParamsLookup fields, String ksn) {
        // Headers put in after the values replace any value with the same name, and the TreeMap
        // orders the entries by name; with values {b=2, a=1} and a header c=3, the MAC input is "1
        // 2 3".
        java.util.TreeMap<String, Object> sorted = new java.util.TreeMap<>(fields.values);
        sorted.putAll(fields.headers);
        StringBuilder data = new StringBuilder();
        for (Object value : sorted.values()) {
            data.append(data.length() == 0 ? "" : " ").append(value);
        }
        // The MAC key looked up by ksn signs the joined text through TerminalKey.mac.
        return com.fenvetix.platform2.swiper.TerminalKey.mac(com.fenvetix.platform2.swiper.TerminalKey.getMacKey(ksn), data.toString());
    }

    /**
     * With a null context, execute skips the loading dialog and dismissLoading returns at once.
     */
    public static ApiRequest createWithoutContext(String str, HttpRequest.RequestMethod requestMode) {
        return create(null, str, requestMode);
    }

    /**
     * Logs the failure and takes down the dialog when one was requested, then branches by type:
     * TradeException ends the handling, ServerResultDataException and HttpException lead to
     * string-resource lookups, and any other type is only tested for OkhttpParamException.
     */
    @Override
    public void onFailure(final BaseException exception) {
        SdkUtils.logTracePair("com.belrivio.net.http.b", StringHelper.newBuilderOf("onFailure：").append(exception.getLocalizedMessage()).toString());
        if (this.showLoading) {
            dismissLoading();
        }
        if (exception instanceof TradeException) {
            exception.getMessage();
            return;
        }
        if (exception instanceof ServerResultDataException) {
            ModuleRegistry.getString(OldNetModule.class, R.string.old_plat_http_002);
        } else if (exception instanceof HttpException) {
            HttpException httpException2 = (HttpException) exception;
            int i = httpException2.code;
            // HttpException codes under 1000 end the handling here.
            if (i < 1000) {
                return;
            }
            // Codes 1002 and 1004 bypass the checks below and go straight to the network-failure
            // lookup; for example, 1004 skips the 4000, 4001 and switch cases.
            if (i != 1002 && i != 1004) {
                if (i == 4000) {
                    httpException2.getMessage();
                    return;
                }
                if (i == 4001) {
                    ModuleRegistry.getString(OldNetModule.class, R.string.old_plat_http_002);
                    return;
                }
                switch (i) {
                    case 1006:
                    case 1007:
                        ModuleRegistry.getString(OldNetModule.class, R.string.old_plat_http_001);
                        return;
                    // 1008 leaves the switch and reaches the same network-failure lookup as 1002
                    // and 1004, while an unlisted code such as 1005 does that lookup in the
                    // default case.
                    case 1008:
                        break;
                    default:
                        ModuleRegistry.getString(OldNetModule.class, R.string.old_network_fail);
                        return;
                }
            }
            ModuleRegistry.getString(OldNetModule.class, R.string.old_network_fail);
        } else {
            boolean isParamError = exception instanceof OkhttpParamException;
        }
    }

    @Override
    public void onFinish() {
        SdkUtils.logTracePair("com.belrivio.net.http.b", "onFinish");
    }

    /**
     * Returns at once without a context; otherwise, when a dialog exists, hides it through
     * runOnUiThread so the dialog is touched on the UI thread.
     */
    public final void dismissLoading() {
        Context context = this.context;
        if (context == null) {
            return;
        }
        // The cast needs a FragmentActivity context, which holds because execute creates
        // loadingDialog only for such a context.
        if (this.loadingDialog != null && context != null) {
            ((FragmentActivity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (ApiRequest.this.loadingDialog.isShowing()) {
                            ApiRequest.this.loadingDialog.dismiss();
                        }
                        // Clearing the field makes a later call skip the UI-thread post, because
                        // the null check above then fails.
                        ApiRequest.this.loadingDialog = null;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Wraps the listener in a new ListenerHttpTask that replaces the constructor's no-op task;
     * execute links this task back to the request, so set it before execute.
     */
    public HttpRequest setCallback(HttpListener plagFormHttpListener) {
        this.callback = new ListenerHttpTask(plagFormHttpListener);
        return this;
    }

    /**
     * Same replacement as setCallback, with the flag passed to ListenerHttpTask unchanged.
     */
    public HttpRequest setCallbackWithFlag(boolean flag, HttpListener plagFormHttpListener) {
        this.callback = new ListenerHttpTask(flag, plagFormHttpListener);
        return this;
    }
}
