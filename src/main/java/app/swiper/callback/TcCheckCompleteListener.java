/*
 * Completion callback that TcCheckResponseListener installs on the receipt helper; when the helper
 * finishes its pending steps, this callback shows the transaction result on the activity that sent
 * the check request.
 */
package app.swiper.callback;

import receipt.ReceiptHelper;

public class TcCheckCompleteListener implements ReceiptHelper.CompleteCallback {

    public final TcCheckResponseListener listener;

    public TcCheckCompleteListener(TcCheckResponseListener listener) {
        this.listener = listener;
    }

    @Override
    public void onComplete() {
        listener.request.activity.showTransResult();
    }
}
