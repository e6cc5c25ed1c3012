package i8;

import c8.h_2;

import com.scwang.smartrefresh.layout.constant.RefreshState;

public interface c_2 {
    /**
     * Receives both the previous and the new refresh state in one call.
     */
    void c(h_2 refreshLayout, RefreshState oldState, RefreshState newState);
}
