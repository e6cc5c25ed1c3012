/*
 * An invisible activity reads a "type" extra from the intent that started it and shares a title
 * and URL to a WeChat chat, WeChat Moments or QQ. The WeChat path builds the client lazily in
 * initWeChatApi, which also records install and API-level state. shareToWeChat then builds a
 * webpage message with a drawable thumbnail and finishes at once. The QQ path creates the Tencent
 * instance before shareToQQ. The QQ result returns through onActivityResult to qqShareListener,
 * whose callbacks show a toast and finish, and onDestroy releases the Tencent resources.
 */
package com.fenvetix.platform.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;

import com.fenvetix.library.util.ToastUtil;
import com.fenvetix.platform.R;
import com.fenvetix.platform.common.ImageFileUtil;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.ByteArrayOutputStream;

public class WeiBoFilterRespActivity extends Activity {

	/**
	 * Created only on the "qq" path in onCreate and null otherwise, which is why onDestroy checks
	 * it.
	 */
	public Tencent tencentApi;

	/**
	 * Stays null until the first shareToWeChat call triggers initWeChatApi; after that it is
	 * reused.
	 */
	private IWXAPI wxApi;

	// 支持分享到朋友圈的最低微信 API 版本
	private static int timelineSupportLevel = 0x21020001;
	/**
	 * Set only in initWeChatApi, so it reads false until the WeChat client has been queried.
	 */
	boolean wxAppInstalled;

	/**
	 * The installed client's API level, compared against timelineSupportLevel before a Moments
	 * share.
	 */
	private int wxSupportApi;

	/**
	 * The expected values are "wechat_friend", "wechat_moment", "weibo" and "qq". A missing or
	 * other value matches no branch, so no share starts.
	 */
	private String type;
	private String shareTitle;

	private String shareUrl;
	/**
	 * 来源，为 1 时 QQ 分享摘要留空
	 */
	private int fromSource =0;

	/**
	 * Set this activity to be invisible.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Hides the window so that only the share UI of the target app is seen.
		setVisible(false);
		if (getIntent() != null) {
			type = getIntent().getStringExtra("type");
		}
		// Only shareToQQ reads this value, to choose the summary text.
		fromSource = getIntent().getIntExtra("from", 0);
		// Calling equals on the constant keeps a null type from throwing.
		if ("wechat_friend".equals(type)) {
			shareToWeChat(true);
		} else if ("wechat_moment".equals(type)) {
			shareToWeChat(false);
		} else if ("weibo".equals(type)) {
			shareToWeibo();
		} else if ("qq".equals(type)) {
			// shareToQQ calls through this instance, so it must be created first.
			tencentApi = Tencent.createInstance("YOUR_QQ_APP_ID", this);
			// The QQ path reads title and URL here, while the WeChat path reads them inside
			// initWeChatApi.
			shareTitle = getIntent().getStringExtra("title");
			shareUrl = getIntent().getStringExtra("url");
			shareToQQ();
		}
	}

	protected void onResume() {
		super.onResume();
	}

	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}

	/**
	 * The same app id is used for creation and registration. The cached support level and install
	 * flag decide which branch shareToWeChat takes.
	 */
	public void initWeChatApi() {
		wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
		wxApi.registerApp("YOUR_WECHAT_APP_ID");
		wxSupportApi = wxApi.getWXAppSupportAPI();
		wxAppInstalled = wxApi.isWXAppInstalled();
		shareTitle = getIntent().getStringExtra("title");
		shareUrl = getIntent().getStringExtra("url");
	}

