/*
 * Click handler that starts a QrCodeTran phone scan payment with the stored parameter map,
 * reporting to a new PhoneScanPayCallback, and then removes the overlay view from the content
 * frame.
 */
package n5;

import android.view.View;
import android.view.ViewGroup;

import com.fenvetix.appcomponent.lakalaweex.QrCodeTran;
import com.fenvetix.shoudanmax.ui.pay.ScanPayAmountInputActivity;

import java.util.Map;

// 实现 View.OnClickListener 接口
public class PhoneScanPayClickListener implements View.OnClickListener {
    public final ScanPayAmountInputActivity activity;
    public final Map parameters;
    public final View view;

    public PhoneScanPayClickListener(ScanPayAmountInputActivity activity, Map parameters, View view) {
        this.activity = activity;
        this.parameters = parameters;
        this.view = view;
    }

    @Override
    public void onClick(View view) {
        QrCodeTran.getInstance().startPhoneScanPay(parameters, activity, new PhoneScanPayCallback(activity));
        ViewGroup decorView = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        // The field this.view is the overlay being closed; the onClick parameter of the same name
        // is the clicked view.
        decorView.removeView(this.view);
    }
}
