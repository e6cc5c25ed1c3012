/*
 * Finishes the layout's load-more when run, so the call can be posted to run later.
 */
package refresh;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Ends a load-more, optionally marking that no more data follows.
 */
public class LoadMoreFinishRunnable implements Runnable {
    public final SmartRefreshLayout layout;
    public final boolean success;
    public final boolean noMoreData;

    public LoadMoreFinishRunnable(SmartRefreshLayout layout, boolean success, boolean noMoreData) {
        this.layout = layout;
        this.success = success;
        this.noMoreData = noMoreData;
    }

    @Override
    public void run() {
        // A delay of 0 ends it at once. success and noMoreData are passed through as given;
        // noMoreData tells the layout that no further pages follow.
        layout.finishLoadMore(0, success, noMoreData);
    }
}
