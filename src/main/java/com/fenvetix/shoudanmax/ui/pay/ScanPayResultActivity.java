/*
 * Shows the outcome of a scan-pay submission from a PayResponse passed in the "payResponse" extra.
 * The status icon is chosen by the business return code, the amount is converted from fen to yuan,
 * and the finish time is formatted. A trade-result ad banner starts empty and is filled from
 * sticky AdDateBean events while the activity is registered with EventBus. The navigation back
 * item, system back and the bottom button all open the first tab of MainActivity and finish this
 * screen.
 */
package com.fenvetix.shoudanmax.ui.pay;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.ui.activity.AppBaseActivity;
import com.common.ui.bean.AdDateBean;
import com.common.ui.bean.AdDownloadManager;
import com.common.ui.bean.CommonAdverBean;
import com.common.ui.component.AdForPointerViewPager;
import com.common.ui.navigation.NavigationBar;
import com.fenvetix.appcomponent.lakalaweex.model.bean.PayResponse;
import com.fenvetix.library.util.DateUtil;
import com.fenvetix.library.util.Util;
import com.fenvetix.shoudanmax.R;
import com.fenvetix.shoudanmax.ui.main.MainActivity;

import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ScanPayResultActivity extends AppBaseActivity {


    public ImageView mImgResult;
    public TextView mTextAmount;
    public TextView mTextSerialNo;
    public Button mButton;
    public AdForPointerViewPager mAdViewPager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_pay_result);
        navigationBar.setTitle("收款提交成功");
        setupViews();
        ImageView statusBackgroundView = (ImageView) findViewById(2131165646);
        TextView textProductName = (TextView) findViewById(R.id.tv_prompt);
        mImgResult = (ImageView) findViewById(R.id.iv_status);

        TextView amountLabelView = (TextView) findViewById(2131166172);
        mTextAmount = (TextView) findViewById(R.id.tv_amount);
        LinearLayout layoutOrderInfo = (LinearLayout) findViewById(R.id.ll_amount);

        TextView timestampLabelView = (TextView) findViewById(2131166175);
        mTextSerialNo = (TextView) findViewById(R.id.tv_timestamp);
        LinearLayout layoutOrderNoInfo = (LinearLayout) findViewById(R.id.ll_timestamp);
        mButton = (Button) findViewById(R.id.btn_back);
        mAdViewPager = (AdForPointerViewPager) findViewById(R.id.ad);
        // The banner starts with no data. Ads arrive later through onEvent.
        mAdViewPager.loadBanner(null, AdDownloadManager.adType.TRADE_RESULT);
        mButton.setOnClickListener(this);


        /**
         * 广告栏数据
         */
        EventBus.getDefault().register(this);
        PayResponse payResponse = (PayResponse) getIntent().getSerializableExtra("payResponse");
        if (payResponse != null) {
            // "000000" shows the success icon and "100000" the failure icon. Any other code leaves
            // the icon set by the layout.
            if ("000000".equals(payResponse.getRetData().getBusRetcode())) {
                mImgResult.setBackgroundResource(R.drawable.succeed_icon);
            } else if ("100000".equals(payResponse.getRetData().getBusRetcode())) {
                mImgResult.setBackgroundResource(R.drawable.ic_fail);
            }
            // total_amount is in fen. Util.fen2Yuan converts it, and the yuan unit character is
            // appended.
            mTextAmount.setText(Util.fen2Yuan(payResponse.getRetData().getTotal_amount()) + "元");
            mTextSerialNo.setText(DateUtil.formatDateStr2(payResponse.getRetData().getFinish_time()));
        }
    }

    @Override
    public void onNavigationItemClick(NavigationBar.NavigationBarItem item) {
        // Only the back item is handled here. All other items go to the base class.
        if (item == NavigationBar.NavigationBarItem.back) {
            onBackPressed();
        } else {
            super.onNavigationItemClick(item);
        }
    }

    @Override
    public void onBackPressed() {
        // Back opens the first tab of the main screen instead of returning to the payment screens,
        // then closes this activity.
        MainActivity.launchMainFirstTab(this);
        finish();
    }

    @Override
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(AdDateBean bean) {
        // Only the TRADE_RESULT ad list from the event is used.
        List<CommonAdverBean> back_up = bean.getTRADE_RESULT();
        mAdViewPager.viewPager.loadAds(back_up, AdDownloadManager.adType.TRADE_RESULT);
    }
}
