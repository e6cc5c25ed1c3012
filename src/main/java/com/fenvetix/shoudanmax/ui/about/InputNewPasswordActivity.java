/*
 * Runs a change-password screen with three secure input fields for the old, new and confirmation
 * passwords. initUI gives each field a security manager created with its own tag. Pressing the
 * confirm button runs validateInputs, which reads each field through decryptText with the same tag
 * and stops at the first failed check with a toast. Only when every check passes does
 * submitNewPassword encrypt the old and new values and send them through ApiClient's
 * updatePassword. onPasswordSaved shows a dialog whose button clears the session and opens login,
 * and onDestroy releases the three fields.
 */
package com.fenvetix.shoudanmax.ui.about;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.fenvetix.library.util.StringUtil;
import com.fenvetix.library.util.ToastUtil;
import com.fenvetix.platform.common.CryptoUtil;
import com.fenvetix.shoudanmax.securitykeyboard.SecurityEditText;
import com.fenvetix.shoudanmax.R;
import com.common.ui.activity.AppBaseActivity;
import com.fenvetix.shoudanmax.request.ApiClient;
import com.fenvetix.shoudanmax.request.RequestBodyBuilder;
import com.fenvetix.shoudanmax.util.LoginUtil;
import com.fenvetix.ui.dialog.MessageDialog;

import app.ui.password.NewPasswordCallback;
import config.BusinessFactory;

/**
 * 修改密码
 * 
 */
public class InputNewPasswordActivity extends AppBaseActivity {
	public SecurityEditText oldPwdEdit;
	public SecurityEditText newPwdEdit;
	public SecurityEditText confirmPwdEdit;
	public String oldPassword;
	public String newPassword;
	public String confirmPassword;
	Button sureButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_update_password_security);
		setIsForbidScreenshot(true);
		// initUI is called here, after setContentView, because its findViewById lookups return
		// views only once the layout is set.
		initUI();
	}

	@Override
	protected void initUI() {
		navigationBar.setTitle("修改密码");
		navigationBar.setBackText("返回");
		setNavigationBarWhiteTheme();
		this.newPwdEdit = (SecurityEditText) this
				.findViewById(R.id.edit_new_password);

		this.confirmPwdEdit = (SecurityEditText) this
				.findViewById(R.id.edit_confirm_password);

		this.oldPwdEdit = (SecurityEditText) this
				.findViewById(R.id.edit_old_password);
		// Each field's manager is created with a tag, and the same tag is passed to that field's
		// decryptText below. Keep the pairs in step.
		this.oldPwdEdit.setSecurityManager(BusinessFactory
				.createSecurityManager(this.oldPwdEdit, "upto"));
		this.newPwdEdit.setSecurityManager(BusinessFactory
				.createSecurityManager(this.newPwdEdit, "uptn"));
		this.confirmPwdEdit.setSecurityManager(BusinessFactory
				.createSecurityManager(this.confirmPwdEdit, "uptt"));
		// This button is the only path to submission shown here, and it submits only when
		// validateInputs returns true.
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
		// The fields are released before super.onDestroy, while the activity and its views are
		// still in place.
		this.oldPwdEdit.release();
		this.newPwdEdit.release();
		this.confirmPwdEdit.release();
		super.onDestroy();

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
	private void submitNewPassword() {
		// The fields' plain text, encrypted by CryptoUtil. The confirm value is not sent.
		oldPassword = CryptoUtil
				.encryptPassword(oldPwdEdit.decryptText("upto"));
		newPassword = CryptoUtil
				.encryptPassword(newPwdEdit.decryptText("uptn"));
		RequestBodyBuilder builder = new RequestBodyBuilder();
		builder.addField("oldPassword", oldPassword);
		builder.addField("newPassword", newPassword);
		// NewPasswordCallback calls onPasswordSaved on "000000" and toasts retMsg otherwise.
		ApiClient.getInstance().api.updatePassword(builder.buildBody()).compose(new BusinessFactory())
				.subscribe(new NewPasswordCallback(this, this, true, false));
	}

	/**
	 * 密码设置成功,退出登录，并弹框提示
	 */
	public void onPasswordSaved() {
		MessageDialog messageDialog = new MessageDialog();
		messageDialog
				.setMessage(getString(R.string.pwd_setting_success));
		messageDialog
				.setButtons(new String[] { getResources().getString(
						R.string.sure) });
		// With cancelling turned off, the dialog can only be closed through its single button, so
		// every close also runs the session clearing below.
		messageDialog.setCancelable(false);
		messageDialog
				.setButtonClickListener(new MessageDialog.ButtonClickListener() {

					@Override
					public void onClick(MessageDialog dialog, View view,
							int position) {
						// The dialog has a single button, so position 0 is the only index it
						// produces.
						if (position == 0) {
							dialog.dismiss();
							// The dialog is dismissed first, and then the stored session is
							// cleared and the user is sent to the login screen.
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
		// returned by decryptText.
		String oldPwdEditText = oldPwdEdit.getText().toString();
		oldPwdEditText = oldPwdEdit.decryptText("upto");

		// TextUtils.isEmpty is true for both null and "", so a null result from decryptText also
		// fails here.
		if (TextUtils.isEmpty(oldPwdEditText)) {
			ToastUtil.showToast(context, getString(R.string.input_fenvetix_password), Toast.LENGTH_SHORT);
			return false;
		}

		int oldPasswordLength = oldPwdEditText.length();
		// Accepts 6 to max_password_limit inclusive.
		if(oldPasswordLength<6 || oldPasswordLength>getResources().getInteger(R.integer.max_password_limit)){
			ToastUtil.showToast(this, "请输入正确的6~32位旧密码", Toast.LENGTH_SHORT);
			return false;
		}
		
		String newPwdEditText = newPwdEdit.getText().toString()
				.trim();
		// 新密码
		newPwdEditText = newPwdEdit.decryptText("uptn");
		// Takes the maximum before the minimum.
		StringUtil.PasswordLvl passwordLvl = StringUtil.getPasswordLevel(newPwdEditText,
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

		// The confirmation is kept in the confirmPassword field, and clearInputs resets it to an
		// empty string.
		confirmPassword = confirmPwdEdit.getText().toString().trim();
		confirmPassword = confirmPwdEdit.decryptText("uptt");

		if (TextUtils.isEmpty(confirmPassword)) {
			ToastUtil.showToast(this, getString(R.string.managepwd_input_login_password_again),
					Toast.LENGTH_SHORT);
			return false;
		}
		// String.equals is exact and case-sensitive, so "abc123" and "ABC123" count as a mismatch.
		if (!newPwdEditText.equals(confirmPassword)) {
			ToastUtil
					.showToast(this, getString(R.string.managepwd_input_confirm_login_password_vaild), Toast.LENGTH_SHORT);
			return false;
		}

		// The new password must differ from the old one, compared the same way.
		if (oldPwdEditText.equals(newPwdEditText)) {
			ToastUtil
					.showToast(this, getString(R.string.managepwd_input_confirm_login_password_vaild2),
							Toast.LENGTH_SHORT);
			return false;
		}
		// true is returned only after all old-password, strength, confirmation and difference
		// checks pass in the order above.
		return true;
	}

}
