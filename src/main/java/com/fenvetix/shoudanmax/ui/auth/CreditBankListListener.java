/*
 * Connects the refresh layout's pull gestures to the bank list activity. Pull-up advances the page
 * counter, pull-down resets it, and both then call loadBankList. The flag passed to loadBankList
 * is true only for a refresh.
 */
package com.fenvetix.shoudanmax.ui.auth;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class CreditBankListListener implements OnRefreshListener, OnLoadMoreListener {
    public final CreditBankListActivity activity;

    public CreditBankListListener(CreditBankListActivity activity) {
        this.activity = activity;
    }

    // Loads the next page.
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The counter is raised before the request, so loadBankList fetches the new page number.
        activity.pageIndex++;
        activity.loadBankList(false);
    }

    // Reloads from the first page.
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Pages count from 1. After pages 1 to 3 have loaded, a refresh sets the counter back to 1
        // and passes true.
        activity.pageIndex = 1;
        activity.loadBankList(true);
    }
}
