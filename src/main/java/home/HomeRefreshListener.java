/*
 * Handles pull-to-refresh on the home list: it resets the collection amount display, requests a
 * new amount and, when hosted in a live MainActivity, reloads the message count and notices.
 */
package home;

import android.app.Activity;

import app.dorledex.bridge.SessionBridge;
import collection.CollectionAmountTask;
import com.common.ui.activity.AppBaseActivity;
import com.fenvetix.shoudanmax.ui.component.TodayCollectionTextView;
import com.fenvetix.shoudanmax.ui.main.MainActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import push.PushSupport;
import task.FinishRefreshTask;

public class HomeRefreshListener implements OnRefreshListener {
    public final HomeFragment home;

    public HomeRefreshListener(HomeFragment home) {
        this.home = home;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        SmartRefreshLayout layout = (SmartRefreshLayout) refreshLayout;
        // The header closes after 200 ms through FinishRefreshTask, however long the requests
        // take.
        layout.postDelayed(new FinishRefreshTask(layout, true), 200);
        // 刷新收款金额中
        TodayCollectionTextView collectionText = home.collectionText;
        // The amount view is marked pending and reset to the currency sign before
        // CollectionAmountTask runs on it.
        collectionText.pending = true;
        collectionText.setText("¥");
        collectionText.post(new CollectionAmountTask(collectionText));

        SessionBridge.getInstance().fetchTodayCollectionAmount((AppBaseActivity) PushSupport.getInstance().getTopActivity(), false, false);

        Activity activity = home.getActivity();
        // The presenter reloads are skipped when the host is not MainActivity or is finishing.
        if (activity instanceof MainActivity && !activity.isFinishing()) {
            MainActivity main = (MainActivity) activity;
            HomePresenter presenter = (HomePresenter) main.presenter;
            presenter.loadMessageCount();
            presenter.loadNotice();
        }
    }
}