	/**
	 * When friend is true the message goes to a chat with the logo_new_2 thumbnail. When it is
	 * false it goes to the timeline with the square logo, or a toast is shown if the client's API
	 * level is below timelineSupportLevel.
	 */
	public void shareToWeChat(boolean friend) {
		if (wxApi == null) {
			initWeChatApi();
		}
		if (!wxAppInstalled) {
			ToastUtil.show(this, R.string.wechat_not_installed);
		} else if (friend == false && wxSupportApi < timelineSupportLevel) {
			ToastUtil.show(this, R.string.moment_not_supported);
		} else {
			WXWebpageObject webpage = new WXWebpageObject();

			WXMediaMessage msg = new WXMediaMessage(webpage);

			msg.description = "好事儿想（享）着你，\n 让你更有财,哇咔咔";

			webpage.webpageUrl = shareUrl;
			msg.title = shareTitle;

			Bitmap thumb = null;
			if (friend) {
				thumb = BitmapFactory.decodeResource(getResources(),
						R.drawable.logo_new_2);
			} else {
				thumb = BitmapFactory.decodeResource(getResources(),
						R.drawable.logo_new_square_2);
			}

			// The thumbnail is sent as PNG bytes at quality 100 in thumbData.
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			thumb.compress(Bitmap.CompressFormat.PNG, 100, baos);
			msg.thumbData = baos.toByteArray();

			SendMessageToWX.Req req = new SendMessageToWX.Req();
			// The current time in milliseconds gives each request its own transaction id.
			req.transaction = String.valueOf(System.currentTimeMillis());

			if (friend) {
				req.scene = SendMessageToWX.Req.WXSceneSession;
			} else {
				req.scene = SendMessageToWX.Req.WXSceneTimeline;
			}
			req.message = msg;

			wxApi.sendReq(req);
		}
		// Runs after all three branches, so the activity closes right after sending or after
		// showing a toast. WeChat share results are not waited for here.
		finish();
	}

	public void shareToWeibo() {
	}

	/**
	 * The title falls back to the app name when shareTitle is null or empty. The logo is written
	 * to a file named shareLogo.png through ImageFileUtil, and its path goes in as imageLocalUrl.
	 */
	public void shareToQQ() {
		// 分享的标题
		Bundle params = new Bundle();
		if (TextUtils.isEmpty(shareTitle)) {
			params.putString("title", getString(R.string.app_name));
		} else {
			params.putString("title", shareTitle);
		}

		// 分享消息被点击后的跳转URL
		params.putString("targetUrl", shareUrl);
		// 分享的摘要
		if(fromSource ==1){
			// When fromSource is 1, the summary is two spaces rather than the default attribution
			// text.
			params.putString("summary", "  ");
		}else{
			params.putString("summary", "分享自@示例应用");
		}
		String fileName = "shareLogo.png";
		String filepath = ImageFileUtil
				.saveDrawableToFile(this, R.drawable.logo_new_2, fileName, Bitmap.CompressFormat.PNG);
		// 分享图片的本地路径
		params.putString("imageLocalUrl", filepath);

		// 手Q客户端顶部“返回”按钮的替换文字
		params.putString("appName", getString(R.string.app_name));

		params.putInt("req_type", 1);
		tencentApi.shareToQQ(this, params, qqShareListener);
	}

	/**
	 * Each of the three callbacks shows a toast and finishes the activity, so the activity closes
	 * however the QQ share ends.
	 */
	IUiListener qqShareListener = new IUiListener() {

		@Override
		public void onCancel() {
			ToastUtil.show(WeiBoFilterRespActivity.this, R.string.share_canceled);
			finish();
		}

		@Override
		public void onComplete(Object response) {
			ToastUtil.show(WeiBoFilterRespActivity.this, R.string.share_success);
			finish();
		}

		@Override
		public void onError(UiError error) {
			// Appends the SDK's error text to the localized failure message.
			ToastUtil.showMessage(
					WeiBoFilterRespActivity.this,
					WeiBoFilterRespActivity.this
							.getString(R.string.share_failed)
							+ "Error Message: " + error.errorMessage);
			finish();
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Only results for the QQ share request are passed to the Tencent SDK, which dispatches
		// them to qqShareListener; other request codes are ignored.
		if (requestCode == com.tencent.connect.common.Constants.REQUEST_QQ_SHARE) {
			Tencent.onActivityResultData(requestCode, resultCode, data, qqShareListener);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (tencentApi != null) {
			tencentApi.releaseResource();
		}
	}
}
