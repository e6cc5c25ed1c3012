package i8;

import c8.h_2;

public interface b_2 {
    /**
     * Like a_2, one callback method taking the refresh layout.
     */
    void b(h_2 refreshLayout);
}
