/*
 * Shows the all-business page: it styles the title bar and status bar, binds a banner pager and
 * four menu grids, and passes null plus the ALL_BUSINESS ad type to the banner's loadBanner. Then
 * it registers with EventBus so that sticky ad and direct-menu events fill those views on the main
 * thread. The view fields must be bound before registration, because a sticky event already posted
 * is delivered during register and both handlers dereference them. The jf block is hidden whenever
 * its event carries no entries.
 */
package com.fenvetix.shoudanmax.ui.main;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.common.ui.activity.AppBaseActivity;
import com.common.ui.bean.AdDateBean;
import com.common.ui.bean.AdDownloadManager;
import com.common.ui.component.AdForPointerViewPager;
import com.fenvetix.appcomponent.lakalaweex.R;
import com.fenvetix.shoudanmax.bean.advertise.DrectBusBean;
import com.fenvetix.shoudanmax.ui.component.GivenTopAdvView;
import home.NavBarClickListener;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/*
 * "全部业务"界面
 */
public class AllBusinessActivity extends AppBaseActivity {


    /**
     * 轮播图
     */
    public AdForPointerViewPager pointerAdPager;
    /**
     * 首页操作栏
     */
    public GivenTopAdvView syAdView;
    /**
     * Menu grids for the right, jf and convenient sections; each is filled by updateDrectBusView
     * with its own ad type, as is syAdView.
     */
    public GivenTopAdvView rightAdView;
    public GivenTopAdvView jfAdView;
    public GivenTopAdvView convenientAdView;
    /**
     * Header and card around the jf grid; the shown code always toggles both together, so the
     * header does not appear over a hidden card.
     */
    public TextView jfTitleView;
    public CardView jfCardView;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_business);

        titleBar.setTitle("全部业务");
        titleBar.setActionBtnEnabled(false);
        titleBar.setTitleTextColor(Color.parseColor("#333333"));
        titleBar.setupDefaults();
        titleBar.setNavBackground(R.color.bg_page);
        titleBar.setBottomImageVisibility(View.VISIBLE);
        titleBar.setActionBtnTextColor(getResources().getColorStateList(R.color.selector_nav_action_btn_text_color));

        statusBarColor = getResources().getColor(R.color.bg_page);
        setStatusBarLightMode(false);

        titleBar.setOnNavBarClickListener(new NavBarClickListener(this));


        syAdView = findViewById(R.id.sy_view);
        rightAdView = findViewById(R.id.right_view);
        jfAdView = findViewById(R.id.jf_view);
        convenientAdView = findViewById(R.id.convenient_view);
        jfTitleView = findViewById(R.id.title_jf);
        jfCardView = findViewById(R.id.card_jf);

        pointerAdPager = findViewById(R.id.pointerViewPager);

        // The ad list for the pager arrives later through updateAdView, which reloads the pager's
        // inner viewPager with the same ALL_BUSINESS type.
        pointerAdPager.loadBanner(null, AdDownloadManager.adType.ALL_BUSINESS);
        View rootView = pointerAdPager.getRootViews();
        rootView.setBackgroundColor(this.getResources().getColor(R.color.title_start_color));


        // Must stay after every findViewById above: registering replays any sticky AdDateBean or
        // DrectBusBean at once, and the handlers would otherwise hit null fields.
        EventBus.getDefault().register(this);

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the register in onCreate so the bus stops delivering events to, and holding,
        // the destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void updateAdView(AdDateBean adDater) {
        // Reads only the ALL_BUSINESS list from the shared ad bean and ignores the bean's other
        // lists.
        pointerAdPager.viewPager.loadAds(adDater.getALL_BUSINESS(), AdDownloadManager.adType.ALL_BUSINESS);
    }

    //首页直达菜单
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void updateDrectBusView(DrectBusBean drectBusBean) {
        syAdView.loadMenus(drectBusBean.getALL_SY(), AdDownloadManager.adType.ALL_BUSINESS_SY);
        rightAdView.loadMenus(drectBusBean.getALL_RIGHT(), AdDownloadManager.adType.ALL_BUSINESS_RIGHT);
        convenientAdView.loadMenus(drectBusBean.getALL_CONVENIENT(), AdDownloadManager.adType.ALL_BUSINESS_CONVENIENT);
        // Only the jf section is conditional: a null or empty list hides title and card and skips
        // loadMenus, while one or more entries shows both and loads them.
        if (drectBusBean.getALL_JF() != null && drectBusBean.getALL_JF().size() > 0) {
            jfTitleView.setVisibility(View.VISIBLE);
            jfCardView.setVisibility(View.VISIBLE);
            jfAdView.loadMenus(drectBusBean.getALL_JF(), AdDownloadManager.adType.ALL_BUSINESS_JF);
        } else {
            jfTitleView.setVisibility(View.GONE);
            jfCardView.setVisibility(View.GONE);
        }
    }
}
