/*
 * Shows the outcome of a payment transaction passed in through the launching Intent. onCreate
 * binds the views first and then reads the extras, because updateViews writes into those views.
 * The BaseTransInfo extra supplies the status, serial number, time and amount, and a boolean extra
 * sets the proof-sent label. The only way to leave the screen is the OK button, which opens
 * MainActivity_Max and closes this screen.
 */
package com.fenvetix.shoudanmax.activityMax.payment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.fenvetix.library.util.DateUtil;
import com.fenvetix.library.util.StringUtil2;
import com.fenvetix.shoudanmax.R;
import com.common.ui.activity.AppBaseActivity;
import com.fenvetix.shoudanmax.activity.payment.base.BaseTransInfo;
import com.fenvetix.shoudanmax.activityMax.main.MainActivity_Max;

public class TradeResultActivity extends AppBaseActivity implements View.OnClickListener {


    private TextView         statusText, serialNoText, timeText, amountText, signText, proofText, msgText;
    private BaseTransInfo    transInfo;
    private String           amount;
    private boolean          isSend;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trade_result);
        setNavigationBarWhiteTheme();
        initViews();
        initData();
    }

    public void initViews() {
        navigationBar.setTitle("交易结果");
        navigationBar.setBackBtnVisibility(View.GONE);

        findViewById(R.id.tv_ok).setOnClickListener(this);

        statusText = (TextView) findViewById(R.id.tv_status);
        serialNoText = (TextView) findViewById(R.id.tv_no);
        timeText = (TextView) findViewById(R.id.tv_time);
        amountText = (TextView) findViewById(R.id.tv_num);
        signText = (TextView) findViewById(R.id.tv_sign);
        proofText = (TextView) findViewById(R.id.tv_proof);
        msgText = (TextView) findViewById(R.id.tv_msg);
    }

    public void initData() {
        // The "trans_info" extra is required: updateViews dereferences transInfo with no null
        // check, so launching without it fails at getTransResult.
        transInfo = (BaseTransInfo) getIntent().getSerializableExtra("trans_info");
        if (!TextUtils.isEmpty(getIntent().getStringExtra("amout"))) {
            amount = getIntent().getStringExtra("amout");
        }
        // Defaults to false when the extra is absent, which shows "未发送" in the proof label.
        isSend = getIntent().getBooleanExtra("isSend", false);

        updateViews();
    }

    public void updateViews() {
        // Only the three listed results set a label; any other value leaves the status text at the
        // layout's default.
        switch (transInfo.getTransResult()) {
            case TIMEOUT:
                statusText.setText("收款超时");
                break;
            case SUCCESS:
                statusText.setText("收款成功");
                break;
            case FAILED:
                statusText.setText("收款失败");
                break;
        }

        serialNoText.setText(StringUtil2.formatSerialNumber(transInfo.getSerialNo()));
        timeText.setText(DateUtil.formatTime(transInfo.getTransTime()));
        // The displayed amount comes from transInfo, not from the "amout" extra, with a suffix
        // appended, so "100.00" shows as "100.00元".
        amountText.setText(transInfo.getAmount() + "元");
        signText.setText("已签名");
        proofText.setText(isSend ? "已发送" : "未发送");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_ok:
                startActivity(new Intent(TradeResultActivity.this, MainActivity_Max.class));
                // Finishing after starting MainActivity_Max removes the result screen from the
                // back stack, so it cannot be returned to.
                finish();
                break;
        }
    }

    // Back navigation is disabled on the result screen
    @Override
    public void onBackPressed() {

    }
}
