/*
 * Drives the forgot-password check by filling the hooks of its phone-and-SMS base screen. The
 * captcha dialog's imgToken goes to sendSmsCode, which requests an SMS for the validated phone
 * number and, on success, stores the returned btoken and starts the code countdown. When the guide
 * button's check passes, verifySmsCode sends the phone, the stored btoken and the code. On
 * success, token is replaced with the newly returned btoken, and initSubViews opens
 * ResetPasswordActivity with the three values. token is state shared between the two requests, so
 * verification sends whatever btoken the SMS step stored.
 */
package com.fenvetix.shoudanmax.activityMax.login;

import android.content.Intent;
import android.widget.ImageView;

import com.fenvetix.core.http.HttpResponseHandler;
import com.fenvetix.library.util.Logger;
import com.fenvetix.library.util.ToastUtil;
import com.fenvetix.platform.request.PlatformRequest;
import com.fenvetix.platform.response.HttpConnectEvent;
import com.fenvetix.platform.response.ResultCallback;
import com.fenvetix.platform.response.ResultServices;
import com.fenvetix.platform.response.ResponseCallback;
import com.fenvetix.shoudanmax.R;
import com.fenvetix.shoudanmax.component.TipPopupUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 忘记密码
 * 
 */
public class ForgotPasswordActivity extends InputPhoneGetSmsModuleActivity {

	@Override
	protected void initSubViews() {
		// Used here as the navigation step after a verified code; the extras carry the normalized
		// phone, the code and the latest btoken.
		Intent intent = new Intent(this, ResetPasswordActivity.class);
		intent.putExtra("login_name", phoneNumber);
		intent.putExtra("sms_code", smsCode);
		intent.putExtra("btoken", token);
		startActivity(intent);
	}

	@Override
	protected void onImageTokenReceived(String imgToken) {
		sendSmsCode(imgToken);
	}

	@Override
	protected void onVerifyRequested() {
		verifySmsCode();
	}

	@Override
	protected void showPhoneTipPopup(ImageView tip, int width) {
		phoneTipPopup = TipPopupUtil.showTip(tip, width, this, "请输入注册时填写的手机号码");
	}

	protected void sendSmsCode(String imageToken) {
		// An invalid phone number gets its toast inside validatePhoneInput, and no request is
		// sent.
		if (validatePhoneInput()) {
			PlatformRequest.getSmsCode(this, phoneNumber,
					imageToken, smsRequestCallback).execute();
		}
	}

	/**
	 * 手机验证码请求结果回调
	 */
	private HttpResponseHandler smsRequestCallback = new ResultCallback(
			new ResponseCallback() {

				@Override
				public void onResult(ResultServices resultServices) {
					try {
						if ("000000".equals(resultServices.retCode)) {
							Logger.print(resultServices.retMsg);
							JSONObject jsonObject = new JSONObject(resultServices.retData);
							// optString gives an empty string when btoken is absent, and
							// isSmsCodeValid then rejects the code. A parse error lands in the
							// catch below without a toast or countdown.
							token = jsonObject.optString("btoken");
							verifyCodeBox.startCountdown();
						} else {
							ToastUtil.showMessage(ForgotPasswordActivity.this,
									resultServices.retMsg);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onError(HttpConnectEvent connectEvent) {
					Logger.print(connectEvent.getMessage());
					ToastUtil.showMessageRes(ForgotPasswordActivity.this,
							R.string.network_fail);
					if (connectEvent != HttpConnectEvent.RESPONSE_ERROR) {
						return;
					}
				}
			});

	/**
	 * 验证短信验证码
	 */
	private void verifySmsCode() {

		PlatformRequest.checkSmsCode(this, phoneNumber, token, smsCode,
				new ResultCallback(new ResponseCallback() {

					@Override
					public void onResult(ResultServices resultServices) {
						if ("000000".equals(resultServices.retCode)) {
							try {
								JSONObject jsonObject = new JSONObject(resultServices.retData);
								// The verification reply's btoken replaces the SMS one before it
								// is passed on; a JSON error skips navigation without any message.
								token = jsonObject.optString("btoken");
								initSubViews();
							} catch (JSONException e) {
							}

						} else {
							ToastUtil.showMessage(ForgotPasswordActivity.this,
									resultServices.retMsg);
						}
					}

					@Override
					public void onError(HttpConnectEvent connectEvent) {
						Logger.print(connectEvent.getMessage());
						ToastUtil.showMessageRes(ForgotPasswordActivity.this,
								R.string.network_fail);
					}
				})).execute();
	}

}
