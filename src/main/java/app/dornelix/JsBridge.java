/*
 * Gives page JavaScript in a WebView methods to call, and answers by loading javascript: URLs that
 * call functions on the page. Face recognition goes through FaceAuthManager, and
 * JsBridgeFaceCallback reports back through notifyFaceResult. The amount method reads intent
 * extras and pushes them to the page. The coupon method returns values to the calling activity
 * with setResult.
 */
package app.dornelix;

import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import app.dorledex.bridge.SessionBridge;
import app.util.StringHelper;
import app.util.TextHelper;

import com.common.ui.activity.AppBaseActivity;
import com.fenvetix.shoudanmax.dorledex.DorneLixActivity;
import com.fenvetix.shoudanmax.ui.auth.FaceAuthManager;

public class JsBridge implements JsBridgeCallback
{
	public Context context;
	public WebView webView;

	/**
	 * The cast fails with ClassCastException unless context is a DorneLixActivity; it registers
	 * this bridge on that activity as its jsBridgeCallback.
	 */
	public JsBridge(Context context, WebView webView)
	{
		this.context = context;
		this.webView = webView;
		((DorneLixActivity) context).jsBridgeCallback = this;
	}

	public void notifyFaceResult(String type, String code, String imagePath)
	{
		String data = TextHelper.newBuilderOfFive("javascript:fenvetixToJs.faceRecognitonCallBack('", jsString(type), "','", jsString(code), "','").append(jsString(imagePath)).append("')").toString();
		webView.loadUrl(data);
	}

	/**
	 * Keeps ASCII letters, digits, space, dot, underscore and hyphen, and writes each other char
	 * as a backslash, the letter u and four hex digits. For example, an apostrophe (hex 27)
	 * becomes u0027 after the backslash, so it cannot end the single-quoted literal. A null value
	 * becomes the text "null".
	 */
	private static String jsString(String value)
	{
		String text = String.valueOf(value);
		StringBuilder sb = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++)
		{
			char c = text.charAt(i);
			if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9') || c == ' ' || c == '.' || c == '_' || c == '-')
			{
				sb.append(c);
			}
			else
			{
				String hex = Integer.toHexString(c);
				sb.append("\\u");
				// A char never gives more than four hex digits; hex 27 gets two leading zeros.
				for (int j = hex.length(); j < 4; j++)
				{
					sb.append('0');
				}
				sb.append(hex);
			}
		}
		return sb.toString();
	}

	/**
	 * JavaScript interface calls arrive on a background thread, so the auth flow is started on the
	 * UI thread through webView.post.
	 */
	@JavascriptInterface
	public void faceRecogniton()
	{
		webView.post(new Runnable()
		{
			@Override
			public void run()
			{
				FaceAuthManager faceAuthManager = new FaceAuthManager();
				faceAuthManager.callback = new JsBridgeFaceCallback(JsBridge.this);
				faceAuthManager.startFaceAuth((AppBaseActivity) context);
			}
		});
	}

	/**
	 * Unlike the other entry points, this calls SessionBridge directly on the calling thread,
	 * without posting.
	 */
	@JavascriptInterface
	public void logout()
	{
		SessionBridge sessionBridge = SessionBridge.getInstance();
		sessionBridge.logout((AppBaseActivity) context);
	}

	@JavascriptInterface
	public void systemLogoff()
	{
	}

	// 获取金额和优惠券并 掉H5方法回调
	@JavascriptInterface
	public void fenvetixGetAmount()
	{
		webView.post(new Runnable()
		{
			@Override
			public void run()
			{
				if (context instanceof DorneLixActivity)
				{
					String payMoneyAmount = ((DorneLixActivity) context).getIntent().getStringExtra("amount");
					String couponsNumber = ((DorneLixActivity) context).getIntent().getStringExtra("couponsNumber");
					String couponsType = ((DorneLixActivity) context).getIntent().getStringExtra("couponsType");
					// Missing extras are sent as empty strings, so the page function always
					// receives three string arguments.
					final String data = StringHelper.newBuilderOf("javascript:fenvetixToJs.fenvetixPaymentAmount('")
							.append(payMoneyAmount == null ? "" : jsString(payMoneyAmount))
							.append("','")
							.append(couponsNumber == null ? "" : jsString(couponsNumber))
							.append("','")
							.append(couponsType == null ? "" : jsString(couponsType))
							.append("')")
							.toString();
					webView.loadUrl(data);
				}
			}
		});
	}

	// 获取核销的优惠券
	@JavascriptInterface
	public void fenvetixGetCoupons(String couponsName, String couponsNumber)
	{
		// Sends both page-supplied values back as extras with result code 7 and finishes the
		// activity; in any other context the call does nothing.
		if (context instanceof DorneLixActivity) {
			Intent intent = new Intent();
			intent.putExtra("couponsName", couponsName);
			intent.putExtra("couponsNumber", couponsNumber);
			((DorneLixActivity) context).setResult(7, intent);
			((DorneLixActivity) context).finish();
		}
	}
}
