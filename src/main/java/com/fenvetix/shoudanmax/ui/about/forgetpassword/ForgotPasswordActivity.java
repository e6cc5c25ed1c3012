/*
 * Forgot-password screen: it requests an SMS code for the entered number together with an image
 * token, then sends the token, number and code for verification. Each response goes to a callback
 * from the password UI package. It fills in the abstract steps of its parents, which supply the
 * phone field, the code box, the shared fields and the input checks.
 */
package com.fenvetix.shoudanmax.ui.about.forgetpassword;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.fenvetix.shoudanmax.R;
import com.fenvetix.shoudanmax.request.ApiClient;
import com.fenvetix.shoudanmax.request.RequestBodyBuilder;
import com.fenvetix.shoudanmax.ui.component.BubbleTextView;
import app.util.AppHelper;
import app.password.ui.BTokenCallback;
import app.password.ui.ForgotPasswordCallback;
import tippopup.TipLayoutListener;

public class ForgotPasswordActivity extends InputPhoneGetSmsModuleActivity {
    @Override // com.fenvetix.shoudanmax.ui.about.forgetpassword.GetSmsModuleActivity
    public void sendSmsCode(String imgToken) {
        // Checks the trimmed number and stores it in phoneNumber first; on failure a toast is
        // shown and no request is sent.
        if (validatePhoneNumber()) {
            RequestBodyBuilder rb = new RequestBodyBuilder();
            rb.addField("mobileNum", this.phoneNumber);
            rb.addField("imgToken", imgToken);
            // The request goes through AppHelper's transformer before subscribing. BTokenCallback
            // receives this activity twice plus two flags, whose meaning is defined in that class.
            AppHelper.composeWithTransformer(ApiClient.getInstance().api.requestSmsCode(rb.buildBody())).subscribe(new BTokenCallback(this, this, true, false));
        }
    }

    @Override // com.fenvetix.shoudanmax.ui.about.forgetpassword.GetSmsModuleActivity
    public void submitVerification() {
        ForgotPasswordCallback callback = new ForgotPasswordCallback(this, this, true, false);
        // Uses token, phoneNumber and verifyCode as set earlier; onViewClick calls this only after
        // validateInput has passed, and that method checks all three.
        AppHelper.composeWithTransformer(ApiClient.getInstance().api.verifySmsCode(this.token, this.phoneNumber, this.verifyCode)).subscribe(callback);
    }

    @Override // com.fenvetix.shoudanmax.ui.about.forgetpassword.GetSmsModuleActivity
    public void showTipPopup(ImageView tipDrawable, int imgToken) {
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_password_tips, (ViewGroup) null);
        BubbleTextView tv_tips = (BubbleTextView) contentView.findViewById(R.id.tv_tips);
        tv_tips.setText("请输入注册时填写的手机号码");
        int[] location = new int[2];
        tipDrawable.getLocationOnScreen(location);
        // The int argument is used as the popup width; -2 is WRAP_CONTENT, so the height follows
        // the content.
        PopupWindow window = new PopupWindow(contentView, imgToken, -2);
        window.setFocusable(false);
        // The popup takes no focus and is dismissed by a touch outside it.
        window.setOutsideTouchable(true);
        window.setBackgroundDrawable(new ColorDrawable(androidx.core.content.ContextCompat.getColor(this, android.R.color.transparent)));
        window.showAtLocation(tipDrawable, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, -400);
        tv_tips.setTag(Boolean.TRUE);
        // location holds the anchor's screen position, read before the popup is shown, and is
        // handed to TipLayoutListener with the popup and its views.
        tv_tips.getViewTreeObserver().addOnGlobalLayoutListener(new TipLayoutListener(tv_tips, contentView, window, tipDrawable, this, location));
        // Kept so that onBackPressed can dismiss the popup.
        this.tipPopup = window;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is RESULT_OK; on that result for request 1005 the code field, the countdown and the
        // phone field are cleared, so the flow starts again from empty input.
        if (requestCode == 1005 && resultCode == -1) {
            this.verifyCodeBox.codeEdit.setText("");
            this.verifyCodeBox.resetCountdown();
            this.phoneEdit.getEditText().setText("");
        }
    }
}
