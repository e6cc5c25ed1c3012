/*
 * Shows the user's record in a card-swipe cash-back activity, from a string map passed in the
 * launching Intent. start packs a join flag and the map. onCreate finds the views, sets up the
 * navigation bar, and then runs bindData. When the user has joined, bindData fills in the deposit,
 * amount and date fields and a colour-coded status message; otherwise it shows the no-record
 * layout and hides the record layout. Clicks on the join button open a native screen through
 * NativeNavigator.
 */
package com.fenvetix.shoudanmax.activityMax.usercenter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvetix.shoudanmax.R;
import com.common.ui.activity.AppBaseActivity;
import com.module.base.config.NativeType;

import app.navigation.NativeNavigator;

import java.io.Serializable;
import java.util.Map;

/**
 * 刷够返活动
 */

public class SwiperEnoughReturnActivity extends AppBaseActivity {

    /**
     * 返现金额
     */
    private TextView returnText;

    /**
     * 保证金账户金额
     */
    private TextView foregiftAccount;

    /**
     * 状态
     */
    private TextView statusText;

    /**
     * 活动开始时间标签
     */
    private TextView openDateLabel;

    /**
     * 活动开始时间
     */
    private TextView openDateValue;

    /**
     * 活动开始时间布局
     */
    private LinearLayout openDateRow;

    /**
     * 活动范围内累计交易模
     */
    private TextView cumulativeLabel;

    /**
     * 活动范围内累计交易模
     */
    private TextView cumulativeValue;

    /**
     * 活动范围内累计交易模布局
     */
    private LinearLayout cumulativeRow;

    /**
     * 领取日期
     */
    private TextView complianceDateLabel;

    /**
     * 领取日期
     */
    private TextView complianceDateValue;

    /**
     * 领取日期布局
     */
    private LinearLayout complianceDateRow;

    /**
     * 还需积累模
     */
    private TextView needAccountLabel;

    /**
     * 还需积累模
     */
    private TextView needAccountValue;

    /**
     * 还需积累模布局
     */
    private LinearLayout needAccountRow;

    /**
     * 活动结束时间标签
     */
    private TextView lastDataLabel;

    /**
     * 活动结束时间
     */
    private TextView lastDataValue;

    /**
     * 活动结束时间布局
     */
    private LinearLayout lastDataRow;

    private LinearLayout topPart;

    private LinearLayout bottomPart;

    /**
     * 马上参加活动
     */
    private TextView goPartButton;

    /**
     * Hidden in initView; only bindData's not-joined branch makes it visible.
     */
    private LinearLayout noRecordLayout;

    private LinearLayout haveRecordLayout;

