/*
 * A callback that receives a RefreshLayout together with its previous and new RefreshState.
 */
package i8;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import com.scwang.smartrefresh.layout.constant.RefreshState;

public interface c_2 {
    void c(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState);
}
