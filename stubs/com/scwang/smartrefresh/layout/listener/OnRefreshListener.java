// Stand-in for SmartRefreshLayout 1.x: pull-to-refresh callback (i8.b_2 is the same callback under its minified name).
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import i8.b_2;

public interface OnRefreshListener extends b_2 {
    void onRefresh(RefreshLayout refreshLayout);

    @Override
    default void b(RefreshLayout refreshLayout) {
        onRefresh(refreshLayout);
    }
}