    /**
     * data must really be Serializable (for example a HashMap), or the cast throws
     * ClassCastException. bindData reads its values as Strings.
     */
    public static void start(Context context, boolean isJoin, Map data) {
        Intent intent = new Intent(context, SwiperEnoughReturnActivity.class);
        intent.putExtra("isJoin", isJoin);
        intent.putExtra("data", (Serializable) data);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_swiper_enough_return);
        // initView must run before bindData, which writes to the view fields and relies on the
        // no-record layout having been hidden first.
        initView();
        setupNavigation();
        bindData();
    }

    private void bindData() {
        // isJoin defaults to false, so a launch without this extra shows the no-record layout.
        if (getIntent().getBooleanExtra("isJoin", false)) {
            Map<String, String> data = (Map<String, String>) getIntent().getSerializableExtra("data");

            // Each amount gets a "¥" prefix. String concatenation turns a missing key into the
            // text "¥null".
            foregiftAccount.setText("\u00a5" + data.get("deposit"));
            openDateValue.setText(data.get("openDate"));
            cumulativeValue.setText("\u00a5" + data.get("cumulativeAmt"));
            needAccountValue.setText("\u00a5" + data.get("complianceAmt"));
            lastDataValue.setText(data.get("complianceEndDate"));

            // Status codes only change colours: "02" is green, "01" and "00" are orange, and
            // anything else is dark grey. The message and the compliance date are set the same way
            // in all four branches.
            if ("02".equals(data.get("status"))) {
                statusText.setText(data.get("message"));
                statusText.setTextColor(Color.parseColor("#10B900"));
                // A null complianceDate, or the literal string "null", is shown as empty text
                // instead.
                complianceDateValue.setText((data.get("complianceDate") != null && !"null".equals(data.get("complianceDate"))) ? data.get("complianceDate") : "");
                complianceDateValue.setTextColor(Color.parseColor("#333333"));
            } else if ("01".equals(data.get("status"))) {
                statusText.setText(data.get("message"));
                statusText.setTextColor(Color.parseColor("#FF8308"));
                complianceDateValue.setText((data.get("complianceDate") != null && !"null".equals(data.get("complianceDate"))) ? data.get("complianceDate") : "");
                complianceDateValue.setTextColor(Color.parseColor("#333333"));
            } else if ("00".equals(data.get("status"))) {
                statusText.setText(data.get("message"));
                statusText.setTextColor(Color.parseColor("#FF8308"));
                complianceDateValue.setText((data.get("complianceDate") != null && !"null".equals(data.get("complianceDate"))) ? data.get("complianceDate") : "");
                complianceDateValue.setTextColor(Color.parseColor("#333333"));
            } else {
                statusText.setText(data.get("message"));
                statusText.setTextColor(Color.parseColor("#333333"));
                complianceDateValue.setText((data.get("complianceDate") != null && !"null".equals(data.get("complianceDate"))) ? data.get("complianceDate") : "");
                complianceDateValue.setTextColor(Color.parseColor("#333333"));
            }

        } else {
            noRecordLayout.setVisibility(View.VISIBLE);
            haveRecordLayout.setVisibility(View.GONE);
        }
    }

    private void initView() {
        returnText = (TextView) findViewById(R.id.tv_swiper_return);
        foregiftAccount = (TextView) findViewById(R.id.tv_foregift_account);
        statusText = (TextView) findViewById(R.id.tv_swiper_status);

        openDateLabel = (TextView) findViewById(R.id.tv_swiper_return_opendata_msg);
        openDateValue = (TextView) findViewById(R.id.tv_swiper_return_opendata);
        openDateRow = (LinearLayout) findViewById(R.id.ll_swiper_return_opendata);

        cumulativeLabel = (TextView) findViewById(R.id.tv_swiper_account_all_msg);
        cumulativeValue = (TextView) findViewById(R.id.tv_swiper_account_all);
        cumulativeRow = (LinearLayout) findViewById(R.id.ll_swiper_account_all);

        complianceDateLabel = (TextView) findViewById(R.id.tv_swiper_get_data_msg);
        complianceDateValue = (TextView) findViewById(R.id.tv_swiper_get_data);
        complianceDateRow = (LinearLayout) findViewById(R.id.ll_swiper_get_data);

        needAccountLabel = (TextView) findViewById(R.id.tv_swiper_return_need_account_msg);
        needAccountValue = (TextView) findViewById(R.id.tv_return_need_account);
        needAccountRow = (LinearLayout) findViewById(R.id.ll_swiper_return_need_account);

        lastDataLabel = (TextView) findViewById(R.id.tv_swiper_last_data_msg);
        lastDataValue = (TextView) findViewById(R.id.tv_return_last_data);
        lastDataRow = (LinearLayout) findViewById(R.id.ll_swiper_last_data);

        topPart = (LinearLayout) findViewById(R.id.ll_top_part);
        bottomPart = (LinearLayout) findViewById(R.id.ll_bottom_part);

        goPartButton = (TextView) findViewById(R.id.tv_go_part);
        goPartButton.setOnClickListener(this);

        noRecordLayout = (LinearLayout) findViewById(R.id.ll_no_record);
        noRecordLayout.setVisibility(View.GONE);
        haveRecordLayout = (LinearLayout) findViewById(R.id.ll_have_record);
        // This layout is sent to onClick too, but the switch there handles only tv_go_part, so a
        // tap on it reaches only the base class handler.
        haveRecordLayout.setOnClickListener(this);

    }

    public void setupNavigation() {
        setNavigationBarWhiteTheme();
        navigationBar.setTitle("刷够返活动");
        navigationBar.setBackText("返回");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.tv_go_part:
                // Opens the native screen registered as RECEIPT_SWIPE. context is a field
                // inherited from AppBaseActivity.
                NativeNavigator.getInstance().openNativeType(context, NativeType.RECEIPT_SWIPE);
                break;
        }

    }

}
