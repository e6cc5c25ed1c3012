package registration;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AlertDialog;

import com.fenvetix.library.util.ToastUtil;
import com.fenvetix.shoudanmax.ui.register.RegisterActivity;

/**
 * The agreement page answers through the "lklmpos" scheme: host CheckCodeSucess accepts the
 * agreement, closes the dialog and sends the SMS code with the imgToken value; host toast shows the
 * text value. Every other URL loads in the WebView.
 */
public class AgreementWebViewClient extends WebViewClient {

    public final RegisterActivity activity;
    public final AlertDialog dialog;

    public AgreementWebViewClient(RegisterActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Uri uri = Uri.parse(url);
        if (TextUtils.equals(uri.getScheme(), "lklmpos")) {
            if (TextUtils.equals(uri.getHost(), "CheckCodeSucess")) {
                dialog.dismiss();
                activity.setAgreed(true);
                String imgToken = uri.getQueryParameter("imgToken");
                RegisterPresenter presenter = (RegisterPresenter) activity.presenter;
                // receiptPhone was refreshed by the checkPhone call that opened this dialog.
                if ("forget".equals(activity.pageType)) {
                    presenter.sendForgetCode(activity.receiptPhone, imgToken);
                } else {
                    presenter.sendRegisterCode(activity.receiptPhone, imgToken);
                }
                return true;
            } else if (TextUtils.equals(uri.getHost(), "toast")) {
                ToastUtil.toast(activity, uri.getQueryParameter("text"));
                return true;
            }
        }
        return false;
    }
}
