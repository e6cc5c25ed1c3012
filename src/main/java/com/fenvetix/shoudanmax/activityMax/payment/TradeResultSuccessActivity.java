/*
 * Shows the successful-transaction screen. It reads a BaseTransInfo from the launching Intent,
 * writes the result message and amount, and then renders ad images parsed from a JSON string. Ads
 * are rendered once from ApplicationEx at creation and again whenever an AdDataEvent arrives on
 * the EventBus. onResume may post an AdRefreshEvent to ask for that data. Each shown ad's
 * AdResultBean is stored as a view tag so onClick can hand it to NativeRouter. The back key, the
 * navigation back item and the collect button all return to the first tab of MainActivity_Max and
 * finish this activity.
 */
package com.fenvetix.shoudanmax.activityMax.payment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.fenvetix.library.util.Logger;
import com.fenvetix.platform.common.ApplicationEx;
import com.fenvetix.shoudanmax.R;
import com.common.ui.activity.AppBaseActivity;
import com.fenvetix.shoudanmax.activity.payment.base.BaseTransInfo;
import com.fenvetix.shoudanmax.activityMax.main.MainActivity_Max;
import com.fenvetix.shoudanmax.activityMax.nativeutil.NativeRouter;
import com.fenvetix.shoudanmax.base.AdResultBean;
import com.fenvetix.shoudanmax.datadefine.AdDataEvent;
import com.fenvetix.shoudanmax.datadefine.AdRefreshEvent;
import com.fenvetix.shoudanmax.loginservice.TokenRefreshService;
import com.fenvetix.shoudanmax.util.DensityUtil;
import com.common.ui.navigation.NavigationBar;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 交易结果成功显示界面
 */

public class TradeResultSuccessActivity extends AppBaseActivity implements View.OnClickListener {

    /**
     * Copied from the "isSend" extra in initViews and passed unchanged to TradeResultActivity when
     * the detail row is clicked.
     */
    private boolean sendFlag;

    @Bind(R.id.iv_trade_success_icon)
    ImageView ivTradeSuccessIcon;
    @Bind(R.id.tv_trade_msg)
    TextView tvTradeMsg;//交易到账提示
    @Bind(R.id.tv_trade_count)
    TextView tvTradeCount;//交易金额
    @Bind(R.id.ll_trade_detail)
    LinearLayout llTradeDetail;//点击显示详情
    @Bind(R.id.iv_trade_success_adv_icon)
    ImageView ivTradeSuccessAdvIcon;//单张广告背景
    @Bind(R.id.iv_trade_success_adv_icon2)
    ImageView ivTradeSuccessAdvIcon2;//双张广告背景_上
    @Bind(R.id.iv_trade_success_adv_icon3)
    ImageView ivTradeSuccessAdvIcon3;//双张广告背景_下
    @Bind(R.id.ll_icon)
    LinearLayout icon_two;

