/*
 * Forwards taps on the amount screen to AmountInputNewActivity.confirmAmount and logs any
 * exception it throws, so the exception does not leave the click handler.
 */
package n5;

import android.util.Log;
import android.view.View;

import com.fenvetix.shoudanmax.ui.pay.AmountInputNewActivity;

// 实现 View.OnClickListener 接口
public class AmountInputClickListener implements View.OnClickListener {

    // 持有依赖的 Activity 实例
    public final AmountInputNewActivity activity;

    // 构造函数，接收 Activity 依赖
    public AmountInputClickListener(AmountInputNewActivity activity) {
        this.activity = activity;
    }

    // 实现点击事件处理逻辑
    @Override
    public void onClick(View v) {
        try {
            activity.confirmAmount();
        } catch (Exception e) {
            // A failing confirmation is only logged under the AmountInputClickListener tag and
            // then swallowed.
            Log.e("AmountInputClickListener", "confirmAmount failed", e);
        }
    }
}
