/*
 * Binds a message text view and a permission RecyclerView from its layout, then sets the
 * navigation bar's back text and white theme.
 */
package com.fenvetix.shoudanmax.activityMax.privacy;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.fenvetix.shoudanmax.R;
import com.fenvetix.shoudanmax.ui.about.PermissionListActivity.PermissionAdapter;
import com.common.ui.activity.AppBaseActivity;

public class PermissionDetailActivity extends AppBaseActivity {

    private TextView messageView;
    private RecyclerView permissionList;
    /**
     * No code in this class assigns it, so it keeps its default null.
     */
    private PermissionAdapter adapter;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission_detail);
        initView();
        navigationBar.setBackText("返回");
        setNavigationBarWhiteTheme();
    }

    private void initView() {
        // Both lookups need setContentView to have run first; before that, findViewById returns
        // null.
        messageView = (TextView) findViewById(R.id.tv_permission_msg);
        permissionList = (RecyclerView) findViewById(R.id.rv_permission_list);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 此页面未创建适配器
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

}
