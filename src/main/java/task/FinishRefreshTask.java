/*
 * A Runnable that ends a SmartRefreshLayout's refresh, passing along whether it succeeded, so the
 * ending can be posted to run later.
 */
package task;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Ends the pull-to-refresh spinner.
 */
public class FinishRefreshTask implements Runnable {
    public final SmartRefreshLayout layout;
    public final boolean success;

    public FinishRefreshTask(SmartRefreshLayout layout, boolean success) {
        this.layout = layout;
        this.success = success;
    }

    @Override
    public void run() {
        layout.finishRefresh(success);
    }
}
