/*
 * Builds and sends HTTP requests through OkHttp. A caller sets method, URL, parameters and headers
 * on one instance, then calls execute, which links the callback to this request, runs the
 * onBeforeExecute hook, and outside test mode attaches a client-certificate SSL socket factory.
 * Dispatch adds an Accept header and posts to the main thread, where the chosen method builds the
 * URL and body and enqueues the call with the callback as its OkHttp callback. The hooks onStart,
 * onFinish, onSuccess and onError relay request state to an optional RequestListener.
 */
package com.fenvetix.core.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.fenvetix.library.encryption.CertPasswordProvider;
import com.fenvetix.library.exception.BaseException;
import com.fenvetix.library.exception.OkhttpParamException;
import com.fenvetix.library.request.OkRequestParams;
import com.fenvetix.library.request.ParamEntry;
import com.fenvetix.library.util.AppConfig;
import com.fenvetix.library.util.FileUtil;
import com.fenvetix.library.util.Logger;
import com.loopj.lakala.http.RequestParams;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络请求基类
 */
public class HttpRequest {

    /**
     * json 类型 提交
     */
    public static final MediaType JSON_MEDIA_TYPE = MediaType
            .parse("application/json; charset=utf-8");

    /**
     * byte 流提交
     */
    public static final MediaType OCTET_STREAM_MEDIA_TYPE = MediaType
            .parse("application/octet-stream");

    /**
     * 文本类型提交
     */
    public static final MediaType TEXT_MEDIA_TYPE = MediaType
            .parse("text/plain; charset=UTF-8");

    private String logTag = HttpRequest.class.getSimpleName();

    /**
     * Bound to the main looper, so request building runs on the UI thread whichever thread called
     * execute; enqueue then moves the network work to OkHttp's own threads.
     */
    Handler handler = new Handler(Looper.getMainLooper());
    private FenvetixHttpDns.RequestMode requestMode = FenvetixHttpDns.RequestMode.HOST;

    /**
     * 请求构造器
     */
    protected Request.Builder headersBuilder = null;
    /**
     * 请求地址
     */
    protected String url = null;

    /**
     * 请求地址
     */
    protected String rawUrl = null;

    /**
     * 请求客户端构造器
     */
    protected OkHttpClient.Builder clientBuilder = null;

    /**
     * 请求参数
     */
    protected OkRequestParams requestParams = null;

    /**
     * 请求的回调
     */
    protected HttpResponseHandler callback = null;

    /**
     * 请求的监听,用做loading状态
     */
    protected RequestListener listener = null;

    /**
     * 请求的方式，默认使用get方式
     */
    protected RequestMethod method = RequestMethod.GET;

    protected String body = null;
    /**
     * 请求的tag
     */
    protected String tag = null;

    /**
     * 请求的context
     */
    protected Context context = null;

    /**
     * 请求类型
     */
    public enum RequestMethod {
        GET, POST, PUT, DELETE
    }

    /**
     * 构造函数
     */
    public HttpRequest(HttpResponseHandler handler, Context context) {
        // Each instance gets its own builders, so headers and client settings added to one request
        // never reach another; the application-wide interceptor is added before any later client
        // change.
        requestParams = new OkRequestParams();
        clientBuilder = new OkHttpClient.Builder();
        clientBuilder.addInterceptor(OkHttpSetup.forApplication(AppConfig.application));
        headersBuilder = new Request.Builder();
        this.callback = handler;
        this.context = context;
        // Only the read timeout is raised to 60 seconds; connect and write timeouts keep OkHttp's
        // defaults.
        clientBuilder.readTimeout(60L, TimeUnit.SECONDS);
    }

    /**
     * 设置请求方式
     *
     * @param method
     */
    public HttpRequest setMethod(RequestMethod method) {
        this.method = method;
        return this;
    }

    /**
     * 初始url
     */
    public HttpRequest setUrl(String url) {
        // Used only when rawUrl is empty, because every request method prefers rawUrl when it is
        // set.
        this.url = url;
        return this;
    }

    /**
     * 获取url
     */
    public String getUrl() {
        return url;
    }

