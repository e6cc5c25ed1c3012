/*
 * Base screen for phone-plus-SMS-code flows. onCreate inflates the layout, and initView wires the
 * phone field, the six-digit code box, the tip popup and the guide button, ending with the
 * subclass hook setupInputViews. The get-code button opens a web captcha dialog whose page reports
 * success through a custom URL scheme, handing the imgToken to onImageTokenReceived. The guide
 * button calls checkInputValid and then onVerifyRequested. validatePhoneInput and isSmsCodeValid
 * store the entered phone and code in fields that subclasses send, along with the token they
 * obtain.
 */
package com.fenvetix.shoudanmax.activityMax.login;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvetix.library.util.Logger;
import com.fenvetix.library.util.PhoneNumberUtil;
import com.fenvetix.library.util.StringUtil;
import com.fenvetix.library.util.ToastUtil;
import com.fenvetix.shoudanmax.R;
import com.common.ui.activity.AppBaseActivity;
import com.fenvetix.shoudanmax.activityMax.webbusiness.BusWebView;
import com.fenvetix.shoudanmax.util.FocusHelper;
import com.fenvetix.shoudanmax.ui.component.CountdownInputBoxView;
import com.fenvetix.shoudanmax.ui.component.IconItemView;
import com.fenvetix.shoudanmax.ui.component.LabelEditText;

/**
 * 验证码相关模块
 */
