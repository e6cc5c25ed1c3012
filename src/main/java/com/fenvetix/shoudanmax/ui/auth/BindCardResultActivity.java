/*
 * Shows the result screen after a card is bound, with buttons to view the limit, bind another card
 * or go home, and a banner carousel. The carousel is first loaded empty in onCreate and then
 * filled by sticky AdDateBean events once the screen registers on the event bus. That registration
 * is removed in onDestroy. Every resume after the first restarts the carousel.
 */
package com.fenvetix.shoudanmax.ui.auth;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.navigation.NativeNavigator;

import com.common.ui.activity.AppBaseActivity;
import com.common.ui.bean.AdDateBean;
import com.common.ui.bean.AdDownloadManager;
import com.common.ui.component.AdForPointerViewPager;
import com.fenvetix.shoudanmax.R;
import com.fenvetix.shoudanmax.ui.main.MainActivity;
import com.module.base.config.NativeType;

import org.greenrobot.eventbus.ThreadMode;

public class BindCardResultActivity extends AppBaseActivity {
    public AdForPointerViewPager adPager;
    /**
     * True until the first onResume, which follows onCreate where the banner was just loaded;
     * later resumes restart the carousel instead.
     */
    public boolean skipFirstResume = true;

    @Override public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.btn_money:
                NativeNavigator.getInstance().openNativeType(this, NativeType.VIEW_LIMIT);
                break;
            case R.id.btn_add_card:
                NativeNavigator.getInstance().openNativeType(this, NativeType.BIND_CREDIT_CARD);
                // Finishing here keeps this screen off the back stack behind the new bind screen;
                // the limit and home buttons do not finish it.
                finish();
                break;
            case R.id.btn_home:
                MainActivity.launchMainFirstTab(this);
                break;
        }
    }

    /**
     * Sticky and on the main thread, so ad data posted before this screen existed arrives during
     * register in onCreate, after adPager has been found.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true) public void onAdDataUpdate(AdDateBean data) {
        adPager.viewPager.loadAds(data.getBINDING_RESTUT(), AdDownloadManager.adType.BINDING_RESTUT);
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_card_result);
        titleBar.setTitle("绑定成功");
        titleBar.setBackText("返回");
        setupTitleBar();
        adPager = (AdForPointerViewPager) findViewById(R.id.adpager_layout);
        TextView checkQuota = (TextView) findViewById(R.id.btn_money);
        TextView addCredit = (TextView) findViewById(R.id.btn_add_card);
        TextView backHomeView = (TextView) findViewById(R.id.btn_home);
        checkQuota.setOnClickListener(this);
        addCredit.setOnClickListener(this);
        backHomeView.setOnClickListener(this);
        // 加载广告轮播
        adPager.loadBanner(null, AdDownloadManager.adType.BINDING_RESTUT);
        // Registration comes after loadBanner, so the empty initial load cannot replace ads that a
        // sticky event delivers.
        EventBus.getDefault().register(this);
    }

    @Override public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override public void onResume() {
        super.onResume();
        // The first resume follows straight after onCreate's load, so only later resumes restart
        // the carousel.
        if (skipFirstResume) {
            skipFirstResume = false;
        } else {
            adPager.restart();
        }
    }
}
