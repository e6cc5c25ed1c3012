/*
 * Entry point of an SDK that shows business pages in Weex activities. init stores the environment
 * and flags in SPUtils preferences, sets up the shared OkHttp and Retrofit clients and can unpack
 * a local source archive. Every start method saves its inputs to preferences and funnels into the
 * four-argument startBusiness with a String path, which chooses the page URL and launches
 * WxPageActivity. Preferences act as shared state: pages open only while an access token is
 * stored, and the "netEnv" and "localSource" values written by init decide where pages load from.
 */
package com.fenvetix.appcomponent.lakalaweex;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import okhttp3.OkHttpClient;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fenvetix.appcomponent.lakalaweex.activity.WxPageActivity;
import com.fenvetix.appcomponent.lakalaweex.adapter.ImageAdapter;
import com.fenvetix.appcomponent.lakalaweex.http.NativeNetRequest;
import com.fenvetix.appcomponent.lakalaweex.http.TrustAllSSLScoketFactory;
import com.fenvetix.appcomponent.lakalaweex.manager.NativeEventManager;
import com.fenvetix.appcomponent.lakalaweex.manager.WeexManager;
import com.fenvetix.appcomponent.lakalaweex.model.bean.TranParams;
import com.fenvetix.appcomponent.lakalaweex.util.AssetsUtil;
import com.fenvetix.appcomponent.lakalaweex.util.Digest;
import com.fenvetix.appcomponent.lakalaweex.util.SPUtils;
import com.fenvetix.appcomponent.lakalaweex.util.ToastUtil;
import com.fenvetix.library.util.EnvConfig;
import com.fenvetix.platform2.common.CommonEncrypt;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.exception.ZipException;

import org.apache.weex.WXEnvironment;
import org.apache.weex.utils.LogLevel;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

import app.network.ApiClient;

@SuppressWarnings({"unchecked"})
public class FenvetixWeex {

    /**
     * 模块业务类型
     */
    public static enum BusinessType {
        /**
         * Each path is a script path relative to the base URL chosen in startBusiness.
         */
        MERCHANT_IMPORT("/business/merchant/location.js"),//商户进件
        SCAN_PAY("/business/deviceManage/binddevice.js"),//刷卡设备
        MERCHANT_INFO("/business/merchant/businfo.js"),//商户信息
        MERCHANT_RECEIPT("/business/creditcardcollection/cashier.js"),//交易
        DEVICE_MANAGER("/business/deviceManage/bindterminal.js"),//绑定设备
        CHECK_TERMINAL("/business/deviceManage/bindNewTerminal.js"),//绑定设备(支持遍码枪)
        MODIFY_CARD("/business/merchant/modifyCard.js"),//修改卡信息
        MODIFY_INFO("/business/merchant/modifyInfo.js"),//修改基础信息
        RECEIPT_RECORD("/business/userAccountRecord/view/receiptRecord.js"),//交易记录
        WITHDRAWAL_RECORD("/business/userAccountRecord/view/withdrawalRecord.js"),//提现记录
        MESSAGE_CENTER("/business/messageCenter/messageCenter.js"),//消息中心
        BALANCE_INQUIRY("/business/lifeservice/balanceInquiry.js"),//查询余额
        CREDIT_CARD_PAYMENT("/business/lifeservice/creditFormInput.js"),//信用卡还款
        D0("/business/D0/withDraw.js");//D0

        public String path;

        BusinessType(String path) {
            this.path = path;
        }
    }


    public static enum Environment {
        /**
         * The type tags are matched by substring in init and startBusiness: "out_sit" counts as
         * sit, "out_uat" as uat, and "pre_pro" as production.
         */
        IN_SIT("sit", "http://10.177.93.90:8686/"),
        IN_UAT("uat", "http://uat-api.example/", "http://10.177.86.161:8686/"),
        OUT_SIT("out_sit", "https://staging.example/sit/mpos/api/v1.0/"),
        OUT_UAT("out_uat", "https://staging.example/uat/mposmax/mpos/api/v1.0/"),
        PRE_RELEASE("pre_pro", "https://preview.example/"),
        PRODUCT("pro", "https://api.example/");

        public String type;
        public String apiUrl;
        public String apiTransUrl;

        /**
         * Uses the same URL for apiTransUrl; only IN_UAT passes a distinct one.
         */
        Environment(String type, String apiUrl) {
            this(type, apiUrl, apiUrl);
        }


        Environment(String type, String apiUrl, String apiTransUrl) {
            this.type = type;
            this.apiUrl = apiUrl;
            this.apiTransUrl = apiTransUrl;
        }
    }


