/*
 * A runnable that ends a transaction as timed out. It marks transInfo with TIMEOUT, forwards it
 * under "trans_info" on the activity's own intent to the confirm result screen, and finishes the
 * collection activity.
 */
package app.swiper.callback;

import android.content.Intent;

import com.dorledex.swiper.activity.CommonPaymentCollectionActivity;
import com.dorledex.swiper.activity.ConfirmResultActivity;
import com.dorledex.swiper.bean.trade.TransResult;

public class TimeoutResultRunnable implements Runnable {

    public final CommonPaymentCollectionActivity activity;

    public TimeoutResultRunnable(CommonPaymentCollectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The outcome is set before the intent is built, so the result screen receives transInfo
        // already marked as timed out.
        activity.transInfo.setTransResult(TransResult.TIMEOUT);
        Intent intent = activity.getIntent();
        intent.putExtra("trans_info", activity.transInfo);
        intent.setClass(activity, ConfirmResultActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