    /**
     * 设置请求回调
     */
    public HttpRequest setCallback(HttpResponseHandler callback) {
        this.callback = callback;
        return this;
    }

    /**
     * 获取请求参数
     */
    public OkRequestParams getParams() {
        return requestParams;
    }

    /**
     * 获取请求的Context
     */
    public Context getContext() {
        return context;
    }

    /**
     * 统一的请求入口
     */
    public HttpRequest execute() {
        // A null method falls back to GET, the field's default, so the switch in dispatch always
        // receives a value.
        if (method == null) {
            method = RequestMethod.GET;
        }
        // Dereferences callback without a check, so a request built with a null handler and no
        // setCallback fails here with a NullPointerException.
        callback.setHttpRequest(this);
        onBeforeExecute();
        // The URL check comes after the hook, so onBeforeExecute may still set url; an empty URL
        // only logs and returns, with no callback start or error.
        if (TextUtils.isEmpty(url)) {
            Logger.e(logTag, "url can not empty!");
            return this;
        }
        sendRequest();
        return this;
    }

    protected void onBeforeExecute() {

    }

    /**
     * 添加请求的头
     */
    public HttpRequest addHeader(String key, String value) {
        // addHeader appends, so calling it twice with the same key sends both values.
        Logger.d("addheader", key + ":" + value);
        headersBuilder.addHeader(key, value);
        return this;
    }

    /**
     * 移除指定的请求头
     */
    public HttpRequest setCacheHeader(String value) {
        // Despite its name, this takes a header name and removes every header carrying it.
        headersBuilder.removeHeader(value);
        return this;
    }

    /**
     * 开始执行网络请求
     */
    private void sendRequest() {
        callback.onStart();
        //非测试模式下加载客户端证书
        if (!AppConfig.testMode) {
            // Building the factory reads two keystore files on the calling thread; the true
            // argument only affects a log line.
            SSLSocketFactory sslSocketFactory = createSslSocketFactory(true);
            // 证书加载失败时不带客户端证书发出请求，由服务端决定是否接受
            if (sslSocketFactory != null) {
                // Pairs the client-certificate factory with trustManager, which delegates server
                // checks to the platform's default trust store.
                clientBuilder.sslSocketFactory(sslSocketFactory, trustManager);
            }
        }
        dispatch();
    }


