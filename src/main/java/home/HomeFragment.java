/*
 * Builds the home screen. onCreateView inflates the layout and a separate header view holding the
 * menu grid, business ad image, collection text and banner, wires clicks and pull-to-refresh,
 * fills the default menus, and then registers with EventBus. Most later updates arrive as EventBus
 * events handled on the main thread, and many of them are sticky, so the last posted ad, menu,
 * fee, config and user-type data is replayed as soon as the fragment registers. Merchant name and
 * login are re-read from the DataUtils singleton on resume and whenever the fragment is shown
 * again. The pay label set by updateScanPayType is also what onViewClick reads to decide where the
 * ll_scan button leads.
 */
package home;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.adapter.AppMenuGridAdapter;
import app.ui.adapter.HeaderListAdapter;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.common.ui.bean.AdDateBean;
import com.common.ui.bean.AdDownloadManager;
import com.common.ui.bean.AppMenuBean;
import com.common.ui.bean.CommonAdverBean;
import com.common.ui.component.AdForPointerViewPager;
import com.fenvetix.library.util.DimenUtils;
import com.fenvetix.library.util.LKlPreferencesKey;
import com.fenvetix.library.util.LklPreferences;
import com.fenvetix.shoudanmax.R;
import com.fenvetix.shoudanmax.bean.UnReadMsgCount;
import com.fenvetix.shoudanmax.bean.UserTypeBean;
import com.fenvetix.shoudanmax.bean.advertise.DrectBusBean;
import com.fenvetix.shoudanmax.bean.advertise.MyFeeBean;
import com.fenvetix.shoudanmax.bean.data.DataUtils;
import com.fenvetix.shoudanmax.bean.data.MerchantInfo_Max;
import com.fenvetix.shoudanmax.ui.component.BadgeView;
import com.fenvetix.shoudanmax.ui.component.TodayCollectionTextView;
import com.fenvetix.shoudanmax.ui.main.MainActivity;
import com.module.base.bean.BusinessConfig;
import com.module.base.config.NativeType;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import mvp.BaseFragment;
import app.navigation.NativeNavigator;
import org.greenrobot.eventbus.ThreadMode;

import push.AdConfigManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import app.util.StringHelper;

/**
 * 首页
 */
public class HomeFragment extends BaseFragment {

    public View rootView;

    public TextView merchantName;
    public TextView loginName;

    public ImageView messageIcon;
    public ImageView scanPayIcon;
    public ImageView adImage;
    public TextView scanPayText;
    public TextView koalaHeadline;
    public RecyclerView menuRecycler;
    public LinearLayout userTypeLayout;

    /**
     * Filled with default menus in onCreateView and handed to the grid adapter. Once a
     * DrectBusBean event arrives, the adapter shows AdConfigManager's menus list instead, and this
     * list is left as it was.
     */
    public List<AppMenuBean> menuList = new ArrayList<>();
    public SmartRefreshLayout refreshLayout;
    public AppMenuGridAdapter menuAdapter;
    public AdForPointerViewPager adViewPager;
    public GridView menuGrid;
    /**
     * Created by the first UnReadMsgCount event and reused for every later one.
     */
    public BadgeView badgeView;

    public View headerView; // 列表头
    /**
     * Lives in headerView. The refresh listener marks it pending and posts a CollectionAmountTask
     * on it, and onDestroyView unregisters it from EventBus.
     */
    public TodayCollectionTextView collectionText;

    // 更新当前权益
    public final void updateScanPayType() {
        // Defaults to 0 and stays 0 if reading the config throws, so any failure falls back to the
        // flash-pay entry.
        int mainRightType = 0;
        try {
            String terminalBindType = DataUtils.getInstance().getConfigInfoMax().getTerminalBindType();
            String scanPayType = DataUtils.getInstance().getConfigInfoMax().getScanPayType();
            boolean scanPayTradeFlag = "true".equals(DataUtils.getInstance().getConfigInfoMax().getScanPayTradeFlag());

            // Type 1 needs all three conditions: the trade flag is the string "true", the bind
            // type is not "0", and a scanPayType of "1" only counts when the bind type is "2".
            // E.g. flag "true", bind "1", scanPay "1" gives 0; the same with bind "2" gives 1;
            // flag "true", bind "1", scanPay "0" gives 1.
            if (!scanPayTradeFlag || "0".equals(terminalBindType)
                    || ("1".equals(scanPayType) && !"2".equals(terminalBindType))) {
                mainRightType = 0;
            } else {
                mainRightType = 1;
            }
        } catch (Exception e) {
            e.toString();
        }

        // The value is saved under MAIN_RIGHT_TYPE on every call, including the fallback 0 after
        // an exception.
        LklPreferences.getInstance().putInt(LKlPreferencesKey.MAIN_RIGHT_TYPE, mainRightType);
        // The label text set here is compared in onViewClick to choose SCAN_PAY or CLOUD_FLASH, so
        // both places must use the same string.
        if (mainRightType == 1) {
            scanPayIcon.setImageResource(2131100085);
            scanPayText.setText("扫码收款");
        } else {
            scanPayIcon.setImageResource(2131100093);
            scanPayText.setText("闪付收款");
        }
    }

