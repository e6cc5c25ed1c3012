/*
 * Reads the trade from the trans_info extra and shows its amount after a currency sign. The call
 * button asks the server for the G_CSH config and hands the reply to CustomerServiceCallCallback.
 * The finish button, the bar's back item and system back all end in onBackPressed.
 */
package com.fenvetix.shoudanmax.ui.pay;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.common.ui.activity.AppBaseActivity;
import com.common.ui.navigation.NavigationBar;
import com.fenvetix.shoudanmax.R;
import com.fenvetix.shoudanmax.request.ApiClient;
import com.fenvetix.shoudanmax.ui.main.MainActivity;

import app.util.AppHelper;
import n5.CustomerServiceCallCallback;

/**
 * Result page of a trade whose outcome is unknown (timeout). Shows the amount and offers the
 * customer service line, read from the G_CSH dictionary entry.
 */
public class ConfirmResultActivity extends AppBaseActivity {
    public TextView amountView;
    public TextView callButton;
    public TextView finishButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_result);
        navigationBar.setTitle("交易结果");
        navigationBar.setBackText("返回");
        amountView = (TextView) findViewById(R.id.tv_amount);
        callButton = (TextView) findViewById(R.id.tv_call_service);
        finishButton = (TextView) findViewById(R.id.btn_finish);
        callButton.setOnClickListener(this);
        finishButton.setOnClickListener(this);
        BaseTransInfo transInfo = (BaseTransInfo) getIntent().getSerializableExtra("trans_info");
        // A missing extra and an empty amount both fall back to 0.00; an amount of "12.50" shows
        // as the currency sign followed by 12.50.
        String amount = transInfo == null ? null : transInfo.amount;
        if (TextUtils.isEmpty(amount)) {
            amount = "0.00";
        }
        amountView.setText(String.format("\u00A5%s", amount));
    }

    @Override
    public void onViewClick(View v) {
        // Both buttons were registered with this activity as listener; the view id picks the
        // action.
        switch (v.getId()) {
            case R.id.tv_call_service:
                AppHelper.composeWithTransformer(ApiClient.getInstance().api.queryConfig("G_CSH"))
                        .subscribe(new CustomerServiceCallCallback(this, this, true, true));
                break;
            case R.id.btn_finish:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onNavigationItemClick(NavigationBar.NavigationBarItem item) {
        if (item == NavigationBar.NavigationBarItem.back) {
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        // Opens the main screen's first tab and then finishes this page, for every one of the
        // three exits above.
        MainActivity.launchMainFirstTab(this);
        finish();
    }
}