    // Replaced on every startBusiness launch, including with null.
    public PagesBackListener pagesBackListener;

    //刷卡交易回调
    public QrCodeTran.ScanCollectionCallBack scanCollectionCallBack;


    // The instance is built when Holder is first initialised, which happens on the first
    // getInstance call.
    public static class Holder {
        private static FenvetixWeex INSTANCE = new FenvetixWeex();

        private Holder() {
        }
    }

    private FenvetixWeex() {
    }

    public static FenvetixWeex getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * 初始化
     *
     * @param environment 运行环境
     * @param licName     证书文件名
     * @param loggable    是否使用本地源码包
     */
    public void init(Application app, Environment environment, String systemCode, String licName, boolean loggable) {
        // Must run first, because every later step in init reads or writes preferences.
        SPUtils.init(app);

        // 拷贝 assets 文件
        AssetsUtil.putAssetsToSDCard(app, "zip");

        // 解压 源码压缩包 wxsrc.lklzip
        if (loggable) {
            // The same flag is saved as "localSource", so the extracted sources are in place
            // before startBusiness loads pages from them.
            extractZip(app, "wxsrc");
        }

        WeexManager.init(app);
        // Read, write and connect timeouts are set to 30 seconds.
        initNetWork(environment.apiUrl, 30000);

        // Stored as an object and read back with getData in startBusiness.
        SPUtils.putData("netEnv", environment);
        SPUtils.putString("faceLicName", licName);
        SPUtils.putString("busId", "DORLEDEX");
        SPUtils.putString("systemCode", systemCode); //系统号
        SPUtils.putBoolean("localSource", loggable);

        //往bus队列输送内容&初始化
        NativeEventManager.getInstance().asyncRenderWxEventBus();

        // "pro" and "pre_pro" both match, turning encryption debug and Weex debugging off; every
        // other environment turns Weex debugging on and sets Constant.isProc to false.
        if (environment.type.contains("pro")) {
            CommonEncrypt.getInstance().setDebug(false);
            loggableForWXSDK(false);
        } else {
            loggableForWXSDK(true);
            Constant.isProc = false;
        }
    }

    public void loggableForWXSDK(boolean loggable) {
        // The log level is always INFO; the flag toggles only the debuggable and debug-log
        // switches.
        WXEnvironment.sLogLevel = LogLevel.INFO;
        WXEnvironment.setApkDebugable(loggable);
        WXEnvironment.setOpenDebugLog(loggable);
    }

    public void loggableForLKLSDK(boolean loggable) {
        // Production mode is the inverse of loggable.
        Constant.isProc = !loggable;
    }

    /////////////////////////////////////////////
    //            渲染层 网络框架
    /////////////////////////////////////////////
    public void initNetWork(String appContext, int netReadWriteTime) {
        // The returned socket factory is not used in this method.
        TrustAllSSLScoketFactory.getInstance().getSslSocketFactory();
        HostnameVerifier hostnameVerifier = new HostnameVerifier() {
            @Override
            public boolean verify(String hostname, SSLSession session) {
                // Delegates to the platform default verifier.
                return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
            }
        };


        // The client is rebuilt only when none exists or the requested timeout differs from the
        // current read timeout. For example, a second call with 30000 keeps the client; a call
        // with 0 differs from 30000, so the client is rebuilt with the 20000 default.
        if (ApiClient.service == null
                || (netReadWriteTime != ApiClient.service.readTimeoutMillis())) {
            //默认20秒
            int timeout = 20000;
            if (netReadWriteTime > 0) {
                timeout = netReadWriteTime;
            }

            // newBuilder starts from the existing client's configuration, so earlier settings
            // carry over.
            OkHttpClient.Builder builder = ApiClient.service == null ? new OkHttpClient.Builder() : ApiClient.service.newBuilder();
            builder.retryOnConnectionFailure(false);
            builder.connectTimeout(timeout, TimeUnit.MILLISECONDS);
            builder.readTimeout(timeout, TimeUnit.MILLISECONDS);
            builder.writeTimeout(timeout, TimeUnit.MILLISECONDS);
            builder.hostnameVerifier(hostnameVerifier);
            ApiClient.service = builder.build();
        }

        // Retrofit is rebuilt on every call; when appContext is empty, the base URL of the
        // previous Retrofit is kept, and Retrofit's build requires a base URL on the first call.
        Retrofit.Builder builder = ApiClient.retrofit == null ? new Retrofit.Builder() : ApiClient.retrofit.newBuilder();
        if (!TextUtils.isEmpty(appContext)) {
            builder.baseUrl(EnvConfig.url(appContext));
        }

        // Uses the client that may have just been rebuilt above.
        builder.client(ApiClient.service);
        // Retrofit tries converter factories in the order added, so scalar types such as String
        // are handled before Gson.
        builder.addConverterFactory(ScalarsConverterFactory.create());
        builder.addConverterFactory(GsonConverterFactory.create());
        ApiClient.retrofit = builder.build();

    }