    public final void updateMerchantInfo() {
        MerchantInfo_Max merchantInfo = DataUtils.getInstance().getMerchantInfoMax();
        // For merchant status 5 the name view keeps whatever text it already has; the login name
        // is refreshed on every call.
        if (merchantInfo.getMerchantStatus() != 5) {
            merchantName.setText(merchantInfo.realName());
        }
        loginName.setText(merchantInfo.getLoginName());
    }

    public final void updateBusinessAd(List<com.common.ui.bean.CommonAdverBean> list) {

        CommonAdverBean ad;
        // Fallback entry chosen by user type. TEMPLATE_001 gets one built-in image and page, and
        // any other type gets the other pair. The fallback is what remains when list is null or
        // empty.
        if (DataUtils.getInstance().getUserTypeInfoMax().getCurrentUserType().equals("TEMPLATE_001")) {
            adImage.setImageResource(2131100007);
            ad =  new CommonAdverBean("https://download.app.example/h5/templates/product_intro2.html", "产品说明");
        } else {
            adImage.setImageResource(2131100283);
            ad = new CommonAdverBean("https://download.app.example/h5/templates/hzuo.html", "业务合作");
        }

        // A non-empty list overrides the fallback with its first entry only; later entries are
        // ignored.
        if (list != null && list.size() > 0) {
            ad = list.get(0);
            // load ad image
            Glide.with(this)
                    .load(ad.getImagePath())
                    .listener(new RequestListener<Drawable>() {
                        // Both callbacks return false, so Glide still delivers the result or the
                        // error to the adImage target itself. onResourceReady additionally sets
                        // the drawable directly.
                        @Override
                        public boolean onLoadFailed(GlideException e,
                                                    Object model,
                                                    Target<Drawable> target,
                                                    boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource,
                                                       Object model,
                                                       Target<Drawable> target,
                                                       DataSource dataSource,
                                                       boolean isFirstResource) {
                            Drawable drawable = (Drawable) resource;
                            adImage.setImageDrawable(drawable);
                            return false;
                        }
                    })
                    .into(adImage);
        }

        // Copied into a final local so the click listener captures whichever ad this call picked.
        // Each call replaces the previous listener.
        final CommonAdverBean adBean = ad;
        adImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NativeNavigator.getInstance().openAdUrl(getActivity(), adBean);
            }
        });
    }

    /**
     * Sticky, so the last BusinessConfig posted is delivered right at registration. The pay type
     * is recomputed from DataUtils, and the event's own fields are not read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onBusinessConfigUpdate(BusinessConfig config) {
        updateScanPayType();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(2131361943, container, false);
        View statusBar = rootView.findViewById(R.id.statusBar);
        merchantName = (TextView) rootView.findViewById(com.fenvetix.appcomponent.lakalaweex.R.id.tv_name);
        loginName = (TextView) rootView.findViewById(R.id.tv_login);
        messageIcon = (ImageView) rootView.findViewById(R.id.iv_message);
        // The fragment itself listens for clicks on the message icon, service, swipe and scan
        // views; onViewClick switches on these same ids.
        messageIcon.setOnClickListener(this);
        rootView.findViewById(R.id.serve).setOnClickListener(this);
        userTypeLayout = (LinearLayout) rootView.findViewById(R.id.ll_user_type);
        rootView.findViewById(R.id.ll_swip).setOnClickListener(this);
        rootView.findViewById(R.id.ll_scan).setOnClickListener(this);
        scanPayIcon = rootView.findViewById(R.id.scanpayicon);
        scanPayText = rootView.findViewById(R.id.scanpaytext);

        // menu and ads
        koalaHeadline = (TextView) rootView.findViewById(R.id.tv_koala_headline);
        menuRecycler = rootView.findViewById(R.id.recycler);
        refreshLayout = rootView.findViewById(R.id.refreshLayout);

        // ads layout init
        headerView = LayoutInflater.from(getActivity()).inflate(2131361872,
                null,
                false);

        // gridview
        menuGrid = headerView.findViewById(R.id.grid);

        adImage = (ImageView) headerView.findViewById(R.id.ad_imageView);
        collectionText = headerView.findViewById(R.id.home_collection);
        // Both branches set uniform autosizing from 3 to 25 sp in 2 sp steps. The second branch
        // applies only on older versions, and only when the view implements AutoSizeableTextView.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            collectionText.setAutoSizeTextTypeUniformWithConfiguration(
                    3,
                    25,
                    2,
                    TypedValue.COMPLEX_UNIT_SP);
        } else if (collectionText instanceof androidx.core.widget.AutoSizeableTextView) {
            collectionText.setAutoSizeTextTypeUniformWithConfiguration(
                    3,
                    25,
                    2,
                    TypedValue.COMPLEX_UNIT_SP);
        }

        // banner
        adViewPager = (AdForPointerViewPager) headerView.findViewById(R.id.viewpage);
        adViewPager.getRootViews()
                .setBackgroundColor(getResources().getColor(2130968878));

        // Sizes the status bar spacer to the device status bar height so the content starts below
        // it.
        statusBar.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                                                DimenUtils.getStatusHeight(
                                                                        getActivity())));

        // The ad height comes from the screen width minus a 59 dp margin, halved, then scaled by
        // 272/632 in integer arithmetic. E.g. screenWidth 1080 with a margin of 177 px gives 903,
        // then 451, then 451*272/632 = 194 px. The layout width itself matches the parent.
        int margin = DimenUtils.dp2px(getActivity(), 59.0F);
        int adWidth = DimenUtils.screenWidth - margin;
        int adHeight = adWidth / 2 * 272 / 632;
        headerView.findViewById(R.id.layoutAd)
                .setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,adHeight));

        // Pull-down refresh only. HomeRefreshListener does the reloading and closes the header
        // after a fixed delay.
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new HomeRefreshListener(this));
        ClassicsHeader header = new ClassicsHeader(getActivity());
        refreshLayout.setRefreshHeader(header);

        // 业务卡片
        ArrayList<String> items = new ArrayList<>();
        // The list adapter gets an empty item list plus the header view; notifyItemInserted(0)
        // signals the header position.
        HeaderListAdapter headAdapter = new HeaderListAdapter(items);
        headAdapter.headerView = headerView;
        headAdapter.notifyItemInserted(0);

        // 列表
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(),
                                                              LinearLayoutManager.VERTICAL,
                                                              false);
        menuRecycler.setLayoutManager(manager);
        menuRecycler.setAdapter(headAdapter);

        // 广告菜单
        AdConfigManager.getInstance().loadDefaultMenus(menuList);
        // gridview
        menuAdapter = new AppMenuGridAdapter(getActivity());
        menuGrid.setAdapter(menuAdapter);
        menuAdapter.items = menuList;
        menuAdapter.notifyDataSetChanged();

        // 活动
        adViewPager.loadBanner(null, AdDownloadManager.adType.INDEX);

        updateMerchantInfo();
        updateScanPayType();
        // Registration comes last because sticky events are delivered during register(), and their
        // handlers use the views bound above.
        EventBus.getDefault().register(this);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register in onCreateView, so no handler runs against a destroyed view
        // hierarchy.
        EventBus.getDefault().unregister(this);
        EventBus.getDefault().unregister(collectionText);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hide and show do not trigger onResume, so merchant info is re-read here when the
        // fragment becomes visible.
        if (!hidden) {
            updateMerchantInfo();
        }
    }

    @Override
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.iv_message:
                // 消息
                NativeNavigator.getInstance().openNativeType(getActivity(),
                                                             NativeType.MESSAGE_CENTER);
                break;
            case R.id.serve:
                // 客服
                NativeNavigator.getInstance().openNativeType(getActivity(),
                                                             NativeType.KEFU);
                break;
            case R.id.ll_scan:
                // Routing follows the label chosen by updateScanPayType rather than re-reading the
                // stored MAIN_RIGHT_TYPE.
                if ("扫码收款".equals(scanPayText.getText().toString().trim())) {
                    NativeNavigator.getInstance().openNativeType(getActivity(),
                                                                 NativeType.SCAN_PAY);
                } else {
                    NativeNavigator.getInstance().openNativeType(getActivity(),
                                                                 NativeType.CLOUD_FLASH);
                }
                break;
            case R.id.ll_swip:
                NativeNavigator.getInstance().openNativeType(getActivity(),
                                                             NativeType.RECEIPT_SWIPE);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        updateMerchantInfo();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void updateAdView(AdDateBean adBean) {
        // banner
        adViewPager.viewPager.loadAds(adBean.getINDEX(), AdDownloadManager.adType.INDEX);
        // 业务合作
        updateBusinessAd(adBean.getINDEX_BUSINESS());
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void updateDrectBusView(DrectBusBean busBean) {
        // Each menu in AdConfigManager.menus whose adIdx equals that of a HOME entry is replaced
        // in place. HOME entries with no match are dropped, and when several match, the last one
        // wins. E.g. menus with adIdx 1, 2, 3 and HOME with 2 and 5 replace only the second slot.
        // A null or empty HOME reloads the defaults into the same list. Either way the adapter
        // ends up showing configManager.menus.
        AppMenuGridAdapter adapter = menuAdapter;
        AdConfigManager configManager = AdConfigManager.getInstance();
        List<AppMenuBean> homeMenus = busBean.getHOME();
        List<AppMenuBean> menus;
        if (homeMenus != null && homeMenus.size() != 0) {
            // replace the menus whose index matches one from the server
            for (int i = 0; i < configManager.menus.size(); i++) {
                AppMenuBean current = configManager.menus.get(i);
                for (int k = 0; k < homeMenus.size(); k++) {
                    AppMenuBean updated = homeMenus.get(k);
                    if (current.getAdIdx() == updated.getAdIdx()) {
                        configManager.menus.set(i, updated);
                    }
                }
            }
            menus = configManager.menus;
        } else {
            configManager.loadDefaultMenus(configManager.menus);
            menus = configManager.menus;
        }
        adapter.items = menus;
        adapter.notifyDataSetChanged();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void updateKoalaHeadline(MyFeeBean bean) {
        // A missing end time shows a dash instead.
        String fee = StringHelper.newBuilderOf("考拉头条：")
                .append(bean.getFee())
                .append("% 费率，截止日期：")
                .append(TextUtils.isEmpty(bean.getFeeEndTime()) ? "——" : bean.getFeeEndTime())
                .toString();
        SpannableString spannableString = new SpannableString(fee);

        ForegroundColorSpan colorSpan;
        // getColor with a theme argument exists only from API 23; older versions use the
        // one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            colorSpan = new ForegroundColorSpan(getResources().getColor(2130968848, null));

        } else {
            colorSpan = new ForegroundColorSpan(getResources().getColor(2130968848));
        }
        // The prefix is five characters, so the span from 5 to 10 colours the five characters
        // after it: for fee "0.38" that is "0.38%". The fixed text alone is longer than 10
        // characters, so the span end is always in range.
        spannableString.setSpan(colorSpan, 5, 10, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        koalaHeadline.setText(spannableString);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateUnreadMsg(UnReadMsgCount msgData) {
        // Not sticky, so only counts posted while the fragment is registered update the badge. The
        // badge is built once on messageIcon and afterwards only shown or hidden.
        if (badgeView == null) {
            badgeView = new BadgeView(getActivity(), messageIcon);
            badgeView.setWidth(20);
            badgeView.setHeight(20);
        }

        if (msgData.isAllRead()) {
            badgeView.hide();
        } else {
            badgeView.show();
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void updateUserType(UserTypeBean type) {
        // The refresh flag reloads collection info and notices through MainActivity's presenter.
        // It then re-applies the business ad from the last sticky AdDateBean, and the fallback ad
        // is used when none has been posted.
        if (type.isRefresh()) {
            FragmentActivity activity = getActivity();
            if (activity instanceof MainActivity) {
                MainActivity main = (MainActivity) activity;
                HomePresenter presenter = (HomePresenter) main.presenter;
                presenter.loadCollectionInfo();
                presenter.loadNotice();
            }
            // 刷新合作状态
            AdDateBean eventBean = EventBus.getDefault().getStickyEvent(AdDateBean.class);
            updateBusinessAd(eventBean == null ? null : eventBean.getINDEX_BUSINESS());
        }
        // The background follows the current user type from DataUtils on every event, whether or
        // not the refresh flag is set.
        if (DataUtils.getInstance()
                .getUserTypeInfoMax()
                .getCurrentUserType()
                .equals("TEMPLATE_001")) {
            userTypeLayout.setBackgroundResource(2131100152);
        } else {
            userTypeLayout.setBackgroundResource(2131100170);
        }
    }


}
