/*
 * Restarts the today-collection query from a click, using the view's pending flag as the guard.
 */
package e5;

import android.view.View;

import com.common.ui.activity.AppBaseActivity;
import com.fenvetix.shoudanmax.ui.component.TodayCollectionTextView;

import app.dorledex.bridge.SessionBridge;

/**
 * 点击今日收款金额时重新查询；查询未返回前再点不重复请求
 */
public class CollectionClickListener implements View.OnClickListener {
    public final TodayCollectionTextView view;

    public CollectionClickListener(TodayCollectionTextView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        // The query needs an AppBaseActivity context. pending is only set in this class, so
        // further clicks are ignored until something resets it.
        if (view.pending || !(view.context instanceof AppBaseActivity)) {
            return;
        }
        view.pending = true;
        view.setText("¥...");
        SessionBridge.getInstance().fetchTodayCollectionAmount((AppBaseActivity) view.context, false, true);
    }
}
