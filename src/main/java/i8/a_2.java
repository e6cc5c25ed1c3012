package i8;

import c8.h_2;

public interface a_2 {
    /**
     * Single-method callback that is handed the refresh layout it concerns.
     */
    void a(h_2 refreshLayout);
}