public abstract class GetSmsModuleActivity extends AppBaseActivity {
	/** 请输入手机号码 */
	protected LabelEditText phoneInput;
	/** 验证码显示 */
	protected CountdownInputBoxView verifyCodeBox;
	/** 引导button */
	protected TextView guideButton;
	/** 手机号码提示弹框 */
	protected PopupWindow phoneTipPopup;
	protected FocusHelper focusHelper;
	/** 服务器返回的btoken */
	protected String token;
	/** 手机号码 */
	protected String phoneNumber;
	/** 短信验证码 */
	protected String smsCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forgot_password);
		setIsForbidScreenshot(true);
		// initView needs the layout just set; through initTitle it calls setupInputViews, so
		// subclass setup runs before the navigation bar theme is applied.
		initView();
		setNavigationBarWhiteTheme();
		navigationBar.setBackText("返回");

	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	private void initTitle() {
		navigationBar.setTitle("手机验证");
		setupInputViews();
	}

	private void initView() {
		this.phoneInput = (LabelEditText) findViewById(R.id.edit_phone_num);
		this.verifyCodeBox = (CountdownInputBoxView) findViewById(R.id.countdown_inputbox);
		verifyCodeBox.setTitle("验证码");
		verifyCodeBox.setEditLength(6);
		verifyCodeBox.setEditInputType(InputType.TYPE_CLASS_NUMBER);
		verifyCodeBox.setGetVerifyCodeListener(this);// 设置获取验证码点击事件
		verifyCodeBox.getVerfyCodeButton().setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						showImageCodeDialog();

					}
				});

		focusHelper = new FocusHelper();
		phoneInput.getEditText().setOnFocusChangeListener(
				new View.OnFocusChangeListener() {
					@Override
					public void onFocusChange(View v, boolean hasFocus) {
                        // Focus on the phone field highlights it and un-highlights the code box;
                        // focus loss does the reverse.
                        phoneInput.setSelected(hasFocus);
                        verifyCodeBox.setSelected(!hasFocus);

						if (focusHelper != null) {
							focusHelper.onFocusChange(v, hasFocus);
						}
					}
				});
		// The code edit uses focusHelper directly as its listener, while the phone edit wraps it
		// to also update highlighting.
		verifyCodeBox.getVerifycodeEdit().setOnFocusChangeListener(focusHelper);

		// 设置右侧图标按钮点击事件
		phoneInput.setEnableOnClickItemEvents(true);
		phoneInput.setOnClickItemListener(new IconItemView.OnClickItemListener() {

			@Override
			public void onClickItem(View v, IconItemView.ItemType itemType) {
				// While the tip is shown, a tap on any item only closes it; otherwise only the
				// right icon opens it, so that icon toggles the tip.
				if (phoneTipPopup != null) {
					dismissPhoneTip();
				} else if (itemType == IconItemView.ItemType.RightIcon) {
					showPhoneTipPopup(phoneInput.getRightIconImageView(),
							phoneInput.getWidth());
				}
			}
		});

		// 引导操作按钮
		guideButton = ((TextView) findViewById(R.id.id_common_guide_button));
		guideButton.setOnClickListener(this);
		initTitle();
	}

	/**
	 * 验证码显示Dialog
	 */
	public void showImageCodeDialog() {
		final AlertDialog dialog = new AlertDialog.Builder(context).eC();
		View view = LayoutInflater.from(this).inflate(
				R.layout.dialog_verify_web, null);
		final BusWebView webView = (BusWebView) view
				.findViewById(R.id.webview); // 找到BusWebView
		webView.initWebSettings(); // 初始化BusWebView配置
		// 加载网页

		if ("Produce".equals("Spare")
				|| "Produce".equals("Produce")) {
            // 生产环境
            webView.loadUrl(getString(R.string.check_code));
		} else if ("Produce".equals("TestInUat")
				|| "Produce".equals("TestInSit")) {
			// 内部UAT环境、内部SIT环境
			webView.loadUrl("http://10.177.93.90:8280/ms/vc/verifycode/index.html");
		} else if ("Produce".equals("TestOutUat")
				|| "Produce".equals("TestOutSit")) {
			// 公网UAT环境、公网SIT环境
			webView.loadUrl("https://test.payment.example/sit/mpos/ms/vc/verifycode/index.html");
		}
		// 监听处理
		webView.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				Logger.d(url);
				// Links using the page's custom scheme are handled here and not loaded. Host
				// CheckCodeSucess closes the dialog and passes the imgToken query value, null if
				// absent, and host toast shows the text value. Every other URL returns false, so
				// the WebView loads it.
				Uri uri = Uri.parse(url);
				// 验证码成功，回调imgToken
				if (TextUtils.equals(uri.getScheme(), "lklmpos")) {
					if (TextUtils.equals(uri.getHost(), "CheckCodeSucess")) {
						dialog.dismiss();
						onImageTokenReceived(uri.getQueryParameter("imgToken"));
						return true;
					}
					if (TextUtils.equals(uri.getHost(), "toast")) {
						ToastUtil.showMessage(GetSmsModuleActivity.this, uri.getQueryParameter("text"));
						return true;
					}
				}
				if (TextUtils.equals(uri.getScheme(), "http")
						|| TextUtils.equals(uri.getScheme(), "https")) {
					Logger.d("SchemeTest", "loadUrl(url)");
					return false;
				}
				return false;
			}
		});
		((ImageView) view.findViewById(R.id.iv_close))
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
		dialog.setView(view);
		// With cancelling disabled, the dialog closes only through the close icon or a successful
		// captcha.
		dialog.setCancelable(false);
		dialog.show();
		// The window background is made transparent, so only the inflated layout is visible.
		dialog.getWindow().setBackgroundDrawableResource(
				android.R.color.transparent);
	}

	/** 取消手机号码提示弹框 */
	protected void dismissPhoneTip() {
		if (phoneTipPopup != null) {
			phoneTipPopup.setFocusable(true);
			phoneTipPopup.dismiss();
			// Clearing the field lets the next right-icon tap open a new tip.
			phoneTipPopup = null;
		}
	}

	protected abstract void showPhoneTipPopup(ImageView rightIconImageView,
			int width);

	protected abstract void setupInputViews();

	protected abstract boolean checkInputValid();

	protected abstract void onVerifyRequested();

	protected abstract void onImageTokenReceived(String imgToken);

	@Override
	protected void onViewClick(View v) {
		super.onViewClick(v);
		// Only the guide button is handled here; subclasses decide what counts as valid and what
		// verification does.
		if (v.getId() == R.id.id_common_guide_button) {
			boolean valid = checkInputValid();
			if (valid) {
				onVerifyRequested();
			}
		}
	}

	protected boolean isSmsCodeValid() {
		// Checks run in order: empty code, then missing token, then length. "12345" with a token
		// passes the first two and fails the length of 6. The trimmed code is kept in smsCode even
		// when rejected.
		smsCode = verifyCodeBox.getVerifycodeEdit().getText().toString()
				.trim();
		if (StringUtil.isEmpty(smsCode)) {
			ToastUtil.showToast(this, "请输入手机验证码", Toast.LENGTH_SHORT);
			return false;
		}

		if (TextUtils.isEmpty(token)) {
			ToastUtil.showMessage(this, getString(R.string.please_get_checkcode_first));
			return false;
		}

		if (smsCode.length() != 6) {
			ToastUtil.showToast(this, getString(R.string.input_code_null),
					Toast.LENGTH_SHORT);
			return false;
		}
		return true;
	}

	protected boolean validatePhoneInput() {
		// 手机号码校验
		phoneNumber = StringUtil.normalizePhone(phoneInput.getEditText()
				.getText().toString().trim());
		// phoneNumber already holds the normalized input, so it is overwritten even when these
		// checks fail; an empty number and an invalid number each get their own toast.
		if (StringUtil.isEmpty(phoneNumber)) {
			ToastUtil.showToast(this, getString(R.string.toast_phone_empty),
					Toast.LENGTH_SHORT);
			return false;
		} else if (!PhoneNumberUtil.isValidPhoneNumber(phoneNumber)) {
			ToastUtil.showToast(this,
					getString(R.string.plat_plese_input_your_phonenumber_error),
					Toast.LENGTH_SHORT);
			return false;
		}
		return true;
	}
	@Override
	protected boolean isRequired2Login() {
		return false;
	}
}
