/*
 * Click handler that copies four entries of the parameter map into TranParams and starts a
 * FenvetixWeex terminal scan payment of type SCAN_PAY, reporting to TerminalScanPayCallback. It
 * then removes the overlay view from the content frame.
 */
package n5;

import android.view.View;
import android.view.ViewGroup;

import com.fenvetix.appcomponent.lakalaweex.FenvetixWeex;
import com.fenvetix.appcomponent.lakalaweex.model.bean.TranParams;
import com.fenvetix.shoudanmax.ui.pay.ScanPayAmountInputActivity;

import java.util.Map;

// 实现 View.OnClickListener 接口
public class TerminalScanPayClickListener implements View.OnClickListener {
    public final ScanPayAmountInputActivity activity;
    public final Map parameters;
    public final View view;

    public TerminalScanPayClickListener(ScanPayAmountInputActivity activity, Map parameters, View view) {
        this.activity = activity;
        this.parameters = parameters;
        this.view = view;
    }

    @Override
    public void onClick(View view) {
        TranParams params = new TranParams();
        // Each value is cast to String. A key missing from the map leaves its field null, and a
        // non-String value throws ClassCastException; locationInfo comes from the
        // "X-Device-Location" key.
        params.amount = (String) parameters.get("amount");
        params.orderNo = (String) parameters.get("orderNo");
        params.tenantId = (String) parameters.get("tenantId");
        params.locationInfo = (String) parameters.get("X-Device-Location");
        FenvetixWeex.getInstance().startTerminalScanPay(activity, FenvetixWeex.BusinessType.SCAN_PAY, params, new TerminalScanPayCallback(activity));
        ViewGroup decorView = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        // this.view, the overlay, is removed, not the clicked view parameter.
        decorView.removeView(this.view);
    }
}
