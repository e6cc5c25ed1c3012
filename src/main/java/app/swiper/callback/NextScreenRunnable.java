/*
 * A runnable that leaves the collection screen for the next screen once a transaction is done. It
 * reuses the activity's own intent, so the extras that started this screen travel on, and adds the
 * transaction info under "trans_info". The activity is finished after the next screen starts.
 */
package app.swiper.callback;

import android.content.Intent;

import com.dorledex.swiper.activity.BillSignatureActivity;
import com.dorledex.swiper.activity.CommonPaymentCollectionActivity;
import com.dorledex.swiper.activity.ConfirmResultActivity;
import com.dorledex.swiper.activity.VIPPayResultActivity;

public class NextScreenRunnable implements Runnable {

    public final CommonPaymentCollectionActivity activity;

    public NextScreenRunnable(CommonPaymentCollectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Intent intent = activity.getIntent();
        intent.putExtra("trans_info", activity.transInfo);
        // The order matters: a required signature wins over the VIP result screen, and the VIP
        // result screen is only used when VIP fee mode and isCollecting are both set; all other
        // cases go to the confirm result screen.
        if (activity.transInfo.isSignatureNeeded()) {
            intent.setClass(activity, BillSignatureActivity.class);
        } else if (activity.isPayVip && activity.isCollecting) {
            intent.setClass(activity, VIPPayResultActivity.class);
        } else {
            intent.setClass(activity, ConfirmResultActivity.class);
        }
        activity.startActivity(intent);
        activity.finish();
    }
}
