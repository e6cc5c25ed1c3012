/*
 * Shows a successful collection from a transaction object passed in the "trans_info" extra. It
 * sets a title based on the transaction name and shows the amount after an escaped currency
 * symbol. The serial-number row and the share button are hidden. A trade-result banner is filled
 * from sticky AdDateBean events while the activity is registered with EventBus, between onCreate
 * and onDestroy. Back from the navigation bar or the system opens the main screen's first tab and
 * finishes.
 */
package com.fenvetix.shoudanmax.ui.pay;

import app.dorledex.bridge.SessionBridge;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.ui.activity.AppBaseActivity;
import com.common.ui.bean.AdDateBean;
import com.common.ui.bean.AdDownloadManager;
import com.common.ui.component.AdForPointerViewPager;
import com.common.ui.navigation.NavigationBar;
import com.dorledex.swiper.bean.trade.TransResult;
import com.fenvetix.shoudanmax.R;
import com.fenvetix.shoudanmax.ui.main.MainActivity;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class TradeResultSuccessActivity extends AppBaseActivity {

    public ImageView mCloseBtn;
    public ImageView mShareBtn;
    public TextView mTitleTextView;
    public TextView mAmountTextView;
    public LinearLayout mLayoutOrderInfo;
    public AdForPointerViewPager mAdViewPager;
    public ImageView mHelpBtn;

    @Override
    public void onViewClick(View v) {
        final int id = v.getId();
    }

    @Override
    public void onNavigationItemClick(NavigationBar.NavigationBarItem item) {
        // Only the back item is acted on, and other items are not passed to the base class.
        if (item == NavigationBar.NavigationBarItem.back) {
            onBackPressed();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onAdUpdate(AdDateBean bean) {
        // This runs on the main thread and only after registration in onCreate, by which point
        // mAdViewPager is assigned.
        mAdViewPager.viewPager.loadAds(bean.getTRADE_RESULT(), AdDownloadManager.adType.TRADE_RESULT);
    }

    @Override
    public void onBackPressed() {
        // The result screen is not kept on the back stack. The user lands on the main first tab.
        MainActivity.launchMainFirstTab(this);
        this.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trade_result_success);

        // 导航栏
        navigationBar.setTitle("交易结果");
        navigationBar.setBackText("返回");
        setupViews();
        // 组装交易结果信息
        /*
     图标
     */
        ImageView resultIconImageView = findViewById(R.id.iv_status);

        /*
     交易名称
     */
        this.mTitleTextView = findViewById(R.id.tv_result_message);

        /*
     交易金额显示
     */
        this.mAmountTextView = findViewById(R.id.tv_amount);

        /*
     分享
     */
        this.mShareBtn = findViewById(R.id.iv_share);

        /*
     帮助
     */
        this.mHelpBtn = findViewById(R.id.iv_help);

        /*
     关闭
     */
        this.mCloseBtn = findViewById(R.id.iv_close);

        /*
     交易流水号
     */
        this.mLayoutOrderInfo = (LinearLayout) findViewById(R.id.ll_transSerial);
        this.mAdViewPager = (AdForPointerViewPager) findViewById(R.id.ad);
        // The banner starts empty and is filled by onAdUpdate.
        this.mAdViewPager.loadBanner(null, AdDownloadManager.adType.TRADE_RESULT);

        // 隐藏流水号,分享按钮
        mLayoutOrderInfo.setVisibility(View.GONE);
        mShareBtn.setVisibility(View.GONE);

        // Clicks on share, help and close are routed to onViewClick.
        mShareBtn.setOnClickListener(this);
        mHelpBtn.setOnClickListener(this);
        mCloseBtn.setOnClickListener(this);

        // get intent
        Intent intent = getIntent();
        // The extra is read as BaseTransInfo, but later lines cast it to CollectionTransInfo, so
        // callers must pass that subtype.
        BaseTransInfo transInfo = (BaseTransInfo) intent.getSerializableExtra("trans_info");
        // The title is set only for SUCCESS. Other results keep the layout's text. A transaction
        // named 交押金 gets the membership-fee title and also triggers SessionBridge.loadConfig with
        // false and null.
        if (transInfo.transResult == TransResult.SUCCESS) {
            if ("交押金".equals(((CollectionTransInfo) transInfo).transName)) {
                mTitleTextView.setText("会员费交付成功");
                SessionBridge.getInstance().loadConfig(TradeResultSuccessActivity.this, false, null);
            } else
                mTitleTextView.setText("收款成功");
        }

        // init data
        String amount = ((CollectionTransInfo) transInfo).amount;
        // A null or empty amount becomes "0.00". A non-empty string such as "88.00" is shown
        // unchanged after the currency symbol.
        if (TextUtils.isEmpty(amount))
            amount = "0.00";
        mAmountTextView.setText(String.format("\u00A5%s", amount));
        // Registration comes last so a sticky event delivered now finds mAdViewPager set. It is
        // paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
