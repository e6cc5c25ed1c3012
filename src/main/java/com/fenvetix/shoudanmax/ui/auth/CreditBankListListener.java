package com.fenvetix.shoudanmax.ui.auth;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class CreditBankListListener implements i8.b_2, i8.a_2 {
    public final CreditBankListActivity activity;

    public CreditBankListListener(CreditBankListActivity activity) {
        this.activity = activity;
    }

    // Loads the next page.
    @Override
    public void a(RefreshLayout refreshLayout) {
        // Increments first, so the request asks for the following page.
        activity.pageIndex++;
        activity.loadBankList(false);
    }

    // Reloads from the first page.
    @Override
    public void b(RefreshLayout refreshLayout) {
        // Page numbering starts at 1.
        activity.pageIndex = 1;
        activity.loadBankList(true);
    }
}
