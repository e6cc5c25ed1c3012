/*
 * Loads every link the user follows in this same WebView and returns true, so the link does not
 * open in another app.
 */
package app.merchant.callbacks;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ralbevex.register.merchant.MerchantRegisterActivity;

public class InPlaceWebViewClient extends WebViewClient {

  public InPlaceWebViewClient(MerchantRegisterActivity activity) {
  }

  @Override
  public boolean shouldOverrideUrlLoading(WebView view, String url) {
    view.loadUrl(url);
    return true;
  }
}
