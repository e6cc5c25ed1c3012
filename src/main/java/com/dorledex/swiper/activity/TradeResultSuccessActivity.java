/*
 * Shows the success screen after a payment, reading trans_info from the intent and filling in a
 * message, the amount and an advertising banner. A SUCCESS result whose repay name equals the
 * deposit label gets a membership message and triggers a session config reload, while other
 * successes show a plain receipt message. The banner is created empty in onCreate and filled when
 * EventBus delivers an AdDateBean, with registration tied to onCreate and onDestroy. Pressing back
 * opens the main screen's first tab instead of returning to the previous activity.
 */
package com.dorledex.swiper.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.protocol.SdkUtils;
import app.dorledex.bridge.SessionBridge;
import app.swiper.callback.TradeResultNavigationListener;
import app.util.StringHelper;

import com.common.ui.activity.AppBaseActivity;
import com.common.ui.bean.AdDateBean;
import com.common.ui.bean.AdDownloadManager;
import com.common.ui.component.AdForPointerViewPager;
import com.fenvetix.shoudanmax.ui.main.MainActivity;
import com.dorledex.swiper.R;
import com.dorledex.swiper.ReceiptSwiperModule;
import com.dorledex.swiper.bean.trade.BaseTransInfo;

import config.BusinessFactory;

import java.util.Objects;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import module.ModuleRegistry;

public class TradeResultSuccessActivity extends AppBaseActivity {

    public BaseTransInfo transInfo;
    public ImageView advIcon1;
    public ImageView advIcon3;
    public ImageView advIcon2;
    public TextView msgText;
    public TextView countText;
    public AdForPointerViewPager advPager;

    @Override
    public void onBackPressed() {
        // Throws NullPointerException if the module has no business factory configured, before the
        // main screen is launched.
        Objects.requireNonNull(((BusinessFactory)ModuleRegistry.getGlobalConfig(ReceiptSwiperModule.class).getBusinessFactory()));
        MainActivity.launchMainFirstTab(this);
        finish();

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        v.getId();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.old_swiper_activity_trade_result_success);
        boolean isSend = getIntent().getBooleanExtra("isSend", false);

        initNavigationBar();
        navigationBar.setTitle("交易结果");
        navigationBar.setBackText("返回");


        ImageView ivStatus = (ImageView) findViewById(R.id.iv_trade_success_icon);
        msgText = (TextView) findViewById(R.id.tv_trade_msg);
        countText = (TextView) findViewById(R.id.tv_trade_count);
        advIcon1 = (ImageView) findViewById(R.id.iv_trade_success_adv_icon);
        advIcon2 = (ImageView) findViewById(R.id.iv_trade_success_adv_icon2);
        advIcon3 = (ImageView) findViewById(R.id.iv_trade_success_adv_icon3);
        LinearLayout llIcon = (LinearLayout) findViewById(R.id.ll_icon);
        advPager = (AdForPointerViewPager) findViewById(R.id.viewpager_adv2s);
        // Passes null data at first; RefreaAdDateSuc later loads the trade-result ads carried by
        // the event.
        advPager.loadBanner(null, AdDownloadManager.adType.TRADE_RESULT);
        advIcon1.setOnClickListener(this);
        advIcon2.setOnClickListener(this);
        advIcon3.setOnClickListener(this);

        navigationBar.setOnNavBarClickListener(new TradeResultNavigationListener(this));
        transInfo = (BaseTransInfo) getIntent().getSerializableExtra("trans_info");
        // Only SUCCESS sets the message; any other result keeps the layout's text, and a null
        // repay name would throw in equals.
        switch (transInfo.getTransResult()) {
            case SUCCESS:
                if (transInfo.getRepayName().equals("交押金")) {
                    msgText.setText("会员费交付成功");
                    Objects.requireNonNull(((BusinessFactory)ModuleRegistry.getGlobalConfig(ReceiptSwiperModule.class).getBusinessFactory()));
                    SessionBridge.getInstance().loadConfig(this, false, null);
                } else {
                    msgText.setText("收款成功");
                }
                break;
        }

        // Prefixes the amount with the ¥ sign, so an amount of 100.00 shows as ¥100.00.
        countText.setText(StringHelper.newBuilderOf("\u00A5").append(transInfo.getSwipeAmount()).toString());

        initNavigationBar();

        // Registering last means advPager is already assigned when a sticky AdDateBean is
        // delivered straight away on the main thread.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here stops events from reaching a destroyed activity and its views.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void RefreaAdDateSuc(AdDateBean AdDate) {
        SdkUtils.logTracePair("setAdDate28", "交易结果页面收到信息:");
        advPager.viewPager.loadAds(AdDate.getTRADE_RESULT(), AdDownloadManager.adType.TRADE_RESULT);
    }

}
