/*
 * Watches navigation inside the check page shown in a dialog and turns "lklmpos" scheme links into
 * app actions. The "CheckCodeSucess" host closes the dialog and hands its imgToken query value to
 * the activity to send the SMS code. The "toast" host shows its text query value as a toast.
 */
package app.password.ui;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AlertDialog;

import com.fenvetix.library.util.ToastUtil;
import com.fenvetix.shoudanmax.ui.about.forgetpassword.GetSmsModuleActivity;

public class CheckCodeWebViewClient extends WebViewClient {


    public final GetSmsModuleActivity activity;
    public final AlertDialog dialog;

    public CheckCodeWebViewClient(GetSmsModuleActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Uri uri = Uri.parse(url);
        // Only lklmpos links with one of the two known hosts are consumed by returning true. A
        // lklmpos link with any other host falls through.
        if (TextUtils.equals(uri.getScheme(), "lklmpos")) {
            if (TextUtils.equals(uri.getHost(), "CheckCodeSucess")) {
                dialog.dismiss();
                activity.sendSmsCode(uri.getQueryParameter("imgToken"));
                return true;
            }else if (TextUtils.equals(uri.getHost(), "toast")) {
                ToastUtil.toast(this.activity, uri.getQueryParameter("text"));
                return true;
            }
        }
        // Both branches return false, so every URL other than the two handled links is loaded by
        // the WebView itself, whatever its scheme.
        if (TextUtils.equals(uri.getScheme(), "http") || TextUtils.equals(uri.getScheme(), "https")) {
            return false;
        } else {
            return false;
        }
    }
}
