// Stand-in for SmartRefreshLayout 1.x: a pull-to-refresh header view.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshHeader {
    View getView();
}
