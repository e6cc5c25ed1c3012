/*
 * Runs as a hidden activity that reads a "type" extra and shares a title and URL from its intent
 * to a WeChat chat, the WeChat timeline or QQ, then closes. For the two WeChat types,
 * shareToWeChat lazily builds the SDK client, checks that the app is installed and, for the chat
 * case, its reported API level, then sends a webpage message with a PNG thumbnail and finishes at
 * once. For QQ, onCreate gets or replaces the shared QQClient instance under a class lock and
 * builds a Bundle of share parameters, including a logo that GetBitmapPath writes to external
 * storage. It then checks those parameters and the installed QQ version and either launches the
 * share, first prepares an image on a background thread, reports an error, or shows a download
 * dialog. QQ results come back through onActivityResult under request code 10103, which passes
 * them to a registered listener or to qqListener; qqListener shows a toast and finishes.
 */
package com.fenvetix.shoudanmax.dorledex;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.text.TextUtils;

import com.quanoto.sdk.R;
import com.fenvetix.library.util.ToastUtil;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.open.utils.OpenConfig;
import com.tencent.open.utils.Util;

import fileutil.FileHelper;

import qqapi.QQClient;
import qqapi.ShareError;
import qqapi.UiListener;

import qqdialog.DownloadDialog;

import qqlog.ShareLog;

import qqreport.ShareReporter;

import qqshare.ImageHandler;
import qqshare.LoadImageCallback;
import qqshare.QQShareHelper;
import qqshare.ScaleImageCallback;
import qqshare.ScaleImageTask;

import qqui.ListenerRegistry;

import qqutil.AsyncImageLoader;
import qqutil.ContextHolder;
import qqutil.SdkUtil;

