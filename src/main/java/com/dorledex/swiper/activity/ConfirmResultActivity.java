/*
 * Shows the outcome of a card trade passed in the "trans_info" extra, and lets the user call
 * customer service or leave for the main screen. onCreate fills the status, message and amount
 * views from the BaseTransInfo. A tap on the service text requests the common dictionary entry
 * G_CSH, and ConfirmResultServiceCallback handles the answer. The finish button, the navigation
 * back item and the system back key all go through onBackPressed.
 */
package com.dorledex.swiper.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.swiper.callback.ConfirmResultServiceCallback;

import com.belrivio.net.http.ApiRequest;
import com.belrivio.net.http.HttpRequest;
import com.common.ui.activity.AppBaseActivity;
import com.common.ui.navigation.NavigationBar;
import com.dorledex.swiper.R;
import com.dorledex.swiper.bean.trade.BaseTransInfo;
import com.dorledex.swiper.bean.trade.TransResult;
import com.fenvetix.shoudanmax.ui.main.MainActivity;

/**
 * Result page of a swipe trade that needs no signature, and of a trade whose outcome is unknown
 * (TIMEOUT). Shows the result and amount of the "trans_info" extra; the customer service number
 * comes from the G_CSH dictionary entry (ConfirmResultServiceCallback dials it).
 */
public class ConfirmResultActivity extends AppBaseActivity {
    public BaseTransInfo transInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.old_swiper_activity_confirm_result);
        navigationBar.setTitle("交易结果");
        navigationBar.setBackText("返回");
        // transInfo is null when the extra is missing; the views then keep the layout's texts and
        // no amount is set.
        transInfo = (BaseTransInfo) getIntent().getSerializableExtra("trans_info");
        TextView statusText = (TextView) findViewById(R.id.tv_status);
        TextView msgText = (TextView) findViewById(R.id.tv_msg);
        if (transInfo != null) {
            // Only TIMEOUT keeps the "unknown result" texts of the layout.
            if (transInfo.getTransResult() == TransResult.SUCCESS) {
                statusText.setText("收款成功");
                msgText.setVisibility(View.GONE);
            } else if (transInfo.getTransResult() != TransResult.TIMEOUT) {
                statusText.setText("收款失败");
                // A failure with a null or empty message hides the message view rather than
                // showing a blank line.
                if (!TextUtils.isEmpty(transInfo.getMsg())) {
                    msgText.setText(transInfo.getMsg());
                } else {
                    msgText.setVisibility(View.GONE);
                }
            }
            ((TextView) findViewById(R.id.tv_amount)).setText("¥ " + transInfo.getSwipeAmount());
        }
        // Both views use this activity as their listener, and onViewClick tells them apart by view
        // id.
        findViewById(R.id.tv_call_service).setOnClickListener(this);
        findViewById(R.id.btn_finish).setOnClickListener(this);
    }

    @Override
    public void onViewClick(View v) {
        if (v.getId() == R.id.tv_call_service) {
            ApiRequest request = ApiRequest.createWithLoading(this, "v1.0/getCommonDict", HttpRequest.RequestMethod.GET, true);
            // The dictionary key goes out as the GET parameter "param".
            request.requestParams.putString("param", "G_CSH");
            request.setCallbackWithFlag(false, new ConfirmResultServiceCallback(this));
            request.execute();
        } else if (v.getId() == R.id.btn_finish) {
            onBackPressed();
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
        // Back leads to the main screen's first tab, not to the screen that opened this page, and
        // finish removes this page from the stack.
        MainActivity.launchMainFirstTab(this);
        finish();
    }
}