    // Extracts only when the archive's MD5 differs from the one stored under "<name>_fileMd5". For
    // example, "wxsrc" reads "wxsrc.lklzip" and the key "wxsrc_fileMd5". The hash is saved only
    // after a successful extraction, so a failed one is retried on the next call.
    public void extractZip(Context context, String zipFile) {
        String newFileMd5 = Digest.md5(new File(AssetsUtil.getZipFilesDir(context) + "/" + zipFile + ".lklzip"));
        String md5012 = SPUtils.getString(zipFile + "_fileMd5");
        if (!newFileMd5.equals(md5012)) {
            try {
                ZipFile zFile = new ZipFile(AssetsUtil.getZipFilesDir(context) + "/" + zipFile + ".lklzip");
                // A password is set only for encrypted archives.
                if (zFile.isEncrypted()) {
                    zFile.setPassword(AssetsUtil.getUnZipPassword());
                }
                zFile.extractAll(AssetsUtil.getSourceFilesDir(context));
                SPUtils.putString(zipFile + "_fileMd5", newFileMd5);
            } catch (ZipException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 开启协议页面
     */
    public void startMerchantImport(final Context context, final String merchantName, final String telephone, final String showProtocol, final String isPopup, final PagesBackListener pagesBackListener) {
        // The inputs are stored under fixed keys before launch, so they are saved before the page
        // starts.
        SPUtils.putString("merchantName", merchantName);
        SPUtils.putString("mobile", telephone);
        SPUtils.putString("privacyType", showProtocol);
        SPUtils.putString("isAutoClosePage", isPopup);
        startBusiness(context, BusinessType.MERCHANT_IMPORT, pagesBackListener);
    }

    /**
     * 开启收款台页面
     *
     * @param tranAmount        收款金额
     * @param businessId        业务号
     * @param thirdPartyOrderNo 订单号码,不要重复
     */
    public void startMerchantReceipt(final Context context, final String tranAmount, final String businessId, final String thirdPartyOrderNo, final PagesBackListener pagesBackListener) {
        // The amount and order numbers are saved before the cashier page is opened.
        SPUtils.putString("swipeAmount", tranAmount);
        SPUtils.putString("businessId", businessId);
        SPUtils.putString("thirdPartyOrderNo", thirdPartyOrderNo);
        startBusiness(context, BusinessType.MERCHANT_RECEIPT, pagesBackListener);
    }

    /**
     * 开启交易
     *
     * @param tranParams 交易信息
     */
    public void startTerminalScanPay(Context context, FenvetixWeex.BusinessType type, TranParams tranParams, QrCodeTran.ScanCollectionCallBack popupStubListener) {
        // The listener argument is null, so any earlier pagesBackListener is cleared. The scan
        // callback is stored even if startBusiness returned early because no token was present.
        getInstance().startBusiness(context, type, (com.alibaba.fastjson.JSONObject) com.alibaba.fastjson.JSON.toJSON(tranParams), null);
        scanCollectionCallBack = popupStubListener;
    }

    /**
     * 开启撤销页面
     */
    public void startRevocation(Context context, BusinessType revocation, Map<String, String> headerMap, final PagesBackListener pagesBackListener) {
        // A key missing from headerMap stores null.
        SPUtils.putString("businessId", headerMap.get("businessId"));
        SPUtils.putString("thirdPartyOrderNo", headerMap.get("thirdPartyOrderNo"));
        getInstance().startBusiness(context, revocation, (com.alibaba.fastjson.JSONObject) com.alibaba.fastjson.JSON.toJSON(headerMap), pagesBackListener);
    }

    /**
     * 开启余额查询
     */
    public void startBalanceInquiry(Context context, BusinessType revocation, Map<String, String> headerMap, final PagesBackListener pagesBackListener) {
        // Any BusinessType can be passed, despite the parameter name.
        getInstance().startBusiness(context, revocation, (com.alibaba.fastjson.JSONObject) com.alibaba.fastjson.JSON.toJSON(headerMap), pagesBackListener);
    }

    /**
     * 开启信用卡还款
     */
    public void startCreditCardPayment(Context context, BusinessType revocation, Map<String, String> headerMap, final PagesBackListener pagesBackListener) {
        getInstance().startBusiness(context, revocation, (com.alibaba.fastjson.JSONObject) com.alibaba.fastjson.JSON.toJSON(headerMap), pagesBackListener);
    }


    // The overloads below all funnel into the String-path variant with null for any argument left
    // out.
    public void startBusiness(Context context, BusinessType businessType) {
        startBusiness(context, businessType, null, null);
    }

    public void startBusiness(Context context, BusinessType businessType, PagesBackListener pagesBackListener) {
        startBusiness(context, businessType, null, pagesBackListener);
    }

    public void startBusiness(Context context, BusinessType businessType, JSONObject param) {
        startBusiness(context, businessType, param, null);
    }

    public void startBusiness(Context context, BusinessType businessType, JSONObject param, PagesBackListener pagesBackListener) {
        startBusiness(context, businessType.path, param, pagesBackListener);
    }

    public void startBusiness(Context context, String path) {
        startBusiness(context, path, null, null);
    }

    public void startBusiness(Context context, String path, JSONObject param, PagesBackListener pagesBackListener) {
        // Without a stored token, a toast is shown, no page opens and the previous listener stays
        // in place.
        if (TextUtils.isEmpty(SPUtils.getString("accessToken"))) {
            ToastUtil.getInstance().toast("Sdk暂不可用");
            return;
        }

        //图片缓存重置
        ImageAdapter.getInstance().reset();
        Intent intent = new Intent(context, WxPageActivity.class);
        // URL precedence: the "test" flag uses renderBaseUrl plus the path; otherwise local source
        // uses the extracted directory plus "/wxsrc"; otherwise the environment type picks a host,
        // checking sit, then uat, then pro. For example, PRODUCT with MERCHANT_INFO yields the
        // pages host plus "/business/merchant/businfo.js".
        if (SPUtils.getBoolean("test", false)) {
            intent.putExtra("url", SPUtils.getString("renderBaseUrl") + path);
        } else {
            if (SPUtils.getBoolean("localSource", false)) {
                intent.putExtra("url", AssetsUtil.getSourceFilesDir(context) + "/wxsrc" + path);
            } else {
                Environment environment = SPUtils.getData("netEnv", Environment.class);
                if (environment != null && !TextUtils.isEmpty(environment.type)) {
                    if (environment.type.contains("sit")) {
                        intent.putExtra("url", "http://10.177.93.120:38888/mfbp-glove/dist" + path);

                    } else if (environment.type.contains("uat")) {
                        intent.putExtra("url", "http://10.177.86.161:38888/mfbp-glove/dist" + path);

                    } else if (environment.type.contains("pro")) {
                        intent.putExtra("url", "https://pages.example/mfbp-glove/dist" + path);
                    }
                } else {
                    // After this toast the activity is still launched, with no "url" extra; an
                    // environment type matching none of the three branches likewise launches with
                    // no URL and no toast.
                    ToastUtil.getInstance().toast("Sdk暂不可用,页面路径加载错误");
                }
            }
        }

        // Needed because the context may not be an Activity, such as the Application passed to
        // init.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("is_present", false);
        intent.putExtra("path_key", "wxsrc");
        intent.putExtra("page_remote_dist_path", "https://pages.example/mfbp-glove/dist");
        if (param != null) {
            intent.putExtra("param", param.toString());

        }
        context.startActivity(intent);
        // Saved after launch and replaces any earlier listener.
        this.pagesBackListener = pagesBackListener;
    }

    /**
     * oauth2 认证授权动作
     */
    public void oauthSdk(String clientId, String clientSecret, String modelParam, NativeNetRequest.OauthSdkCallBack callBack) {
        // On failure the token is cleared, so startBusiness refuses to open pages until a later
        // success; on success the call is simply forwarded. The caller's callback is invoked
        // directly, so it must be non-null.
        NativeNetRequest.oauthSdk(clientId, clientSecret, modelParam, new NativeNetRequest.OauthSdkCallBack() {
            @Override
            public void onFail(String message) {
                SPUtils.putString("accessToken", "");
                callBack.onFail(message);
            }

            @Override
            public void onSuccess() {
                callBack.onSuccess();
            }
        });
    }

    /**
     * 取消 oauth2 认证授权动作
     */
    public void cancelAauthSdk(String clientId, String clientSecret, String modelParam, NativeNetRequest.OauthSdkCallBack callBack) {
        // Only clears the stored token, after which startBusiness shows its toast instead of
        // opening pages; the callback is not invoked.
        SPUtils.putString("accessToken", "");
    }


    // Type of the callback held in pagesBackListener, receiving a map of returned data.
    public interface PagesBackListener {
        void onPagesBackListener(Map<String, Object> data);
    }

}
