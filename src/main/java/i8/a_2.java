package i8;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface a_2 {
    /**
     * Single-method callback that is handed the refresh layout it concerns.
     */
    void a(RefreshLayout refreshLayout);
}
