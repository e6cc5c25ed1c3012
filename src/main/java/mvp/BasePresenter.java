package mvp;

/**
 * MVP 中的 presenter：页面创建后 attach，销毁时 detach
 */
public interface BasePresenter<V extends MvpView> {
    void attach(Object view);

    void detach();
}
