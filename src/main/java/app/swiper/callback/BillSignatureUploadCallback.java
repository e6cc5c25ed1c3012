/*
 * Reports the outcome of the signature upload to the bill screen. It closes the progress dialog,
 * logs success or failure, and posts message 12 on success or 11 on failure to the activity's
 * handler.
 */
package app.swiper.callback;

import com.dorledex.swiper.Signature.SignatureCache;
import com.dorledex.swiper.activity.BillSignatureActivity;

import app.protocol.SdkUtils;

public class BillSignatureUploadCallback implements SignatureCache.UploadResultCallback {

    private final BillSignatureActivity activity;

    public BillSignatureUploadCallback(BillSignatureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUploadResult(boolean ok) {
        activity.progressDialog.dismiss();
        if (ok) {
            SdkUtils.logWithException("UPLOAD", "UPLOAD_SUCCESS", null);
            activity.handler.sendEmptyMessage(12);
        } else {
            SdkUtils.logWithException("UPLOAD", "UPLOAD_FAILED", null);
            activity.handler.sendEmptyMessage(11);
        }
    }

}