    private void dispatch() {
        if (headersBuilder != null && callback != null) {
            // Uses addHeader, which appends, so a second execute on the same instance adds a
            // second Accept header.
            headersBuilder.addHeader("Accept", callback.getAcceptType());
        }
        // Body building, including reading stream parameters fully into memory, happens inside
        // this runnable on the main thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The URI reported to the callback is url, even when the methods below send to
                // rawUrl.
                callback.setRequestURI(url);
                switch (method) {
                    case GET:
                        getRequest();
                        break;
                    case POST:
                        postRequest();
                        break;
                    case PUT:
                        putRequest();
                        break;
                    case DELETE:
                        deleteRequest();
                        break;
                }
            }
        });
    }

    /**
     * 开始进行post请求方式
     */
    private String postRequest() {
        if (headersBuilder == null || clientBuilder == null) {
            return null;
        }
        // rawUrl wins when set; POST sends the parameters only in the body, never in the query
        // string.
        headersBuilder.url(TextUtils.isEmpty(rawUrl) ? url : rawUrl);
        headersBuilder
                .post(buildRequestBody(requestParams))
                .build();
        // Builds a new OkHttpClient from clientBuilder for this call; headersBuilder.build() picks
        // up the URL, method, body and headers set so far.
        Call call = clientBuilder.build().newCall(headersBuilder.build());
        call.enqueue(callback);
        return null;
    }

    /**
     * 进行get请求
     */
    private String getRequest() {
        if (headersBuilder == null || clientBuilder == null) {
            return null;
        }
        // GET puts parameters into the query string via buildUrl with space encoding on; for
        // example url "a b/x" with a param string of "k=v" becomes "a%20b/x?k=v".
        headersBuilder.url(buildUrl(true, (TextUtils.isEmpty(rawUrl) ? url : rawUrl), requestParams));
        headersBuilder.get()
                .build();
        Call call = clientBuilder.build().newCall(headersBuilder.build());
        callback.onStart();
        call.enqueue(callback);
        return null;
    }

    /**
     * 进行put请求
     */
    private String putRequest() {
        if (headersBuilder == null || clientBuilder == null) {
            return null;
        }
        headersBuilder.url(TextUtils.isEmpty(rawUrl) ? url : rawUrl);
        // Same body rules as POST: multipart when files or streams are present, otherwise a JSON
        // object.
        headersBuilder.put(buildRequestBody(requestParams))
                .build();
        Call call = clientBuilder.build().newCall(headersBuilder.build());
        callback.onStart();
        call.enqueue(callback);
        return null;
    }

    /**
     * 进行delete请求
     */
    private String deleteRequest() {
        if (headersBuilder == null || clientBuilder == null) {
            return null;
        }
        headersBuilder.url(TextUtils.isEmpty(rawUrl) ? url : rawUrl);
        // DELETE is sent with a body, built the same way as for PUT and POST.
        headersBuilder.delete(buildRequestBody(requestParams))
                .build();

        Call call = clientBuilder.build().newCall(headersBuilder.build());
        callback.onStart();
        call.enqueue(callback);
        return null;
    }


    /**
     * 当请求开始的时候
     */
    public void onStart() {
        // Each of these four hooks does nothing without a listener; listener is never assigned in
        // this class, so a subclass or same-package code must set it.
        if (listener == null)
            return;
        listener.onRequestStart(this);
    }


    /**
     * 当请求结束的时候
     */
    public void onFinish() {
        if (listener == null)
            return;
        listener.onRequestFinish(this);
    }


    /**
     * 当请求成功的时候
     */
    public void onSuccess() {
        if (listener == null)
            return;
        listener.onRequestSuccess(this);
    }


    /**
     * 当请求失败的时候
     */
    public void onError(BaseException e) {
        if (listener == null)
            return;
        listener.onRequestError(this, e);
    }

    /**
     * 构造请求体格式
     */
    public RequestBody buildRequestBody(OkRequestParams requestParams) {
        // Chooses one of three shapes: multipart with files, multipart with streams, or JSON;
        // files take priority, so when both maps have entries the streams are left out.
        RequestBody requestBody = null;
        //如果想要基于表单的提交
        boolean multiPart = (requestParams.getfilePairs().size() != 0 || requestParams.getStreamPairs().size() != 0);
        //如果多表单
        if (multiPart) {
            //如果我有文件需要提交
            if (requestParams.getfilePairs().size() != 0) {
                MultipartBody.Builder builder = new MultipartBody.Builder()
                        .setType(MultipartBody.FORM);
                // Plain name/value pairs become text parts in both multipart branches; they come
                // from getNameValuePairs, while the JSON branch reads getParamsList instead.
                for (int i = 0; i < requestParams.getNameValuePairs().size(); i++) {
                    ParamEntry pair = (ParamEntry) requestParams.getNameValuePairs().get(i);
                    Logger.d("addParams", pair.getName() + ":" + pair.getValue());
                    builder.addPart(Headers.of("Content-Disposition", "form-data; name=\"" + pair.getName() + "\""),
                            RequestBody.create(TEXT_MEDIA_TYPE, pair.getValue()));
                }

                //用读取文件来构造
                ConcurrentHashMap<String, RequestParams.FileWrapper> fileMap = requestParams.getfilePairs();
                for (String key : fileMap.keySet()) {
                    RequestParams.FileWrapper fileWrapper = fileMap.get(key);
                    // Null entries are skipped; each file goes out as an octet-stream part whose
                    // filename is the literal text null.
                    if (fileWrapper == null) {
                        continue;
                    }
                    builder.addPart(Headers.of("Content-Disposition", "form-data; name=\"" + key + "\"; filename=\"null\"", "Content-Transfer-Encoding", "binary"),
                            RequestBody.create(OCTET_STREAM_MEDIA_TYPE, fileWrapper.file));
                }
                requestBody = builder.build();
            } else {//如果包含用流的形式
                MultipartBody.Builder builder = new MultipartBody.Builder()
                        .setType(MultipartBody.FORM);
                for (int i = 0; i < requestParams.getNameValuePairs().size(); i++) {
                    ParamEntry pair = (ParamEntry) requestParams.getNameValuePairs().get(i);
                    Logger.d("addParams", pair.getName() + ":" + pair.getValue());
                    builder.addPart(Headers.of("Content-Disposition", "form-data; name=\"" + pair.getName() + "\""),
                            RequestBody.create(TEXT_MEDIA_TYPE, pair.getValue()));
                }
                //用读取流来构造
                ConcurrentHashMap<String, RequestParams.StreamWrapper> fileMap = requestParams.getStreamPairs();
                for (String key : fileMap.keySet()) {
                    RequestParams.StreamWrapper fileWrapper = fileMap
                            .get(key);
                    if (fileWrapper == null) {
                        continue;
                    }
                    // The whole stream is copied into memory in 1 KB chunks before the part is
                    // added; for example a 3000-byte stream takes reads of 1024, 1024 and 952
                    // bytes.
                    InputStream inputStream = fileWrapper.inputStream;
                    ByteArrayOutputStream outputStream = null;
                    try {
                        byte[] buffer = new byte[1024];
                        int len;
                        outputStream = new ByteArrayOutputStream();
                        while ((len = inputStream.read(buffer)) != -1) {
                            outputStream.write(buffer, 0, len);
                        }
                    } catch (IOException e) {
                        // A read failure reports onError and onFinish, drops only this part and
                        // goes on building the body.
                        e.printStackTrace();
                        onError(new OkhttpParamException(e.getMessage()));
                        onFinish();
                        continue;
                    } finally {
                        // The input stream is closed whether or not reading succeeded; a failure
                        // to close is only printed.
                        try {
                            inputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    builder.addPart(Headers.of("Content-Disposition", "form-data; name=\"" + key + "\"; filename=\"null\"", "Content-Transfer-Encoding", "binary"),
                            RequestBody.create(OCTET_STREAM_MEDIA_TYPE, outputStream.toByteArray()));
                }
                requestBody = builder.build();
            }
        } else {
            JSONObject json = new JSONObject();
            for (int i = 0; i < requestParams.getParamsList().size(); i++) {
                ParamEntry param = (ParamEntry) requestParams.getParamsList().get(i);
                try {
                    // A null string value falls back to the entry's object, so entries carrying an
                    // object rather than a string still appear in the JSON.
                    json.put(param.getName(), param.getValue() == null ? param.getObject() : param.getValue());
                } catch (JSONException e) {
                    // A put failure reports onError and onFinish but keeps going, so the body is
                    // still built from the remaining entries.
                    e.printStackTrace();
                    onError(new OkhttpParamException(e.getMessage()));
                    onFinish();
                }
            }
            // Bodies longer than 2500 characters are not printed; only a short marker is logged.
            if (json.toString().length() > 2500) {
                Logger.print("addParams", "参数太长---------------》");
            } else {
                Logger.print("addParams", json.toString());
            }
            requestBody = RequestBody.create(JSON_MEDIA_TYPE, json.toString());
        }
        return requestBody;
    }

    /**
     * 创建格式化的ssl链接
     * flag 仅用于日志输出
     */

    public SSLSocketFactory createSslSocketFactory(boolean flag) {
        Logger.d(logTag, "" + flag);
        SSLSocketFactory ssfFactory = null;
        try {
            // 客户端证书
            KeyStore p12Trust = KeyStore.getInstance("PKCS12");
            // 信任证书库
            KeyStore caTrust = KeyStore.getInstance("BKS");
            // Both keystores are read from paths held in AppConfig; any exception while opening or
            // loading them is caught below and the method returns null.
            InputStream ins = FileUtil.getInputStream(AppConfig.clientCertFile);
            InputStream caTrustIns = FileUtil.getInputStream(AppConfig.trustStoreFile);
            try {
                // In test mode a fixed literal password is used for both stores and the key
                // manager; otherwise CertPasswordProvider supplies it from the application.
                p12Trust.load(ins, AppConfig.testMode ? "KEYSTORE_PASSWORD".toCharArray() : CertPasswordProvider.getCertPassword(AppConfig.application).toCharArray());
                caTrust.load(caTrustIns, AppConfig.testMode ? "KEYSTORE_PASSWORD".toCharArray() : CertPasswordProvider.getCertPassword(AppConfig.application).toCharArray());
            } finally {
                // Nested finally blocks close the second stream even if closing the first one
                // throws.
                try {
                    ins.close();
                } finally {
                    caTrustIns.close();
                }
            }

            SSLContext sslContext = SSLContext.getInstance("TLS");
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance("X509");
            KeyManagerFactory keyManagerFactory = KeyManagerFactory.getInstance("X509");
            trustManagerFactory.init(caTrust);
            keyManagerFactory.init(p12Trust, AppConfig.testMode ? "KEYSTORE_PASSWORD".toCharArray() : CertPasswordProvider.getCertPassword(AppConfig.application).toCharArray());

            // Only key managers are passed, so the factory presents the PKCS12 client certificate;
            // for the null trust managers and random source, the SSLContext uses its defaults.
            sslContext.init(keyManagerFactory.getKeyManagers(), null, null);
            ssfFactory = sslContext.getSocketFactory();
        } catch (Exception e) {
            // Any failure is printed and yields null, which sendRequest treats as sending without
            // a client certificate.
            e.printStackTrace();
        }
        return ssfFactory;
    }


    /**
     * Each check looks up the platform trust manager again, so server chains are validated against
     * the device's default CA store.
     */
    X509TrustManager trustManager = new X509TrustManager() {
        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            platformTrustManager().checkClientTrusted(chain, authType);
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            platformTrustManager().checkServerTrusted(chain, authType);
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            try {
                return platformTrustManager().getAcceptedIssuers();
            } catch (CertificateException e) {
                // If no platform trust manager can be obtained, an empty issuer list is returned
                // instead of throwing.
                return new X509Certificate[0];
            }
        }
    };
    HostnameVerifier hostnameVerifier = new HostnameVerifier() {

        @Override
        public boolean verify(String s, SSLSession sslSession) {
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(s, sslSession);
        }
    };

    private static X509TrustManager platformTrustManager() throws CertificateException {
        try {
            // Initialising with a null KeyStore makes the factory use the system's installed CA
            // certificates; the first X509TrustManager found is returned.
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
        } catch (GeneralSecurityException e) {
            // Lookup errors are rethrown as CertificateException, the only checked type the
            // trust-manager methods above can declare.
            throw new CertificateException(e);
        }
        throw new CertificateException("No X509TrustManager available");
    }


    /**
     * 根据请求参数动态构建请求URL
     *
     * @param useUrlEncoding 是否将空格替换为%20
     * @param url            请求URL
     * @param requestParams  请求参数
     * @return 最终URL
     */
    public static String buildUrl(boolean useUrlEncoding, String url, RequestParams requestParams) {
        // A null url gives null; null params return the url unchanged apart from optional space
        // encoding.
        String finalUrl = null;
        if (url == null) {
            finalUrl = null;
        } else {
            String encodedUrl = null;
            // Only spaces are encoded; other reserved characters pass through unchanged.
            if (useUrlEncoding) encodedUrl = url.replace(" ", "%20");
            else encodedUrl = url;
            if (requestParams == null) {
                finalUrl = encodedUrl;
            } else {
                // Uses & when the url already holds a ?, so for example "/list?page=1" with params
                // "size=10" becomes "/list?page=1&size=10".
                String combiner = encodedUrl.contains("?") ? "&" : "?";
                String paramString = requestParams.getParamString().trim();
                // A param string that is empty or just ? after trimming adds nothing, so the url
                // comes back without a dangling separator.
                if (paramString.equals("") || paramString.equals("?")) {
                    finalUrl = encodedUrl;
                } else {
                    finalUrl = encodedUrl + combiner + paramString;
                }
            }
        }
        return finalUrl;
    }
}
