/*
 * Holds one view between attach and detach.
 */
package mvp;

/**
 * presenter 基类：持有视图，detach 后 view 为 null（回调据此判断页面是否已离开）
 */
public abstract class BasePresenter2<V extends MvpView> {
    public V view;

    @SuppressWarnings("unchecked")
    public void attach(Object view) {
        // The unchecked cast lets untyped callers attach; subclasses override attach(V), which
        // both overloads reach.
        attach((V) view);
    }

    public void attach(V view) {
        this.view = view;
    }

    public void detach() {
        this.view = null;
    }
}
