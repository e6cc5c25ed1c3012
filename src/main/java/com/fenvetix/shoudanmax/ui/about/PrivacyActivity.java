/*
 * Shows the privacy menu. The permission management and privacy policy rows are always present,
 * while the third-party authorization and account deletion rows appear only once an AppMenue
 * supplies their AppMenuBean entries. The two beans start null, so the first refreshMenus call in
 * onCreate hides those rows. The sticky EventBus subscription then fills the fields and calls
 * refreshMenus again to show them, and onViewClick reads the same fields to decide whether a tap
 * can open the entry's page.
 */
package com.fenvetix.shoudanmax.ui.about;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.navigation.NativeNavigator;

import com.common.ui.activity.AppBaseActivity;
import com.common.ui.bean.AppMenuBean;
import com.common.ui.bean.AppMenue;
import com.fenvetix.library.util.ToastUtil;
import com.fenvetix.shoudanmax.R;
import com.fenvetix.shoudanmax.ui.protocal.ProtocalActivity;
import com.fenvetix.shoudanmax.ui.protocal.ProtocalType;

import java.util.Objects;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PrivacyActivity extends AppBaseActivity {

    public RelativeLayout tripartiteLayout;
    public RelativeLayout accountWriteOffLayout;
    public TextView tripartiteTitleView;
    public TextView permissionLabelView;
    public TextView privacyLabelView;
    public TextView accountWriteOffTitleView;

    public AppMenuBean accountWriteOff;//账户注销入口
    public AppMenuBean tripartiteAuthorization;//三方权限

    @Override
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.layout_permission_manage:
                startActivity(new Intent(this, PermissionListActivity.class));
                break;
            case R.id.layout_tripartite_authorization:
                // A missing bean, or one without a web title or URL, shows a system-busy toast
                // instead of opening. A tap before the menu data arrives therefore only shows the
                // toast.
                if (tripartiteAuthorization == null
                        || tripartiteAuthorization.getWebTitle() == null
                        || tripartiteAuthorization.getAdUrl() == null) {
                    ToastUtil.toast(this, "系统繁忙");
                } else {
                    NativeNavigator.getInstance().openAdUrl(activity, tripartiteAuthorization);
                }
                break;
            // The account deletion row follows the same rule as the third-party row above, applied
            // to its own bean.
            case R.id.layout_account_to_write_off:
                if (accountWriteOff == null
                        || accountWriteOff.getWebTitle() == null
                        || accountWriteOff.getAdUrl() == null) {
                    ToastUtil.toast(this, "系统繁忙");
                } else {
                    NativeNavigator.getInstance().openAdUrl(activity, accountWriteOff);
                }
                break;
            case R.id.layout_privacy_policy:
                ProtocalActivity.start(this, ProtocalType.MAX_PRIVACY_AGREEMENT_PROTPCAL);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
        navigationBar.setTitle("隐私管理");
        navigationBar.setBackText("返回");
        initNavigationBar();
        RelativeLayout permissionManagerLayout = findViewById(R.id.layout_permission_manage);
        tripartiteTitleView = findViewById(R.id.tv_tripartite_title);
        tripartiteLayout = findViewById(R.id.layout_tripartite_authorization);
        RelativeLayout privacyLayout = findViewById(R.id.layout_privacy_policy);
        accountWriteOffTitleView = findViewById(R.id.tv_account_to_write_off_title);
        accountWriteOffLayout = findViewById(R.id.layout_account_to_write_off);
        permissionLabelView = findViewById(R.id.permission_label_view);
        privacyLabelView = findViewById(R.id.privacy_label_view);
        accountWriteOffLayout.setOnClickListener(this);
        permissionManagerLayout.setOnClickListener(this);
        tripartiteLayout.setOnClickListener(this);
        privacyLayout.setOnClickListener(this);
        // All views must be found before the register call below. A sticky AppMenue already posted
        // may be delivered during register, and its handler calls refreshMenus, which dereferences
        // the layouts.
        refreshMenus();
        // Paired with EventBus.getDefault().unregister(this) in onDestroy; change both together.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Sticky delivery means the most recent AppMenue posted before registration still reaches this
     * activity. ThreadMode.MAIN runs the handler on the main thread, so it may update views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(AppMenue appMenue) {
        Objects.toString(appMenue);
        // Both fields are replaced on every event, so an AppMenue that lacks one of the entries
        // hides that row again on the next refresh.
        accountWriteOff = appMenue.getAccountWriteOff();
        tripartiteAuthorization = appMenue.getTripartiteAuthorization();
        refreshMenus();
    }

    /**
     * Can be called any number of times, because each call derives row visibility from the current
     * field values alone. A title is written only when it is non-empty, so an empty one leaves
     * whatever text the row already shows.
     */
    public final void refreshMenus() {
        if (tripartiteAuthorization != null) {
            tripartiteLayout.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(tripartiteAuthorization.getTitle())) {
                tripartiteTitleView.setText(tripartiteAuthorization.getTitle());
            }
        } else {
            tripartiteLayout.setVisibility(View.GONE);
        }
        if (accountWriteOff != null) {
            accountWriteOffLayout.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(accountWriteOff.getTitle())) {
                accountWriteOffTitleView.setText(accountWriteOff.getTitle());
            }
        } else {
            accountWriteOffLayout.setVisibility(View.GONE);
        }
        permissionLabelView.setText("权限管理");
        privacyLabelView.setText("隐私政策");
    }
}
