package mvp;

import com.common.ui.activity.AppBaseActivity;

/**
 * MVP 中的视图：presenter 通过它取得所在页面
 */
public interface MvpView {
    AppBaseActivity getActivity();
}
