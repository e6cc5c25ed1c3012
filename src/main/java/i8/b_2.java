package i8;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface b_2 {
    /**
     * Like a_2, one callback method taking the refresh layout.
     */
    void b(RefreshLayout refreshLayout);
}