import text.PathJoiner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class WeiBoFilterRespActivity extends Activity {

    /**
     * Filled from the "from" extra with default 0; in the QQ path the value 1 swaps the summary
     * for two spaces, and any other value uses the branded summary.
     */
    public int fromSource = 0;

    /**
     * Read from wxApi on the first shareToWeChat call only; it gates whether a WeChat request is
     * sent at all.
     */
    public boolean wxAppInstalled;
    public String shareTitle;
    public String shareType;
    public String shareUrl;
    /**
     * The WeChat API level reported by the installed app, compared against
     * Build.TIMELINE_SUPPORTED_SDK_INT before a chat share.
     */
    public int wxAppSupportApi;
    /**
     * Stays null until the first shareToWeChat call, and that null check also guards reading title
     * and URL, so they are read once per activity instance.
     */
    public IWXAPI wxApi;
    /**
     * Set only in the QQ branch of onCreate, and null there when QQClient.isConfigured returns
     * false for the app id.
     */
    public QQClient tencent;

    // 微信分享（好友或朋友圈）
    public void shareToWeChat(boolean flag) {
        // Client creation, registration and the install and version checks run together only once,
        // because later calls skip this block while wxApi is set.
        if (wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
            wxApi.registerApp("YOUR_WX_APP_ID");
            wxAppSupportApi = wxApi.getWXAppSupportAPI();
            wxAppInstalled = wxApi.isWXAppInstalled();

            shareTitle = getIntent().getStringExtra("title");
            shareUrl = getIntent().getStringExtra("url");
        }

        // 未安装
        if (!wxAppInstalled) {
            // Nothing is sent in this case, but the activity still reaches finish below.
            ToastUtil.toast(WeiBoFilterRespActivity.this, R.string.share_weixin_uninstall);
        }
        // 版本过低
        else if (flag && wxAppSupportApi < Build.TIMELINE_SUPPORTED_SDK_INT) {
            // This version check runs only when flag is true, the chat case; a timeline share with
            // any API level goes straight to sending.
            ToastUtil.toast(WeiBoFilterRespActivity.this, R.string.share_weixin_not_supported);
        }
        // 可以进行分享操作
        else {
            // Title and URL come straight from intent extras and can be null; the description is a
            // fixed string.
            WXWebpageObject wxWebpage = new WXWebpageObject();
            WXMediaMessage wxMedia = new WXMediaMessage(wxWebpage);
            wxMedia.description = "好事儿想（享）着你，\n 让你更有财,哇咔咔";
            wxWebpage.webpageUrl = shareUrl;
            wxMedia.title = shareTitle;

            //创建一张临时位图
            Bitmap tmp;
            // flag true picks the chat logo and false the timeline logo; both are decoded from app
            // resources and then PNG-encoded into thumbData.
            if (flag)
                tmp = BitmapFactory.decodeResource(getResources(), R.drawable.ic_wx_share_logo);
            else
                tmp = BitmapFactory.decodeResource(getResources(), R.drawable.ic_wx_moment_share_logo);

            //创建一个流对象
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            //将图片装换为流类型,“100”表示不压缩
            tmp.compress(Bitmap.CompressFormat.PNG, 100, buffer);
            //装换为二进制数据
            wxMedia.thumbData = buffer.toByteArray();

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // The current time in milliseconds serves as the transaction string for this request.
            req.transaction = String.valueOf(System.currentTimeMillis());

            // flag true targets a single chat (WXSceneSession); false targets the timeline
            // (WXSceneTimeline).
            if (flag) {
                // 好友
                req.scene = SendMessageToWX.Req.WXSceneSession;
            } else {
                // 朋友圈
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
            }
            req.message = wxMedia;
            wxApi.sendReq(req);
        }
        // Every branch ends here, including the two toast-only ones, so the activity never stays
        // open after a WeChat attempt.
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only request code 10103 is handled; results with any other code are ignored without a
        // callback or finish.
        if (requestCode == 10103) {
            UiListener listener = qqListener;
            // Logs whether the returned intent and the fallback listener are null, which the later
            // branches depend on.
            ShareLog.info("openSDK_LOG.Tencent",
                    (new StringBuilder()).append("onActivityResultData() reqcode = ").append(requestCode).append(", resultcode = ").append(resultCode)
                            .append(", data = null ? ").append(intent == null).append(", listener = null ? ").append(listener == null).toString());
            ListenerRegistry registry = ListenerRegistry.getInstance();
            ShareLog.info("openSDK_LOG.UIListenerManager", (new StringBuilder()).append("onActivityResult req=").append(requestCode)
                    .append(" res=").append(resultCode).toString());
            // SdkUtil maps the request code to an action name; a null action skips the registry
            // lookup so the fallback listener decides.
            String action = SdkUtil.actionForRequestCode(requestCode);
            UiListener myListener;
            if (action == null) {
                ShareLog.warn("openSDK_LOG.UIListenerManager",
                        (new StringBuilder()).append("getListner action is null! rquestCode=").append(requestCode).toString());
                myListener = null;
            } else {
                myListener = registry.getListener(action);
            }
            // With no registered listener the activity's qqListener is used; if both are missing
            // the method returns without any callback and without finishing.
            if (myListener == null) {
                if (listener == null) {
                    ShareLog.warn("openSDK_LOG.UIListenerManager",
                            "onActivityResult can't find the listener");
                    return;
                }
                // 走到这里，有可能是特殊登录情况，传进来的qqlistener不为空，则使用传进的listener
                if (requestCode == 11101) {
                    ShareLog.warn("openSDK_LOG.UIListenerManager",
                            "登录的接口回调不能重新构建，暂时无法提供，先记录下来这种情况是否存在");
                } else if (requestCode == 11105) {
                    ShareLog.warn("openSDK_LOG.UIListenerManager",
                            "Social Api 的接口回调需要使用param来重新构建，暂时无法提供，先记录下来这种情况是否存在");
                } else if (requestCode == 11106) {
                    ShareLog.warn("openSDK_LOG.UIListenerManager",
                            "Social Api 的H5接口回调需要使用param来重新构建，暂时无法提供，先记录下来这种情况是否存在");
                }
                myListener = listener;
            }
            // -1 is Activity.RESULT_OK; any other result code, including RESULT_CANCELED (0), ends
            // in onCancel.
            if (resultCode == -1) {
                if (intent == null) {
                    // A success code with no intent is turned into error -6, since there is no
                    // payload to read.
                    myListener.onError(new ShareError(-6,
                            "onActivityResult intent data is null.",
                            "onActivityResult intent data is null."));
                } else {
                    // The "key_action" extra selects one of three parsing paths: login, share, or
                    // a generic path for anything else including null.
                    String keyAction = intent.getStringExtra("key_action");
                    if ("action_login".equals(keyAction)) {
                        // A missing error code defaults to 0, so absence of the extra counts as
                        // success.
                        int errorCode = intent.getIntExtra("key_error_code", 0);
                        if (errorCode == 0) {
                            String response = intent.getStringExtra("key_response");
                            // A present response is parsed with Util.parseJson and a parse failure
                            // becomes error -4 carrying the raw text; a missing response yields an
                            // empty JSONObject.
                            if (response != null) {
                                try {
                                    myListener.onComplete(Util.parseJson(response));
                                } catch (JSONException e) {
                                    myListener.onError(new ShareError(-4, "服务器返回数据格式有误!", response));
                                    ShareLog.error("openSDK_LOG.UIListenerManager",
                                            "OpenUi, onActivityResult, json error",
                                            e);
                                }
                            } else {
                                ShareLog.debug("openSDK_LOG.UIListenerManager",
                                        "OpenUi, onActivityResult, onComplete");
                                myListener.onComplete(new JSONObject());
                            }
                        } else {
                            ShareLog.warn("openSDK_LOG.UIListenerManager",
                                    (new StringBuilder()).append("OpenUi, onActivityResult, onError = ")
                                            .append(errorCode).toString());
                            // A non-zero code is passed through unchanged as the error code, with
                            // message and detail taken from the intent extras.
                            myListener.onError(new ShareError(errorCode, intent.getStringExtra("key_error_msg"), intent.getStringExtra("key_error_detail")));
                        }
                    } else if ("action_share".equals(keyAction)) {
                        String result = intent.getStringExtra("result");
                        String responseData = intent.getStringExtra("response");
                        // Only "cancel", "error" and "complete" trigger a callback; any other or
                        // missing result string ends without one.
                        if ("cancel".equals(result)) {
                            myListener.onCancel();
                        } else if ("error".equals(result)) {
                            myListener.onError(
                                    new ShareError(-6, "unknown error",
                                            PathJoiner.join(responseData, "")));
                        } else if ("complete".equals(result)) {
                            try {
                                if (responseData == null) {
                                    // A complete result without response data is treated as
                                    // {"ret": 0}, so onComplete always receives a JSONObject here.
                                    responseData = "{\"ret\": 0}";
                                }
                                myListener.onComplete(new JSONObject(responseData));
                            } catch (JSONException e) {
                                e.printStackTrace();
                                myListener.onError(
                                        new ShareError(-4, "json error",
                                                PathJoiner.join(responseData, "")));
                            }
                        }
                    } else {
                        // Same rules as the login path: code 0 means success, a missing response
                        // gives an empty object, and a bad JSON response gives error -4; this path
                        // only logs nothing.
                        int errorCode = intent.getIntExtra("key_error_code", 0);
                        if (errorCode == 0) {
                            String response = intent.getStringExtra("key_response");
                            if (response != null) {
                                try {
                                    myListener.onComplete(Util.parseJson(response));
                                } catch (JSONException e) {
                                    myListener.onError(new ShareError(-4, "服务器返回数据格式有误!", response));
                                }
                            } else {
                                myListener.onComplete(new JSONObject());
                            }
                        } else {
                            myListener.onError(new ShareError(errorCode, intent.getStringExtra("key_error_msg"), intent.getStringExtra("key_error_detail")));
                        }
                    }
                }
            } else {
                myListener.onCancel();
            }
        }
    }

    /**
     * QQ接口回调
     */
    public UiListener qqListener = new UiListener() {
        // The toast text is the failure string followed by error.detail; when the detail is null,
        // string concatenation appends the literal "null". Each of the three callbacks finishes
        // the activity.
        @Override
        public void onError(ShareError error) {
            ToastUtil.toast(WeiBoFilterRespActivity.this, WeiBoFilterRespActivity.this.getString(R.string
                    .share_weixin_failed) + "Error Message: " + error.detail);
            finish();
        }

        @Override
        public void onComplete(Object response) {
            // Any response object counts as success; its content is not inspected.
            ToastUtil.toast(WeiBoFilterRespActivity.this, R.string.share_weixin_success);
            finish();
        }

        @Override
        public void onCancel() {
            ToastUtil.toast(WeiBoFilterRespActivity.this, R.string.share_weixin_cancel);
            finish();
        }
    };

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The window is hidden because the activity only dispatches a share and then finishes.
        setVisible(false);

        // If shareType stays null, none of the type checks below match and onCreate does nothing
        // further.
        if (getIntent() != null) {
            shareType = getIntent().getStringExtra("type");
        }
        fromSource = getIntent().getIntExtra("from", 0);
        // 微信好友分享
        if ("wechat_friend".equals(shareType)) {
            shareToWeChat(true);
        }
        // 微信朋友圈
        else if ("wechat_moment".equals(shareType)) {
            shareToWeChat(false);
        }
        // 新浪微博
        else if ("weibo".equals(shareType)) {
        }
        // QQ 分享
        else if ("qq".equals(shareType)) {
            QQClient created;
            // The class lock keeps concurrent callers from creating two instances; an existing
            // instance with a different app id is released before it is replaced.
            synchronized (QQClient.class) {
                ContextHolder.context = getApplicationContext();
                ShareLog.info("openSDK_LOG.Tencent", "createInstance()  -- start, appId = 222222");
                QQClient current = QQClient.instance;
                if (current == null) {
                    QQClient.instance = new QQClient("222222", this);
                } else if (!"222222".equals(current.auth.token.appId)) {
                    // 已有实例的 appId 不同时，释放后重新创建
                    QQClient.instance.release();
                    QQClient.instance = new QQClient("222222", this);
                }
                // The instance stays in QQClient.instance even when isConfigured fails; only the
                // value handed to tencent becomes null.
                if (!QQClient.isConfigured(this, "222222")) {
                    created = null;
                } else {
                    OpenConfig.setAppId(this, "222222");
                    ShareLog.info("openSDK_LOG.Tencent", "createInstance()  -- end");
                    created = QQClient.instance;
                }
            }
            tencent = created;

            shareTitle = getIntent().getStringExtra("title");
            shareUrl = getIntent().getStringExtra("url");

            // Parameters are gathered in a Bundle: the title falls back to app_name when empty,
            // imageLocalUrl is "" if the logo file cannot be written, and req_type is fixed at 1.
            Bundle params = new Bundle();
            if (TextUtils.isEmpty(shareTitle)) {
                params.putString("title", getString(R.string.app_name));
            } else {
                params.putString("title", shareTitle);
            }
            params.putString("targetUrl", shareUrl);
            if (fromSource == 1) {
                params.putString("summary", "  ");
            } else {
                params.putString("summary", "分享自@示例收款");
            }
            params.putString("imageLocalUrl", GetBitmapPath(WeiBoFilterRespActivity.this, Bitmap
                    .CompressFormat.PNG, R.drawable.ic_wx_share_logo));
            params.putString("appName", getString(R.string.app_name));
            params.putInt("req_type", 1);

            UiListener listener = qqListener;
            ShareLog.info("openSDK_LOG.Tencent", "shareToQQ()");
            QQShareHelper share = new QQShareHelper(tencent.auth.token);
            ShareLog.info("openSDK_LOG.QQShare", "shareToQQ() -- start.");
            // Each value is read back from the Bundle so the checks below see exactly what will be
            // sent; keys never put, such as imageUrl, read as null.
            String imageUrl = params.getString("imageUrl");
            String title = params.getString("title");
            String summary = params.getString("summary");
            String targetUrl = params.getString("targetUrl");
            String imageLocalUrl = params.getString("imageLocalUrl");
            int reqType = params.getInt("req_type", 1);
            ShareLog.info("openSDK_LOG.QQShare", "shareToQQ -- type: " + reqType);
            // The request type maps to the SDK share type: 1 to "1", 2 to "3", 5 to "2", 6 to "4";
            // any other value leaves shareType unchanged. With req_type 1 it becomes "1".
            if (reqType == 1) {
                share.shareType = "1";
            } else if (reqType == 2) {
                share.shareType = "3";
            } else if (reqType == 5) {
                share.shareType = "2";
            } else if (reqType == 6) {
                share.shareType = "4";
            }
            // App shares (type 6) need QQ 5.0.0 or later and replace the target URL with a jump
            // URL built from the app id.
            if (reqType == 6) {
                if (Util.isQQVersionBelow(this, "5.0.0")) {
                    listener.onError(new ShareError(-15, "手Q版本过低，应用分享只支持手Q5.0及其以上版本", null));
                    ShareLog.warn("openSDK_LOG.QQShare", "shareToQQ, app share is not support below qq5.0.");
                    ShareReporter.getInstance()
                            .report(1, "SHARE_CHECK_SDK", "1000", share.token.appId, String.valueOf(0), SystemClock.elapsedRealtime(),
                                    0, 1, "shareToQQ, app share is not support below qq5.0.");
                    return;
                }
                targetUrl = String.format("http://fusion.qq.com/cgi-bin/qzapps/unified_jump?appid=%1$s&from=%2$s&isOpenAppID=1",
                        share.token.appId, "mqq");
                params.putString("targetUrl", targetUrl);
            }
            // Without external storage, QQ older than 4.5.0 is rejected with error -6; the else
            // branch holds the rest of the flow, so no return is needed.
            if (!Util.hasSDCard() && Util.isQQVersionBelow(this, "4.5.0")) {
                listener.onError(new ShareError(-6, "分享图片失败，检测不到SD卡!", null));
                ShareLog.warn("openSDK_LOG.QQShare", "shareToQQ sdcard is null--end");
                ShareReporter.getInstance()
                        .report(1, "SHARE_CHECK_SDK", "1000", share.token.appId, String.valueOf(0), SystemClock.elapsedRealtime(), 0,
                                1, "shareToQQ sdcard is null");
            } else {
                // Image-only shares (type 5) need QQ 4.3.0 or later and an existing local image
                // file.
                if (reqType == 5) {
                    if (Util.isQQVersionBelow(this, "4.3.0")) {
                        listener.onError(new ShareError(-6, "低版本手Q不支持该项功能!", null));
                        ShareLog.warn("openSDK_LOG.QQShare", "shareToQQ, version below 4.3 is not support.");
                        ShareReporter.getInstance()
                                .report(1, "SHARE_CHECK_SDK", "1000", share.token.appId, String.valueOf(0),
                                        SystemClock.elapsedRealtime(), 0, 1, "shareToQQ, version below 4.3 is not support.");
                        return;
                    }
                    if (imageLocalUrl == null || !FileHelper.fileExists(imageLocalUrl)) {
                        listener.onError(new ShareError(-6, "非法的图片地址!", null));
                        ShareLog.warn("openSDK_LOG.QQShare", "shareToQQ -- error: 非法的图片地址!");
                        ShareReporter.getInstance()
                                .report(1, "SHARE_CHECK_SDK", "1000", share.token.appId, String.valueOf(0),
                                        SystemClock.elapsedRealtime(), 0, 1, "非法的图片地址!");
                        return;
                    }
                }
                if (reqType != 5) {
                    if (TextUtils.isEmpty(targetUrl) || !targetUrl.startsWith("http://") && !targetUrl.startsWith("https://")) {
                        listener.onError(new ShareError(-6, "传入参数有误!", null));
                        ShareLog.warn("openSDK_LOG.QQShare", "shareToQQ, targetUrl is empty or illegal..");
                        ShareReporter.getInstance()
                                .report(1, "SHARE_CHECK_SDK", "1000", share.token.appId, String.valueOf(0),
                                        SystemClock.elapsedRealtime(), 0, 1, "shareToQQ, targetUrl is empty or illegal..");
                        return;
                    }
                    if (TextUtils.isEmpty(title)) {
                        listener.onError(new ShareError(-6, "title不能为空!", null));
                        ShareLog.warn("openSDK_LOG.QQShare", "shareToQQ, title is empty.");
                        ShareReporter.getInstance()
                                .report(1, "SHARE_CHECK_SDK", "1000", share.token.appId, String.valueOf(0),
                                        SystemClock.elapsedRealtime(), 0, 1, "shareToQQ, title is empty.");
                        return;
                    }
                }
                // A non-empty imageUrl must be an http or https address or an existing file; an
                // empty or null one passes.
                if (!TextUtils.isEmpty(imageUrl) && !imageUrl.startsWith("http://") && !imageUrl.startsWith("https://")
                        && !FileHelper.fileExists(imageUrl)) {
                    listener.onError(new ShareError(-6, "非法的图片地址!", null));
                    ShareLog.warn("openSDK_LOG.QQShare", "shareToQQ, image url is emprty or illegal.");
                    ShareReporter.getInstance()
                            .report(1, "SHARE_CHECK_SDK", "1000", share.token.appId, String.valueOf(0), SystemClock.elapsedRealtime(),
                                    0, 1, "shareToQQ, image url is emprty or illegal.");
                } else {
                    // Titles over 45 characters and summaries over 60 are replaced in the Bundle
                    // by Util.subString results with those limits, so a 50-character title is cut
                    // before sending.
                    if (!TextUtils.isEmpty(title) && title.length() > 45) {
                        params.putString("title", Util.subString(title, 45, null, null));
                    }
                    if (!TextUtils.isEmpty(summary) && summary.length() > 60) {
                        params.putString("summary", Util.subString(summary, 60, null, null));
                    }
                    // 检查是否安装了支持分享的 QQ（HD 版或 4.1 及以上的手机 QQ）
                    PackageManager packageManager = getPackageManager();
                    // Stays false unless one of the two package checks below succeeds.
                    boolean supportShare = false;
                    // The HD package counts only when Util.isTablet(this) is true. Otherwise, or if that
                    // package is absent, support depends on the mobile QQ versionName comparing at
                    // or above "4.1".
                    if (Util.isTablet(this)) {
                        try {
                            packageManager.getPackageInfo("com.tencent.minihd.qq", 0);
                            supportShare = true;
                        } catch (PackageManager.NameNotFoundException ignored) {
                        }
                    }
                    if (!supportShare) {
                        try {
                            // A missing mobile QQ package is logged and leaves supportShare false,
                            // which leads to the download dialog.
                            if (SdkUtil.compareVersion(packageManager.getPackageInfo("com.tencent.mobileqq", 0).versionName, "4.1")
                                    >= 0) {
                                supportShare = true;
                            }
                        } catch (PackageManager.NameNotFoundException e) {
                            ShareLog.error("openSDK_LOG.Util", "NameNotFoundException", e);
                        }
                    }
                    // In the supported branch every failure goes to the listener, while an
                    // unsupported install shows a download dialog instead.
                    if (supportShare) {
                        ShareLog.info("openSDK_LOG.QQShare", "shareToQQ, support share");
                        ShareLog.info("openSDK_LOG.QQShare", "shareToMobileQQ() -- start.");
                        // Values are re-read from the Bundle here so the mobile path sees the
                        // shortened title and summary.
                        String mobileImageUrl = params.getString("imageUrl");
                        String mobileTitle = params.getString("title");
                        String mobileSummary = params.getString("summary");
                        ShareLog.verbose("openSDK_LOG.QQShare", "shareToMobileQQ -- imageUrl: " + mobileImageUrl);
                        // Three routes follow: a remote http or https image, some other non-empty
                        // image path, or no image at all.
                        if (!TextUtils.isEmpty(mobileImageUrl)) {
                            if (mobileImageUrl != null
                                    && (mobileImageUrl.startsWith("http://") || mobileImageUrl.startsWith("https://"))) {
                                // A remote image with both title and summary empty is rejected
                                // with error -6 and a report, and nothing is launched.
                                if (TextUtils.isEmpty(mobileTitle) && TextUtils.isEmpty(mobileSummary)) {
                                    if (listener != null) {
                                        listener.onError(new ShareError(-6, "分享图片失败，检测不到SD卡!", null));
                                        ShareLog.warn("openSDK_LOG.QQShare",
                                                "分享图片失败，检测不到SD卡!");
                                    }
                                    ShareReporter.getInstance()
                                            .report(1, "SHARE_CHECK_SDK", "1000", share.token.appId, String.valueOf(0),
                                                    SystemClock.elapsedRealtime(), 0, 1,
                                                    "分享图片失败，检测不到SD卡!");
                                } else {
                                    // QQ 4.3.0 or later takes the remote URL directly; older
                                    // versions get the image downloaded first.
                                    if (!Util.isQQVersionBelow(this, "4.3.0")) {
                                        share.launchShare(this, params, listener);
                                    } else {
                                        // 网络图片先下载保存到本地再分享
                                        AsyncImageLoader loader = new AsyncImageLoader(this);
                                        LoadImageCallback loadCallback = new LoadImageCallback(share, params, mobileTitle, mobileSummary,
                                                listener, this);
                                        ShareLog.verbose("AsynLoadImg", "--save---");
                                        // An empty URL reports code 1 to the callback without any
                                        // download. Code 2 is reported when Util.hasSDCard() is false.
                                        if (mobileImageUrl != null && !mobileImageUrl.equals("")) {
                                            if (!Util.hasSDCard()) {
                                                loadCallback.onResult(2, null);
                                            } else {
                                                // cacheDir is a static field, so setting it here
                                                // affects every AsyncImageLoader in the process.
                                                AsyncImageLoader.cacheDir = Environment.getExternalStorageDirectory() + "/tmp/";
                                                loader.startTime = System.currentTimeMillis();
                                                loader.imageUrl = mobileImageUrl;
                                                loader.callback = loadCallback;
                                                new Thread(loader.saveTask).start();
                                            }
                                        } else {
                                            loadCallback.onResult(1, null);
                                        }
                                    }
                                    ShareLog.info("openSDK_LOG.QQShare", "shareToMobileQQ() -- end");
                                }
                            } else {
                                // A local image path is removed from imageUrl; QQ below 4.3.0 then
                                // shares without it.
                                params.putString("imageUrl", null);
                                if (Util.isQQVersionBelow(this, "4.3.0")) {
                                    ShareLog.debug("openSDK_LOG.QQShare", "shareToMobileQQ -- QQ Version is < 4.3.0 ");
                                    share.launchShare(this, params, listener);
                                } else {
                                    ShareLog.debug("openSDK_LOG.QQShare", "shareToMobileQQ -- QQ Version is > 4.3.0 ");
                                    // Newer QQ gets the local image scaled and compressed on a
                                    // background thread, with the result handed to scaleCallback
                                    // through a handler on the main looper.
                                    ScaleImageCallback scaleCallback = new ScaleImageCallback(share, params, mobileTitle, mobileSummary,
                                            listener, this);
                                    ShareLog.debug("openSDK_LOG.AsynScaleCompressImage", "scaleCompressImage");
                                    if (TextUtils.isEmpty(mobileImageUrl)) {
                                        // Code 1 signals an empty path and code 2 missing external
                                        // storage, both delivered without starting a thread.
                                        scaleCallback.onResult(1, null);
                                    } else if (!Util.hasSDCard()) {
                                        scaleCallback.onResult(2, null);
                                    } else {
                                        ImageHandler handler = new ImageHandler(getMainLooper(), scaleCallback);
                                        new Thread(new ScaleImageTask(mobileImageUrl, handler)).start();
                                    }
                                }
                                ShareLog.info("openSDK_LOG.QQShare", "shareToMobileQQ() -- end");
                            }
                        } else {
                            // With no image URL the share is launched right away.
                            share.launchShare(this, params, listener);
                            ShareLog.info("openSDK_LOG.QQShare", "shareToMobileQQ() -- end");
                        }
                    } else {
                        try {
                            ShareLog.notice("openSDK_LOG.QQShare", "shareToQQ, don't support share, will show download dialog");
                            // Dialog.show can throw a RuntimeException off the main thread; that
                            // case is reported to the listener as error -6.
                            new DownloadDialog(this, "", share.buildUrl(""), null, share.token).show();
                        } catch (RuntimeException e) {
                            ShareLog.error("openSDK_LOG.QQShare", " shareToQQ, TDialog.show not in main thread", e);
                            e.printStackTrace();
                            listener.onError(new ShareError(-6, "没有在主线程调用！", null));
                        }
                    }
                    ShareLog.info("openSDK_LOG.QQShare", "shareToQQ() -- end.");
                }
            }
        }

    }

    /**
     * Writes the drawable as PNG to a fixed file on external storage and returns that file's path.
     * The drawable must be a BitmapDrawable, or the cast throws. Returns "" when no drawable is
     * found or the file cannot be written.
     */
    private String GetBitmapPath(Activity activity, Bitmap.CompressFormat format, int drawableId) {
        Drawable drawable = activity.getResources().getDrawable(drawableId);
        if (drawable == null) {
            return "";
        }
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        // The file name is fixed, so each call overwrites the same file in the external storage
        // root.
        File file = new File(Environment.getExternalStorageDirectory(), "shareLogo.png");
        try {
            FileOutputStream outputStream = new FileOutputStream(file);
            // PNG is lossless, so the quality value 100 has no effect for that format.
            bitmap.compress(format, 100, outputStream);
            outputStream.close();
            // The path is returned only after the file has been written.
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * onDestroy, onNewIntent and onResume only delegate to the superclass; no state is set up or
     * released in them.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
