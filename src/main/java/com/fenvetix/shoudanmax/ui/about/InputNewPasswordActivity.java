package com.fenvetix.shoudanmax.ui.about;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.common.ui.activity.AppBaseActivity;
import com.fenvetix.library.encryption.CommonEncrypt;
import com.fenvetix.library.util.StringUtil;
import com.fenvetix.library.util.ToastUtil;
import com.fenvetix.shoudanmax.R;
import com.fenvetix.shoudanmax.request.ApiClient;
import com.fenvetix.shoudanmax.request.RequestBodyBuilder;
import com.fenvetix.shoudanmax.securitykeyboard.SecurityEditText;

import dialog.CommonDialogFragment;
import app.dorledex.bridge.SessionBridge;
import app.ui.password.NewPasswordCallback;
import config.BusinessFactory;

/**
 * 修改密码
 */
public class InputNewPasswordActivity extends AppBaseActivity {
	public SecurityEditText oldPwdEdit;
	public SecurityEditText newPwdEdit;
	public SecurityEditText confirmPwdEdit;
	public String oldPassword;
	public String newPassword;
	public String confirmPassword;
	public Button sureButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_update_password_security);
		navigationBar.setTitle("修改密码");
		navigationBar.setBackText("返回");
		this.newPwdEdit = (SecurityEditText) this.findViewById(R.id.edit_new_password);
		this.confirmPwdEdit = (SecurityEditText) this.findViewById(R.id.edit_confirm_password);
		this.oldPwdEdit = (SecurityEditText) this.findViewById(R.id.edit_old_password);
		// Each field's manager is created with a tag, and the same tag is passed to that field's
		// decryptText below. Keep the pairs in step.
		this.oldPwdEdit.setSecurityManager(BusinessFactory.createSecurityManager(this.oldPwdEdit, "upto"));
		this.newPwdEdit.setSecurityManager(BusinessFactory.createSecurityManager(this.newPwdEdit, "uptn"));
		this.confirmPwdEdit.setSecurityManager(BusinessFactory.createSecurityManager(this.confirmPwdEdit, "uptt"));
		sureButton = (Button) this.findViewById(R.id.btn_sure);
		sureButton.setOnClickListener(this);
	}

	@Override
	public void onViewClick(View v) {
		if (v.getId() == R.id.btn_sure && validateInputs()) {
			submitNewPassword();
		}
	}

	/**
	 * Clears all three inputs and resets the cached values to empty strings.
	 */
	public void clearInputs() {
		newPwdEdit.clear();
		confirmPwdEdit.clear();
		oldPwdEdit.clear();
		oldPassword = "";
		newPassword = "";
		confirmPassword = "";
	}

	/**
	 * 设置新密码
	 */
	public void submitNewPassword() {
		// The confirm value is not sent.
		RequestBodyBuilder builder = new RequestBodyBuilder();
		builder.addField("oldPassword", CommonEncrypt.loginEncrypt(oldPassword));
		builder.addField("newPassword", CommonEncrypt.loginEncrypt(newPassword));
		ApiClient.getInstance().api.updatePassword(builder.buildBody()).compose(new BusinessFactory())
				.subscribe(new NewPasswordCallback(this, this, true, false));
	}

	/**
	 * 密码设置成功,退出登录，并弹框提示
	 */
	public void onPasswordSaved() {
		clearInputs();
		CommonDialogFragment dialog = new CommonDialogFragment();
		dialog.hostActivity = this;
		dialog.setMessage(getString(R.string.pwd_setting_success));
		dialog.buttonTexts = new String[]{getResources().getString(R.string.sure)};
		dialog.buttons = new Button[1];
		dialog.setCancelable(false);
		dialog.buttonClickListener = new CommonDialogFragment.ButtonClickListener() {
			@Override
			public void onDialogButtonClick(CommonDialogFragment dialog, View button, int buttonIndex) {
				if (buttonIndex == 0) {
					dialog.dismissAllowingStateLoss();
					SessionBridge.getInstance().logout(InputNewPasswordActivity.this);
				}
			}
		};
		dialog.showDialog(getSupportFragmentManager());
	}

	/**
	 * 用户信息是否填写完成
	 */
	public boolean validateInputs() {
		oldPassword = oldPwdEdit.decryptText("upto");
		if (TextUtils.isEmpty(oldPassword)) {
			ToastUtil.toast(this, getString(R.string.input_fenvetix_password), 0);
			return false;
		}
		int oldPasswordLength = oldPassword.length();
		// Accepts 6 to max_password_limit inclusive.
		if (oldPasswordLength < 6 || oldPasswordLength > getResources().getInteger(R.integer.max_password_limit)) {
			ToastUtil.toast(this, "请输入正确的6~32位旧密码", 0);
			return false;
		}
		// 新密码
		newPassword = newPwdEdit.decryptText("uptn");
		StringUtil.PasswordLvl passwordLvl = StringUtil.checkPWLevel(newPassword,
				getResources().getInteger(R.integer.min_password_limit),
				getResources().getInteger(R.integer.max_password_limit));
		// Checked in this order. Any level not listed here passes.
		if (passwordLvl == StringUtil.PasswordLvl.EMPTY) {
			ToastUtil.toast(this, getString(R.string.input_fenvetix_password), 0);
			return false;
		}
		if (passwordLvl == StringUtil.PasswordLvl.LENGTH_ERROR) {
			ToastUtil.toast(this, getString(R.string.plat_plese_input_your_password_error), 0);
			return false;
		}
		if (passwordLvl == StringUtil.PasswordLvl.SIMPLE) {
			ToastUtil.toast(this, getString(R.string.password_is_too_simple), 0);
			return false;
		}
		if (passwordLvl == StringUtil.PasswordLvl.CHAR_REPEAT_4_TIMES) {
			ToastUtil.toast(this, getString(R.string.password_chars_repeat), 0);
			return false;
		}
		confirmPassword = confirmPwdEdit.decryptText("uptt");
		if (TextUtils.isEmpty(confirmPassword)) {
			ToastUtil.toast(this, getString(R.string.managepwd_input_login_password_again), 0);
			return false;
		}
		if (!newPassword.equals(confirmPassword)) {
			ToastUtil.toast(this, getString(R.string.managepwd_input_confirm_login_password_vaild), 0);
			return false;
		}
		// The new password must differ from the old one.
		if (oldPassword.equals(newPassword)) {
			ToastUtil.toast(this, getString(R.string.managepwd_input_confirm_login_password_vaild2), 0);
			return false;
		}
		return true;
	}
}
