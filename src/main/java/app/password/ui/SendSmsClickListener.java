/*
 * Click handler that starts sending an SMS code. Once the activity accepts the phone number, it
 * opens a non-cancelable dialog holding a web page loaded from a string resource.
 * CheckCodeWebViewClient closes the dialog and triggers sending after a successful check. The
 * close icon dismisses the dialog through DismissClickListener.
 */
package app.password.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import com.fenvetix.shoudanmax.ui.about.forgetpassword.GetSmsModuleActivity;
import com.fenvetix.shoudanmax.ui.component.BusWebView;

public class SendSmsClickListener implements View.OnClickListener {


    public final GetSmsModuleActivity activity;

    public SendSmsClickListener(GetSmsModuleActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View paramView) {

        // An invalid number opens no dialog.
        if (!activity.validatePhoneNumber())
            return;
        final AlertDialog dialog = new AlertDialog.Builder(activity.mContext).create();
        View contentView = LayoutInflater.from(activity).inflate(2131361941, null);//填充自定义view布局
        BusWebView webView = contentView.findViewById(2131166238);
        webView.initSettings();
        webView.loadUrl(activity.getString(2131558525));
        // The client is given the same dialog instance, so a success link can dismiss it.
        webView.setWebViewClient(new CheckCodeWebViewClient(activity, dialog));
        ImageView dialogCloseImageView = contentView.findViewById(2131165626);
        dialogCloseImageView.setOnClickListener(new DismissClickListener(activity, dialog));
        dialog.setView(contentView);
        dialog.setCancelable(false);
        dialog.show();
        // A transparent window background keeps the default dialog frame from showing around the
        // custom layout.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

    }
}
