/*
 * Shows the deposit screen and reports back to the caller with result code 2. The confirm button
 * returns an "amount" extra. Leaving by the back key or by the navigation bar's back item returns
 * "isReject" set to true. loadData runs once during creation but does nothing yet.
 */
package com.fenvetix.shoudanmax.activityMax.payment.pay;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.fenvetix.shoudanmax.R;
import com.common.ui.activity.AppBaseActivity;
import com.common.ui.navigation.NavigationBar;

/**
 * @file CollectionPaymentPledgeActivity.java
 * @brief 交押金操作
 */

public class CollectionPaymentPledgeActivity extends AppBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_pledge);
        initUI();
        loadData();
    }

    @Override
    protected void initUI() {
        super.initUI();
        setNavigationBarWhiteTheme();
        navigationBar.setBackText("返回");
        navigationBar.setTitle("交押金");
        // Clicks on the confirm button are routed to this activity's onClick.
        findViewById(R.id.bt_ok).setOnClickListener(this);
    }
////////////////////////////////
// override method

    @Override
    public void onBackPressed() {
        // Every exit uses result code 2, so a caller tells a rejection from a payment only by
        // which extra is present.
        setResult(2, new Intent().putExtra("isReject", true));
        finish();
    }

    @Override
    public void onNavItemClick(NavigationBar.NavigationBarItem which) {
        switch(which) {
            case back:
                setResult(2, new Intent().putExtra("isReject", true));
                finish();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.bt_ok:
                // The amount is the fixed string "120.00"; nothing on this screen changes it.
                setResult(2, new Intent().putExtra("amount", "120.00"));
                finish();
                break;

            default:
                break;
        }

    }

    public void loadData() {
        // 暂不获取数据
    }

}
