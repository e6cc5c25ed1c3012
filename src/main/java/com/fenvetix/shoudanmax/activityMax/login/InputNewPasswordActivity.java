package com.fenvetix.shoudanmax.activityMax.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.fenvetix.library.util.StringUtil;
import com.fenvetix.library.util.ToastUtil;
import com.fenvetix.platform.common.CryptoUtil;
import com.fenvetix.platform.common.securitykeyboard.SecurityEditText;
import com.fenvetix.platform.common.securitykeyboard.SecurityManagerFactory;
import com.fenvetix.platform.response.HttpConnectEvent;
import com.fenvetix.platform.response.ResultServices;
import com.fenvetix.platform.response.ResultCallback;
import com.fenvetix.platform.response.ResponseCallback;
import com.fenvetix.shoudanmax.R;
import com.common.ui.activity.AppBaseActivity;
import com.fenvetix.shoudanmax.util.LoginUtil;
import com.fenvetix.platform.request.PlatformRequest;
import com.fenvetix.ui.dialog.MessageDialog;

/**
 * 修改密码
 * 
 */
public class InputNewPasswordActivity extends AppBaseActivity {
	private SecurityEditText oldPasswordInput;
	private SecurityEditText newPasswordInput;
	private SecurityEditText confirmPasswordInput;
	private String encryptedOldPassword;
	private String encryptedNewPassword;
	private String confirmPassword;
	Button sureButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_update_password_security);
		setIsForbidScreenshot(true);
		initUI();
	}

	@Override
	protected void initUI() {
		navigationBar.setTitle("修改密码");
		navigationBar.setBackText("返回");
		setNavigationBarWhiteTheme();
		this.newPasswordInput = (SecurityEditText) this
				.findViewById(R.id.edit_new_password);

		this.confirmPasswordInput = (SecurityEditText) this
				.findViewById(R.id.edit_confirm_password);

		this.oldPasswordInput = (SecurityEditText) this
				.findViewById(R.id.edit_old_password);
		// Each field's manager is created with a tag, and the same tag is passed to that field's
		// encrypt below. Keep the pairs in step.
		this.oldPasswordInput.setSecurityManager(SecurityManagerFactory
				.createManager(this.oldPasswordInput, "upto"));
		this.newPasswordInput.setSecurityManager(SecurityManagerFactory
				.createManager(this.newPasswordInput, "uptn"));
		this.confirmPasswordInput.setSecurityManager(SecurityManagerFactory
				.createManager(this.confirmPasswordInput, "uptt"));
		sureButton = (Button) this.findViewById(R.id.btn_sure);
		
		sureButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (validateInputs()) {
					submitNewPassword();
				}
			}
		});

	}

	/**
	 * Each secure input is released before the activity itself.
	 */
	@Override
	protected void onDestroy() {
		this.oldPasswordInput.onDestroy();
		this.newPasswordInput.onDestroy();
		this.confirmPasswordInput.onDestroy();
		super.onDestroy();

	}

	/**
	 * Clears all three inputs and resets the cached values to empty strings.
	 */
	public void clearInputs() {
		newPasswordInput.clear();
		confirmPasswordInput.clear();
		oldPasswordInput.clear();
		encryptedOldPassword = "";
		encryptedNewPassword = "";
		confirmPassword = "";
	}

	/**
	 * 设置新密码
	 */
	private void submitNewPassword() {
		// Encrypted by the field, then again by CryptoUtil. The confirm value is not sent.
		encryptedOldPassword = CryptoUtil
				.encryptPassword(oldPasswordInput.encrypt("upto"));
		encryptedNewPassword = CryptoUtil
				.encryptPassword(newPasswordInput.encrypt("uptn"));
		PlatformRequest.updatePassword(this, encryptedOldPassword,
				encryptedNewPassword, new ResultCallback(
						new ResponseCallback() {
							@Override
							public void onResult(ResultServices resultServices) {
								if ("000000".equals(resultServices.retCode)) {
									showSuccessDialog();
								} else {
									ToastUtil.showToast(InputNewPasswordActivity.this, resultServices.retMsg, Toast.LENGTH_SHORT);
								}
							}

							@Override
							public void onError(HttpConnectEvent connectEvent) {

							}
						})).execute();
	}

	/**
	 * 密码设置成功,退出登录，并弹框提示
	 */
	protected void showSuccessDialog() {
		MessageDialog messageDialog = new MessageDialog();
		messageDialog
				.setMessage(getString(R.string.pwd_setting_success));
		messageDialog
				.setButtons(new String[] { getResources().getString(
						R.string.sure) });
		messageDialog.setCancelable(false);
		messageDialog
				.setButtonClickListener(new MessageDialog.ButtonClickListener() {

					@Override
					public void onClick(MessageDialog dialog, View view,
							int position) {
						if (position == 0) {
							dialog.dismiss();
							LoginUtil.clearSession2Login(context);
						}
					}
				});
		messageDialog.show(getSupportFragmentManager());
	}

	/**
	 * 用户信息是否填写完成
	 */
	private boolean validateInputs() {
		// The typed text is overwritten at once, so every check below works on the strings
		// returned by encrypt.
		String oldPasswordInputText = oldPasswordInput.getText().toString();
		oldPasswordInputText = oldPasswordInput.encrypt("upto");

		if (TextUtils.isEmpty(oldPasswordInputText)) {
			ToastUtil.showToast(context, getString(R.string.input_fenvetix_password), Toast.LENGTH_SHORT);
			return false;
		}

		int oldPasswordLength = oldPasswordInputText.length();
		// Accepts 6 to max_password_limit inclusive.
		if(oldPasswordLength<6 || oldPasswordLength>getResources().getInteger(R.integer.max_password_limit)){
			ToastUtil.showToast(this, "请输入正确的6~32位旧密码", Toast.LENGTH_SHORT);
			return false;
		}
		
		String newPasswordInputText = newPasswordInput.getText().toString()
				.trim();
		// 新密码
		newPasswordInputText = newPasswordInput.encrypt("uptn");
		// Takes the maximum before the minimum.
		StringUtil.PasswordLvl passwordLvl = StringUtil.getPasswordLevel(newPasswordInputText,
				getResources().getInteger(R.integer.max_password_limit), 
				getResources().getInteger(R.integer.min_password_limit));
		// Checked in this order. Any level not listed here passes.
		if (passwordLvl == StringUtil.PasswordLvl.EMPTY) {
			ToastUtil.showToast(this, getString(R.string.input_fenvetix_password), Toast.LENGTH_SHORT);
			return false;
		}
		if (passwordLvl == StringUtil.PasswordLvl.LENGTH_ERROR) {
			ToastUtil
					.showToast(this, getString(R.string.plat_plese_input_your_password_error), Toast.LENGTH_SHORT);
			return false;
		}
		if (passwordLvl == StringUtil.PasswordLvl.SIMPLE) {
			ToastUtil.showToast(this, getString(R.string.password_is_too_simple), Toast.LENGTH_SHORT);
			return false;
		}
		if (passwordLvl == StringUtil.PasswordLvl.CHAR_REPEAT_4_TIMES) {
			ToastUtil.showToast(this, getString(R.string.password_chars_repeat),
					Toast.LENGTH_SHORT);
			return false;
		}

		confirmPassword = confirmPasswordInput.getText().toString().trim();
		confirmPassword = confirmPasswordInput.encrypt("uptt");

		if (TextUtils.isEmpty(confirmPassword)) {
			ToastUtil.showToast(this, getString(R.string.managepwd_input_login_password_again),
					Toast.LENGTH_SHORT);
			return false;
		}
		// Both sides are encrypt outputs under different tags, so a match needs encrypt to return
		// equal strings for equal text in the two fields.
		if (!newPasswordInputText.equals(confirmPassword)) {
			ToastUtil
					.showToast(this, getString(R.string.managepwd_input_confirm_login_password_vaild), Toast.LENGTH_SHORT);
			return false;
		}

		// The new password must differ from the old one, compared the same way.
		if (oldPasswordInputText.equals(newPasswordInputText)) {
			ToastUtil
					.showToast(this, getString(R.string.managepwd_input_confirm_login_password_vaild2),
							Toast.LENGTH_SHORT);
			return false;
		}
		return true;
	}

}
