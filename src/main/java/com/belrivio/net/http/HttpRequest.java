/*
 * Builds requests on the OkHttpClient held by HttpClientHolder and hands them to the main thread
 * for sending. The constructor sets up empty parameters and a Request.Builder and creates the
 * holder under a lock if it does not exist yet. execute works only on ApiRequest instances: it
 * rewrites the URL against ApiRequest.baseUrl, adds an eight-character MAC to trade requests, logs
 * the parameters, may show the loading dialog and posts a RequestRunnable. buildBody turns the
 * parameters into a JSON body or a multipart form, and onFailure and onFinish are hooks that
 * ApiRequest overrides.
 */
package com.belrivio.net.http;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.fenvetix.library.jni.FenvetixNative;
import com.module.base.BaseModule;
import com.module.base.exception.ModuleNoRegisterException;
import com.module.base.util.StringUtil;
import com.belrivio.net.OldNetModule;
import com.fenvetix.library.exception.BaseException;
import com.fenvetix.library.exception.OkhttpParamException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Pattern;

import config.ModuleConfig;
import widget.LoadingDialog;
import app.protocol.SdkUtils;
import registry.ModuleManager;
import registry.ModuleRegistry;
import com.fenvetix.platform2.swiper.TerminalKey;
import terminal.TerminalAgentInfo;
import app.util.StringHelper;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpRequest {
    public static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");
    public static final MediaType OCTET_STREAM_TYPE = MediaType.parse("application/octet-stream");
    public static final MediaType TEXT_TYPE = MediaType.parse("text/plain; charset=UTF-8");
    /**
     * Receives the outcome; execute writes this request into its httpRequest field, so it must be
     * non-null by then.
     */
    public AbstractHttpTask callback;
    public Context context;
    public final OkHttpClient httpClient;
    public Request.Builder requestBuilder;
    public String url;
    public RequestParamsLookup requestParams;
    public RequestMethod method;
    /**
     * Handler on the main looper; execute posts the RequestRunnable through it.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    public HttpRequest(AbstractHttpTask httpTask, Context context) {
        this.url = null;
        this.requestParams = null;
        this.callback = null;
        this.method = RequestMethod.GET;
        this.context = null;
        this.requestBuilder = null;
        this.requestParams = new RequestParamsLookup();
        this.requestBuilder = new Request.Builder();
        this.callback = httpTask;
        this.context = context;
        // The second null check inside the lock stops two threads that both saw null from each
        // creating a holder; the client is then read from HttpClientHolder.client.
        if (HttpClientHolder.instance == null) {
            synchronized (HttpClientHolder.class) {
                if (HttpClientHolder.instance == null) {
                    HttpClientHolder.instance = new HttpClientHolder();
                }
            }
        }
        Objects.requireNonNull(HttpClientHolder.instance);
        OkHttpClient client = HttpClientHolder.client;
        this.httpClient = client;
        // Logs how many calls the client's dispatcher is running when this request is built.
        SdkUtils.logWithException(null, StringHelper.newBuilderOf("正在进行请求：").append(client.dispatcher().runningCallsCount()).toString(), null);
    }

    public HttpRequest execute() {
        // A method set to null falls back to GET.
        if (this.method == null) {
            this.method = RequestMethod.GET;
        }
        this.callback.httpRequest = this;
        // Because of this cast, execute throws ClassCastException for any HttpRequest that is not
        // an ApiRequest.
        ApiRequest apiRequest = (ApiRequest) this;
        String str = apiRequest.url;
        // A null URL becomes empty text and later gets baseUrl put in front of it, so the request
        // goes to baseUrl itself.
        if (str == null) {
            str = "";
        } else {
            String str4 = "msvr://";
            String str5 = ApiRequest.baseUrl;
            if (str.contains(str4)) {
                str = str5 + str.substring(7);
                SdkUtils.logWithException("mtss", str, null);
            } else if (str.contains("local://")) {
                Context applicationContext = ModuleRegistry.getApplicationContext(OldNetModule.class);
                StringBuilder newBuilderOf = StringHelper.newBuilderOf("file://");
                newBuilderOf.append(applicationContext.getFilesDir().getPath().concat("/assets").concat("/www"));
                String sb2 = newBuilderOf.toString();
                str = (!sb2.endsWith("/") ? sb2.concat("/") : sb2).concat(str.substring(8));
                SdkUtils.logWithException("mtss", str, null);
            } else if (str.contains("mts://")) {
                str = ApiRequest.baseUrl.replace("api", "product/financial") + str.substring(6);
                SdkUtils.logWithException("mtss", str, null);
            }
        }
        apiRequest.url = str;
        String str6 = apiRequest.url;
        // Any URL still without :// is taken as a path relative to baseUrl, as in user/login.
        if (!str6.contains("://")) {
            apiRequest.url = ApiRequest.baseUrl.concat(apiRequest.url);
        }
        ModuleRegistry.getGlobalConfig(OldNetModule.class).refresh();
        // Trade requests without a MAC get one generated from the sorted MAC-relevant parameters
        if (TextUtils.isEmpty((String) apiRequest.requestParams.lookup("mac"))
                && (apiRequest.url.contains("trade") || apiRequest.url.contains("cTransaction") || apiRequest.url.contains("qTransaction"))
                && !apiRequest.url.contains("ewallet")) {
            // The block runs only when mac is unset, the URL names trade, cTransaction or
            // qTransaction, and it does not name ewallet. Only pairs whose names are keys of
            // MacParamKeys.keys feed the MAC input, and the casts need getHeaders to return an
            // ArrayList.
            List<NameValuePair> headers3 = apiRequest.requestParams.getHeaders();
            Map<String, Integer> map2 = MacParamKeys.keys;
            ArrayList<NameValuePair> params = (ArrayList) headers3;
            String trim2;
            if (params.size() != 0) {
                ArrayList arrayList2 = new ArrayList();
                int size = params.size();
                for (int i6 = 0; i6 < size; i6++) {
                    String name = params.get(i6).getName();
                    if (((HashMap) map2).containsKey(name)) {
                        // Amount is reformatted with StringUtil.formatAmount, and the reformatted
                        // pair also replaces the original in the list; a null or blank amount is
                        // left out of the MAC input.
                        if ("Amount".equals(name)) {
                            String value = params.get(i6).getValue();
                            if (value != null && !"".equals(value.trim())) {
                                String b = StringUtil.formatAmount(value);
                                NameValuePair dataBean = new NameValuePair("Amount", b);
                                arrayList2.add(dataBean);
                                params.set(i6, dataBean);
                            }
                        } else {
                            arrayList2.add(params.get(i6));
                        }
                    } else if ("subbusid".equals(name)) {
                        Objects.requireNonNull(params.get(i6));
                    }
                }
                if (!arrayList2.isEmpty()) {
                    int size2 = arrayList2.size();
                    // ParamComparator orders the pairs when there are at least two, and the values
                    // are then trimmed and joined with single spaces: values 100.00 and A1, in
                    // sorted order, give "100.00 A1".
                    if (size2 > 1) {
                        Collections.sort(arrayList2, new ParamComparator());
                    }
                    StringBuilder sb5 = new StringBuilder();
                    for (int i7 = 0; i7 < size2; i7++) {
                        NameValuePair2 dataBean2 = (NameValuePair2) arrayList2.get(i7);
                        sb5.append(dataBean2.getValue().trim());
                        if (i7 != size2 - 1) {
                            sb5.append(" ");
                        }
                        SdkUtils.logWithException("teyue", dataBean2.getName() + ":" + dataBean2.getValue(), null);
                    }
                    String sb6 = sb5.toString();
                    // Characters other than letters, digits, comma, period, space and asterisk are
                    // removed and the ends trimmed, so "12-34 ab" becomes "1234 ab".
                    trim2 = sb6 == null ? null : Pattern.compile("[^0-9A-Za-z,. *]").matcher(sb6).replaceAll("").trim();
                } else {
                    // With no MAC-key pairs, or an empty list below, the MAC input is empty text.
                    trim2 = "";
                }
            } else {
                trim2 = "";
            }
            SdkUtils.logWithException(null, apiRequest.requestParams.getHeaders().toString(), null);
            RequestParamsLookup params2 = apiRequest.requestParams;
            String str2 = "";
            String accesseTerminalId;
            // The terminal ksn comes from the registered module's TerminalAgentInfo. An
            // unregistered module or null info is caught and leaves both the ksn and the fallback
            // id empty; a successful lookup leaves the fallback id null.
            try {
                OldNetModule module = (OldNetModule) ModuleManager.getInstance().getModule(OldNetModule.class);
                str2 = ((TerminalAgentInfo) module.getTerminalAgentInfo()).ksn;
                Objects.requireNonNull(module.getTerminalAgentInfo());
                accesseTerminalId = null;
            } catch (ModuleNoRegisterException e2) {
                e2.printStackTrace();
                accesseTerminalId = "";
            } catch (NullPointerException e3) {
                e3.printStackTrace();
                accesseTerminalId = "";
            }
            // A termid parameter takes priority. Without one, the ksn is used unless it is empty
            // or busid is M50001; in those cases the fallback id is used, which is null after a
            // successful lookup and empty after a failed one.
            if (params2.lookup("termid") != null) {
                str2 = (String) params2.lookup("termid");
                SdkUtils.logWithException("teyue", "-->终端号:" + str2, null);
            } else {
                String str11 = (String) params2.lookup("busid");
                SdkUtils.logWithException(null, "busId:" + str11, null);
                if (!TextUtils.isEmpty(str2) && !"M50001".equals(str11)) {
                    SdkUtils.logWithException("teyue", "收款宝终端号:" + str2, null);
                } else {
                    SdkUtils.logWithException("teyue", "虚拟终端号:" + accesseTerminalId, null);
                    str2 = accesseTerminalId;
                }
            }
            SdkUtils.logWithException("获取mac入参：", "getKsn:" + str2, null);
            SdkUtils.logWithException("获取mac入参：", "getMasterKey:******", null);
            SdkUtils.logWithException("获取mac入参", "getMacKey:******", null);
            SdkUtils.logWithException("获取mac入参", "macString:" + trim2, null);
            // The master and MAC keys are looked up for the chosen id, and the native call gets
            // the debug flag from BaseModule's config; a missing activity provider throws before
            // the call.
            ModuleConfig globalConfig4 = ModuleRegistry.getGlobalConfig(BaseModule.class);
            Object deviceTable = globalConfig4.getActivityProvider();
            String masterKey = TerminalKey.getMasterKey(str2);
            String macKey = TerminalKey.getMacKey(str2);
            boolean isDebugMode = globalConfig4.isDebug();
            Objects.requireNonNull(deviceTable);
            String generateMac = FenvetixNative.generateMac(masterKey, macKey, trim2, isDebugMode);
            SdkUtils.logWithException(null, "获取mac出参：" + generateMac, null);
            // Only a result longer than eight characters is used, and just its first eight go in
            // as the mac parameter; a result of eight or fewer leaves mac unset.
            if (StringUtil.isNotEmpty(generateMac) && generateMac.length() > 8) {
                String substring = generateMac.substring(0, 8);
                apiRequest.requestParams.putString("mac", substring);
            }
        }
        RequestParams requestParams = apiRequest.requestParams;
        Objects.requireNonNull(requestParams);
        // The log text has one name=value line per header entry and starts with a newline; above
        // 1500 characters, a marker is logged instead.
        LinkedList params = new LinkedList();
        for (Map.Entry entry : requestParams.headers.entrySet()) {
            params.add(new NameValuePair((String) entry.getKey(), (String) entry.getValue()));
        }
        String str14 = "\n";
        for (int i8 = 0; i8 < params.size(); i8++) {
            str14 = StringHelper.appendTwoStrings(StringHelper.newBuilderOf(str14)
                    .append(((NameValuePair) params.get(i8)).getName()).append("="),
                    ((NameValuePair) params.get(i8)).getValue(), "\n");
        }
        if (str14.length() > 1500) {
            SdkUtils.logWithException("------>", "参数太长------------------》", null);
        } else {
            SdkUtils.logWithException("------>", "" + str14, null);
        }
        SdkUtils.logWithException("------>", StringHelper.newBuilderOf("").append(apiRequest.url).toString(), null);
        if (apiRequest.showLoading) {
            Context context2 = apiRequest.context;
            // The dialog needs a FragmentActivity context that is not finishing; for a trade URL,
            // setCancelable(false) is called on it.
            if (context2 != null && (context2 instanceof FragmentActivity) && !((FragmentActivity) context2).isFinishing()) {
                apiRequest.loadingDialog = new LoadingDialog(apiRequest.context);
                if (apiRequest.url.contains("trade")) {
                    apiRequest.loadingDialog.setCancelable(false);
                }
                // The dialog is shown only when this context's class is the top activity of the
                // running task (a host that lists no task, as Robolectric, counts it as the top).
                List<ActivityManager.RunningTaskInfo> tasks = ((ActivityManager) apiRequest.context.getSystemService("activity")).getRunningTasks(1);
                if (tasks.isEmpty() || tasks.get(0).topActivity.getClassName().equals(apiRequest.context.getClass().getName())) {
                    ((FragmentActivity) apiRequest.context).runOnUiThread(new ShowLoadingTask(apiRequest));
                }
            }
        }
        // An empty URL is logged and nothing is posted, so the callback is not called here.
        if (this.url == null || this.url.isEmpty()) {
            SdkUtils.logDebugError("HttpRequest", "url can not empty!", null);
            return this;
        }
        this.callback.logUrl();
        Request.Builder builder = this.requestBuilder;
        if (builder != null && this.callback != null) {
            builder.addHeader("Accept", "application/json");
        }
        SdkUtils.logWithException(null, StringHelper.newBuilderOf("requestParams:").append(this.requestParams).toString(), null);
        // The call itself runs in RequestRunnable on the main looper; execute returns after
        // posting and does not wait for it.
        this.mainHandler.post(new RequestRunnable(this));
        return this;
    }

    /**
     * Chooses the body shape from the parameters. With files, it builds a multipart form of text
     * parts for every getHeaders pair plus one binary part per file. With streams but no files, it
     * builds the same form with each stream read fully into memory. Otherwise it builds a JSON
     * object from getParams. When files are present, streams are not added.
     */
    public RequestBody buildBody(RequestParams requestParams2) {
        RequestBody requestBody;
        if (requestParams2.files.size() != 0 || requestParams2.streams.size() != 0) {
            if (requestParams2.files.size() != 0) {
                MultipartBody.Builder builder = new MultipartBody.Builder();
                builder.setType(MultipartBody.FORM);
                for (int i = 0; i < ((ArrayList) requestParams2.getHeaders()).size(); i++) {
                    NameValuePair dataBean = (NameValuePair) ((ArrayList) requestParams2.getHeaders()).get(i);
                    SdkUtils.logTracePair("addParams", dataBean.getName() + ":" + dataBean.getValue());
                    builder.addPart(Headers.of("Content-Disposition", StringHelper.appendTwoStrings(StringHelper.newBuilderOf("form-data; name=\""), dataBean.getName(), "\"")), RequestBody.create(TEXT_TYPE, dataBean.getValue()));
                }
                for (String key : ((AbstractMap<String, RequestParams.FileParam>) requestParams2.files).keySet()) {
                    RequestParams.FileParam fileParam = requestParams2.files.get(key);
                    if (fileParam != null) {
                        builder.addPart(Headers.of("Content-Disposition", "form-data; name=\"" + key + "\"; filename=\"null\"", "Content-Transfer-Encoding", "binary"), RequestBody.create(OCTET_STREAM_TYPE, fileParam.file));
                    }
                }
                RequestBody requestBody2 = builder.build();
                return requestBody2;
            }
            MultipartBody.Builder builder2 = new MultipartBody.Builder();
            builder2.setType(MultipartBody.FORM);
            for (int i2 = 0; i2 < ((ArrayList) requestParams2.getHeaders()).size(); i2++) {
                NameValuePair dataBean2 = (NameValuePair) ((ArrayList) requestParams2.getHeaders()).get(i2);
                SdkUtils.logTracePair("addParams", dataBean2.getName() + ":" + dataBean2.getValue());
                builder2.addPart(Headers.of("Content-Disposition", StringHelper.appendTwoStrings(StringHelper.newBuilderOf("form-data; name=\""), dataBean2.getName(), "\"")), RequestBody.create(TEXT_TYPE, dataBean2.getValue()));
            }
            for (String key2 : ((AbstractMap<String, RequestParams.StreamParam>) requestParams2.streams).keySet()) {
                RequestParams.StreamParam streamParam = requestParams2.streams.get(key2);
                if (streamParam != null) {
                    ByteArrayOutputStream byteArrayOutputStream = null;
                    try {
                        // The stream is read in 1024-byte chunks and then closed; on an
                        // IOException it is closed, and the part carries whatever bytes arrived
                        // before the failure.
                        InputStream inputStream = streamParam.stream;
                        byte[] bArr2 = new byte[1024];
                        byteArrayOutputStream = new ByteArrayOutputStream();
                        while (true) {
                            int read = inputStream.read(bArr2);
                            if (read == -1) {
                                break;
                            }
                            byteArrayOutputStream.write(bArr2, 0, read);
                        }
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                        try {
                            streamParam.stream.close();
                        } catch (IOException ignored) {
                        }
                    }
                    builder2.addPart(Headers.of("Content-Disposition", "form-data; name=\"" + key2 + "\"; filename=\"null\"", "Content-Transfer-Encoding", "binary"), RequestBody.create(OCTET_STREAM_TYPE, byteArrayOutputStream.toByteArray()));
                }
            }
            requestBody = builder2.build();
            return requestBody;
        }
        JSONObject jSONObject = new JSONObject();
        for (int i3 = 0; i3 < ((LinkedList) requestParams2.getParams()).size(); i3++) {
            NameValuePair dataBean3 = (NameValuePair) ((LinkedList) requestParams2.getParams()).get(i3);
            try {
                String name = dataBean3.getName();
                Object value2 = dataBean3.getValue();
                // A pair made with the object constructor has a null value, so its object goes
                // into the JSON instead.
                if (value2 == null) {
                    value2 = dataBean3.getObject();
                }
                jSONObject.put(name, value2);
            } catch (JSONException e2) {
                e2.printStackTrace();
                onFailure(new OkhttpParamException(e2.getMessage()));
                onFinish();
            }
        }
        // JSON longer than 2500 characters is not logged in full.
        if (jSONObject.toString().length() > 2500) {
            SdkUtils.logWithException("addParams", "参数太长---------------》", null);
        } else {
            SdkUtils.logWithException("addParams", jSONObject.toString(), null);
        }
        requestBody = RequestBody.create(JSON_TYPE, jSONObject.toString());
        return requestBody;
    }

    /**
     * Logs the header with AUTHORIZATION values masked in any letter case and adds it with null
     * turned into empty text. Anything the builder throws, such as OkHttp's rejection of
     * disallowed header characters, is logged and swallowed. Returns this for chaining.
     */
    public HttpRequest addHeader(String str, String str2) {
        try {
            SdkUtils.logTracePair("addheader", str + ":" + ("AUTHORIZATION".equalsIgnoreCase(str) ? "******" : (str2 == null ? "" : str2)));
            Request.Builder builder = this.requestBuilder;
            if (str2 == null) {
                str2 = "";
            }
            builder.addHeader(str, str2);
        } catch (Exception e) {
            SdkUtils.logWithException(null, StringHelper.newBuilderOf("添加头文件异常：").append(e.toString()).toString(), null);
        }
        return this;
    }

    /**
     * Hook that ApiRequest overrides to report failures; buildBody calls it on a JSON error.
     */
    public void onFailure(BaseException baseException) {
        throw null;
    }

    /**
     * Hook that ApiRequest overrides; buildBody calls it after onFailure.
     */
    public void onFinish() {
        throw null;
    }

    /**
     * GET is the default set by the constructor, and execute restores it when method is null.
     */
    public enum RequestMethod {
        GET,
        POST,
        PUT,
        DELETE
    }
}
