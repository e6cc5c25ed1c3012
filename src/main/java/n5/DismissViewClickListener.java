/*
 * Click handler that removes a stored overlay view from the activity's content frame
 * (android.R.id.content).
 */
package n5;

import android.view.View;
import android.view.ViewGroup;

import com.fenvetix.shoudanmax.ui.pay.ScanPayAmountInputActivity;

// 实现 View.OnClickListener 接口
public class DismissViewClickListener implements View.OnClickListener {
    public final ScanPayAmountInputActivity activity;
    public final View view;

    public DismissViewClickListener(ScanPayAmountInputActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        ViewGroup decorView = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        // this.view is the overlay given at construction, not the clicked view v.
        decorView.removeView(this.view);
    }
}