    /**
     * Read from the "trans_info" extra; the launching Intent must supply it, because
     * showTradeResult reads it directly.
     */
    private BaseTransInfo transInfo;
    /**
     * Assigned only when the "amout" extra is non-empty; the amount shown on screen comes from
     * transInfo.
     */
    private String amount;
    private TextView collectButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trade_result_success);
        // Binding must come before initViews, which attaches listeners to the bound fields, and
        // before readIntentData, which writes text into them.
        ButterKnife.bind(this);
        initViews();
        readIntentData();
        setNavigationBarWhiteTheme();
        // Registered here and unregistered in onDestroy, so RefreaAdDateSuc can receive
        // AdDataEvent while the screen exists, including replies to the refresh that onResume may
        // post.
        EventBus.getDefault().register(this);
    }

    public void initViews() {
        sendFlag = getIntent().getBooleanExtra("isSend", false);
        setNavigationBarWhiteTheme();
        navigationBar.setTitle("交易结果");
        navigationBar.setBackText("返回");
        collectButton = (TextView) findViewById(R.id.tv_collectin);
        collectButton.setOnClickListener(this);
        llTradeDetail.setOnClickListener(this);
        ivTradeSuccessAdvIcon.setOnClickListener(this);
        ivTradeSuccessAdvIcon2.setOnClickListener(this);
        ivTradeSuccessAdvIcon3.setOnClickListener(this);
        navigationBar.setOnNavBarClickListener(new NavigationBar.NavItemClickListener() {
            @Override
            public void onNavItemClick(NavigationBar.NavigationBarItem item) {
                // Only the back item is handled; it leads to the same first-tab destination as the
                // collect button and the system back key.
                if (item == NavigationBar.NavigationBarItem.back) {
                    MainActivity_Max.startOnFirstTab(TradeResultSuccessActivity.this);
                    finish();
                }
            }
        });
    }

    public void readIntentData() {
        this.transInfo = (BaseTransInfo) getIntent().getSerializableExtra("trans_info");
        // When the extra is missing or empty, amount keeps its earlier value, which is null on
        // first creation.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("amout"))) {
            this.amount = getIntent().getStringExtra("amout");
        }
        showTradeResult();
    }

    //显示交易结果文本
    public void showTradeResult() {
        //交易成功状态显示
        switch (transInfo.getTransResult()) {
            // Only SUCCESS sets the message; any other result leaves tvTradeMsg unchanged here.
            case SUCCESS:
                // A transaction type named "交押金" gets its own message and triggers
                // TokenRefreshService.loadBusinessStatus(false, null); every other type gets the
                // plain collection message.
                if (transInfo.getTransTypeName().equals("交押金")) {
                    tvTradeMsg.setText("会员费交付成功");
                    TokenRefreshService.getInstance().loadBusinessStatus(false, null);
                } else {
                    tvTradeMsg.setText("收款成功");
                }
                break;
            default:
                break;

        }
        // The amount is always taken from transInfo and prefixed with the yuan sign, whatever the
        // result.
        tvTradeCount.setText("¥" + transInfo.getTransAmount());
        // The first render uses the string returned by ApplicationEx.getLoginName2();
        // RefreaAdDateSuc renders again when new data arrives.
        showAdvertisements(ApplicationEx.getInstance().getLoginName2());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The ApplicationEx flag limits the request: the resume that finds it false posts
        // AdRefreshEvent and sets it, and later resumes skip the post while it stays true.
        if (!ApplicationEx.getInstance().isFlagD()) {
            ApplicationEx.getInstance().setFlagD(true);
            Logger.d("setAdDate28", "交易结果请求刷新广告:");
            EventBus.getDefault().post(new AdRefreshEvent(true));
        }
    }

    /**
     * 订阅接收广告内容接口
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void RefreaAdDateSuc(AdDataEvent messageEvent) {
        // Declared with the MAIN thread mode because showAdvertisements changes view visibility
        // and loads images into views.
        Logger.d("setAdDate28", "交易结果页面收到信息:");
        showAdvertisements(messageEvent.getLoginName2());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 显示广告图片
     */
    private void showAdvertisements(String json) {
        // Null, or text of at most one character, returns early and leaves the ad views as they
        // were, unlike the unusable-data cases below, which hide them.
        if (json == null || json.length() <= 1) {
            return;
        }
        try {
            // Expects an object holding a "messages" object; a missing key or malformed text
            // throws and lands in the catch, which hides both ad areas.
            JSONObject messages = new JSONObject(json).getJSONObject("messages");
            if (messages.has("TRADERESULTPAGE")) {
                JSONArray jsonArray = messages.getJSONArray("TRADERESULTPAGE");
                List<AdResultBean> adResultBeans = JSON.parseArray(jsonArray.toString(), AdResultBean.class);
                // Exactly one bean uses the single large image, and exactly two use the stacked
                // pair. Zero, or three or more, hide both areas.
                if (adResultBeans.size() == 1) {//一张广告逻辑
                    showSingleAdvert(adResultBeans);
                } else if (adResultBeans.size() == 2) {//两张广告逻辑
                    showDoubleAdvert(adResultBeans);
                } else {
                    icon_two.setVisibility(View.GONE);
                    ivTradeSuccessAdvIcon.setVisibility(View.GONE);
                }
            } else {
                icon_two.setVisibility(View.GONE);
                ivTradeSuccessAdvIcon.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            icon_two.setVisibility(View.GONE);
            ivTradeSuccessAdvIcon.setVisibility(View.GONE);
        }
    }

    /**
     * 显示一张广告
     */
    private void showSingleAdvert(List<AdResultBean> adResultBeans) {

        // Example: if screenWidth comes to 1000 px, the height is 1000 * 480 / 668 = 718 px after
        // integer division. Multiplying first keeps the integer division from truncating the ratio
        // to zero.
        int screenWidth = DensityUtil.getScreenWidth(context) - DensityUtil.dip2px(32f);
        int f_3_imageHeight = 668;
        int f_3_imageWeight = 480;
        int f_3_imageAdHeight = screenWidth * f_3_imageWeight / f_3_imageHeight;
        ViewGroup.LayoutParams f_3_p = ivTradeSuccessAdvIcon.getLayoutParams();
        f_3_p.width = screenWidth;
        f_3_p.height = f_3_imageAdHeight;
        ivTradeSuccessAdvIcon.setLayoutParams(f_3_p);

        ivTradeSuccessAdvIcon.setVisibility(View.VISIBLE);
        icon_two.setVisibility(View.GONE);
        Glide.with(this).load(adResultBeans.get(0).getAdImageUrl()).into(ivTradeSuccessAdvIcon);
        // onClick reads this tag to open the ad.
        ivTradeSuccessAdvIcon.setTag(R.id.tag, adResultBeans.get(0));
    }

    /**
     * 显示两张广告
     */
    private void showDoubleAdvert(List<AdResultBean> adResultBeans) {

        int screenWidth = DensityUtil.getScreenWidth(context) - DensityUtil.dip2px(32f);
        int f_2_imageHeight = 668;
        int f_2_imageWeight_T = 134;
        int f_2_imageWeight_B = 316;
        // With screenWidth at 1000 px, the top image gets 1000 * 134 / 668 = 200 px and the bottom
        // one 1000 * 316 / 668 = 473 px, both truncated by integer division.
        int f_2_ad_top = screenWidth * f_2_imageWeight_T / f_2_imageHeight;
        int f_2_ad_buttom = screenWidth * f_2_imageWeight_B / f_2_imageHeight;

        ViewGroup.LayoutParams f_2_p_Top = ivTradeSuccessAdvIcon2.getLayoutParams();
        f_2_p_Top.width = screenWidth;
        f_2_p_Top.height = f_2_ad_top;
        ViewGroup.LayoutParams f_2_p_buttom = ivTradeSuccessAdvIcon3.getLayoutParams();
        f_2_p_buttom.width = screenWidth;
        f_2_p_buttom.height = f_2_ad_buttom;

        ivTradeSuccessAdvIcon2.setLayoutParams(f_2_p_Top);
        ivTradeSuccessAdvIcon3.setLayoutParams(f_2_p_buttom);

        // Hides the single-image view, so an earlier single-ad render does not stay visible beside
        // the pair.
        ivTradeSuccessAdvIcon.setVisibility(View.GONE);
        icon_two.setVisibility(View.VISIBLE);
        Glide.with(this).load(adResultBeans.get(0).getAdImageUrl()).into(ivTradeSuccessAdvIcon2);
        Glide.with(this).load(adResultBeans.get(1).getAdImageUrl()).into(ivTradeSuccessAdvIcon3);
        ivTradeSuccessAdvIcon2.setTag(R.id.tag,adResultBeans.get(0));
        ivTradeSuccessAdvIcon3.setTag(R.id.tag,adResultBeans.get(1));
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()){
            case R.id.tv_collectin:
                MainActivity_Max.startOnFirstTab(this);
                finish();
                break;
            case R.id.ll_trade_detail:
                Intent intent=new Intent(this, TradeResultActivity.class);
                // The detail screen receives the same isSend flag and transaction that this screen
                // was started with.
                intent.putExtra("isSend",sendFlag);
                intent.putExtra("trans_info",transInfo);
                startActivity(intent);
                break;
            // All three ad views share one path: the AdResultBean stored as their tag goes to
            // NativeRouter.openAd.
            case R.id.iv_trade_success_adv_icon:
            case R.id.iv_trade_success_adv_icon2:
            case R.id.iv_trade_success_adv_icon3:
                AdResultBean adResultBean= (AdResultBean) view.getTag(R.id.tag);
                NativeRouter.getInstance().openAd(this,adResultBean);
                break;
            default:
                break;
        }
    }

    /**
     * 重写back响应
     */
    @Override
    public void onBackPressed() {
        // Replaces the default back behaviour: it opens MainActivity_Max on its first tab and
        // finishes this activity.
        MainActivity_Max.startOnFirstTab(this);
        finish();
    }
}
