/*
 * Hosts the main four-tab screen. A RadioGroup switches among home, product, service and mine
 * fragments; each is added once into fl_content and then only shown or hidden, never replaced. On
 * each resume it refreshes the session and the current tab, requests the small-speaker dictionary
 * and reloads certificate, business and merchant data. When the ApplicationEx flag isFlagD is
 * false, it also requests the advert banner. Banner results go to the existing fragments and to
 * refreshAdvert, which parses a "messages" JSON object read from ApplicationEx into a floating
 * advert dialog built around a CircleViewPager.
 */
package com.fenvetix.shoudanmax.activityMax.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.g_2;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.fenvetix.core.http.HttpRequest;
import com.fenvetix.library.util.DeviceUtil;
import com.fenvetix.library.util.Logger;
import com.fenvetix.library.util.ToastUtil;
import com.fenvetix.platform.common.AppInitManager;
import com.fenvetix.platform.common.ApplicationEx;
import com.fenvetix.platform.common.DeviceInfo;
import com.fenvetix.platform.common.manager.SessionManager;
import com.fenvetix.platform.request.ApiRequest;
import com.fenvetix.platform.response.HttpConnectEvent;
import com.fenvetix.platform.response.ResponseCallback;
import com.fenvetix.platform.response.ResultCallback;
import com.fenvetix.platform.response.ResultCallback2;
import com.fenvetix.platform.response.ResultServices;
import com.fenvetix.platform.session.AppSession;
import com.fenvetix.shoudanmax.R;
import com.common.ui.activity.AppBaseActivity;
import com.fenvetix.shoudanmax.activityMax.nativeutil.NativeRouter;
import com.fenvetix.shoudanmax.base.AdvertFloatBean;
import com.fenvetix.shoudanmax.component.CircleViewPager;
import com.fenvetix.shoudanmax.datadefine.AdDataEvent;
import com.fenvetix.shoudanmax.datadefine.AdRefreshEvent;
import com.fenvetix.shoudanmax.loginservice.TokenRefreshService;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own RadioGroup listener, so the same onCheckedChanged serves user taps, the
 * initial selection in setupTabBar and the forced first tab in onNewIntent.
 */
public class MainActivity_Max extends AppBaseActivity implements RadioGroup.OnCheckedChangeListener {

    /**
     * Time of the previous back press in milliseconds; zero means no press has been recorded yet.
     */
    private long lastClickTime = 0;
    /**
     * Each tab fragment stays null until it is first selected or is recovered from the
     * FragmentManager in onCreate; callbacks that reach the fragments check for null first.
     */
    private HomeFragment homeFragment;   //首页
    private RadioGroup tabGroup;
    /**
     * The restore loop in onCreate and every tab transaction use this one manager.
     */
    private FragmentManager fragmentManager = getSupportFragmentManager();
    private ProductFragment productFragment;  //产品
    private ServiceFragment serviceFragment; //服务
    private MineFragment mineFragment;      //我的


    /**
     * Pager inside the floating advert dialog; it is set each time buildAdvertDialog runs and
     * reused by refreshAdvert to swap in new items while the dialog is showing.
     */
    private CircleViewPager<AdvertFloatBean.FLOATBean> advertPager;
    /**
     * Floating advert dialog; null means none is built, and onClose and several refreshAdvert
     * branches reset it to null after dismissing it.
     */
    AlertDialog dialog;
    /**
     * Last parsed advert payload; buildAdvertDialog and refreshAdvert read its float time for the
     * pager delay.
     */
    private AdvertFloatBean advertBean;

    private boolean advertFlag = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Asks ApplicationEx to finish its tracked activities before this one initialises.
        ApplicationEx.getInstance().finishAllActivity();
        super.onCreate(savedInstanceState);
        // After recreation the FragmentManager already holds the tab fragments; binding them to
        // the fields here stops onCheckedChanged from adding a second copy of each into
        // fl_content.
        if (savedInstanceState != null && fragmentManager.getFragments() != null) {
            for (Fragment f : fragmentManager.getFragments()) {
                if (f instanceof HomeFragment) homeFragment = (HomeFragment) f;
                else if (f instanceof ProductFragment) productFragment = (ProductFragment) f;
                else if (f instanceof ServiceFragment) serviceFragment = (ServiceFragment) f;
                else if (f instanceof MineFragment) mineFragment = (MineFragment) f;
            }
        }

        // The layout must be set before initUI and initTabs look up tabGroup and its buttons.
        setContentView(R.layout.activity_main_max);
        initUI();
        // initTabs selects the home tab, so homeFragment is non-null when onResume calls
        // refreshCurrentTab with index 0.
        initTabs();
        // Registered here and unregistered in onDestroy, so RefreaAdDate receives AdRefreshEvent
        // posts for the activity's lifetime.
        EventBus.getDefault().register(this);
        setNavigationBarWhiteTheme();

        DeviceInfo.setDeviceId(DeviceUtil.getDeviceId(this));

        registerPushId(this);
    }


    @Override
    public void initBars() {
        updateBarTextColor();
        // The view viewf is given zero height, and content is drawn under a transparent status
        // bar.
        View view = findViewById(R.id.viewf);
        if (view != null) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
            view.setLayoutParams(lp);

            // On API 19 and 20 only the translucent-status flag is available; from API 21 the
            // layout-fullscreen flags plus a transparent status-bar colour give the same effect.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                    && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {//当前版本的系统只支持沉浸式状态栏
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
            if (Build.VERSION.SDK_INT >= 21) {
                Window window = this.getWindow();
                window.getDecorView().setSystemUiVisibility( View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                window.setStatusBarColor(Color.TRANSPARENT);

            }
        }


    }

    @Override
    protected void initUI() {
        super.initUI();
        // The base activity's navigationBar is hidden because navigation comes from main_tab_group
        // instead.
        navigationBar.setVisibility(View.GONE);
        tabGroup = (RadioGroup) findViewById(R.id.main_tab_group);
    }

    /**
     * Thin wrapper over setupTabBar; onCreate calls it only after initUI has found tabGroup.
     */
    private void initTabs() {
        setupTabBar();
    }

    /**
     * 刷新推送ID
     */
    public static void registerPushId(Context context) {
        // Static, so it can be called without an activity instance; both callbacks only log under
        // the tag pushd, so success or failure has no further effect here.
        ApiRequest request = ApiRequest.create(
                context,
                "v1.0/pushId/RefreshPushId",
                HttpRequest.RequestMethod.POST,
                false
        );
        request.setCallback(new ResultCallback(false, new ResultCallback2() {
            @Override
            public void onResult(ResultServices resultServices) {
                Logger.d("pushd", "onSuccess");
            }

            @Override
            public void onEvent(HttpConnectEvent httpConnectEvent) {
                Logger.d("pushd", "onEvent");
            }
        }));
        request.execute();
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // startOnFirstTab sets this extra. The direct call switches fragments even if the button
        // is already checked; setChecked then syncs the button and, when the button was unchecked,
        // fires the listener a second time.
        boolean hasGoFirstTab = intent.getBooleanExtra("goMainFirstTab", false);
        if (hasGoFirstTab) {
            onCheckedChanged(null, R.id.rb_menu_00);
            RadioButton rb_00 = (RadioButton) findViewById(R.id.rb_menu_00);
            rb_00.setChecked(true);
        }
    }

    /**
     * When this intent reaches an existing instance through onNewIntent, the home tab is selected;
     * a new instance starts on the home tab anyway through setupTabBar.
     */
    public static void startOnFirstTab(Context context) {
        Intent intent = new Intent(context, MainActivity_Max.class);
        intent.putExtra("goMainFirstTab", true);
        context.startActivity(intent);
    }


    @Override
    protected void onDestroy() {
        // A showing dialog is dismissed before destruction so its window is not left attached to a
        // dead activity.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Clears the swiper held by the app session each time the screen returns to the front.
        ApplicationEx.getInstance().getSession().clearSwiper();

        SessionManager session_manager = SessionManager.getInstance();
        session_manager.refreshSession();

        // Refreshes the fragment for the current index, which must already exist; index 3 has no
        // refresh here.
        refreshCurrentTab();
        updateBarTextColor();
        /**首页广告*/
        if (!ApplicationEx.getInstance().isFlagD()) {
            // Only a resume that finds isFlagD false runs this block, and the flag is set before
            // the request, so a quick second resume does not start another banner load.
            Logger.d("setAdDate28", "开始更新:");
            ApplicationEx.getInstance().setFlagD(true);
            loadAdvert();
            if (homeFragment!=null){
                homeFragment.onAdvertReload();
            }
            // On the first entry, loadAdvert shows the pending dialogs after its response, so they
            // are shown directly here only once isFirst is already false.
            if (!isFirst) {
                AppInitManager.getInstance().showPendingDialogs(this);
            }

        }

        //小喇叭
        loadSmallSpeakers();
        // Certificate and business status reload on every resume with no callback, so their
        // results are not awaited here.
        TokenRefreshService.getInstance().loadCertificateInfo(false, null);
        TokenRefreshService.getInstance().loadBusinessStatus(false, null);

        // Only after a successful merchant refresh are the home and mine fragments' onResume
        // re-invoked, so they re-run their resume logic after the refresh.
        TokenRefreshService.getInstance().refreshMerchantInfo(false,new TokenRefreshService.SimpleCallback(){
            @Override
            public void onComplete(boolean success) {
                if (success){
                    if (homeFragment!=null){
                        homeFragment.onResume();
                    }

                    if (mineFragment!=null){
                        mineFragment.onResume();

                    }
                }
            }
        });
    }


    /**
     * Selected tab: 0 home, 1 product, 2 service, 3 mine; set in onCheckedChanged and read by
     * updateBarTextColor and refreshCurrentTab.
     */
    private int index = 0;

    public void updateBarTextColor() {
        if (index == 0) {
            setBarTextColorWhilte(true);
        } else {
            setBarTextColorWhilte(false);
        }
    }

    /**
     * Called from onResume, so only the visible tab reloads its data on return; mine at index 3 is
     * skipped.
     */
    public void refreshCurrentTab() {
        switch (index) {
            case 0:
                homeFragment.refreshData();
                break;

            case 1:
                productFragment.refreshData();
                break;
            case 2:
                serviceFragment.refreshData();
                break;
            case 3:
                break;
        }
    }

    /**
     * Stays true until the first banner response or connection event in loadAdvert and decides
     * where AppInitManager's pending dialogs are shown from.
     */
    private boolean isFirst = true;//true第一次进入 false第n次进入

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // One transaction per switch hides every existing tab, then adds the chosen fragment if it
        // is new and shows it. commitAllowingStateLoss lets this commit even after state is saved,
        // such as from onNewIntent, but the change may be lost on recreation.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideAllFragments(transaction);
        // For example, the first tap on rb_menu_01 hides homeFragment, creates and adds
        // productFragment, shows it, sets index to 1 and switches to dark status-bar text.
        switch (i) {
            case R.id.rb_menu_00:

                Logger.d("onNewIntent", "00000000");
                index = 0;
                setBarTextColorWhilte(true);
                if (homeFragment == null) {
                    homeFragment = new HomeFragment();
                    transaction.add(R.id.fl_content, homeFragment);
                }
                transaction.show(homeFragment);

                transaction.commitAllowingStateLoss();
                break;
            case R.id.rb_menu_01:
                index = 1;

                setBarTextColorWhilte(false);
                if (productFragment == null) {
                    productFragment = new ProductFragment();
                    transaction.add(R.id.fl_content, productFragment);
                }
                transaction.show(productFragment);


                transaction.commitAllowingStateLoss();
                break;
            case R.id.rb_menu_02:
                index = 2;
                setBarTextColorWhilte(false);
                if (serviceFragment == null) {
                    serviceFragment = new ServiceFragment();
                    transaction.add(R.id.fl_content, serviceFragment);
                }
                transaction.show(serviceFragment);
                transaction.commitAllowingStateLoss();
                break;
            case R.id.rb_menu_03:
                index = 3;
                setBarTextColorWhilte(false);
                if (mineFragment == null) {
                    mineFragment = new MineFragment();
                    transaction.add(R.id.fl_content, mineFragment);
                }
                transaction.show(mineFragment);
                transaction.commitAllowingStateLoss();
                break;
            // An unknown id leaves the transaction uncommitted, so the hides queued above never
            // apply.
            default:
                break;
        }

    }

    //隐藏所有的Fragment
    public void hideAllFragments(FragmentTransaction transaction) {
        // Only fragments that already exist are hidden; the caller then shows one, so at most one
        // tab is visible after commit.
        if (homeFragment != null) {
            transaction.hide(homeFragment);
        }
        if (mineFragment != null) {
            transaction.hide(mineFragment);
        }
        if (serviceFragment != null) {
            transaction.hide(serviceFragment);
        }
        if (productFragment != null) {
            transaction.hide(productFragment);
        }

    }

    public void setupTabBar() {
        // The listener is set first, and the home tab is selected by calling onCheckedChanged
        // directly rather than by changing the checked state.
        tabGroup.setOnCheckedChangeListener(this);
        onCheckedChanged(null, R.id.rb_menu_00);

        // Re-bounds each button's top drawable to its minimum size and keeps only that drawable.
        // This requires every child of tabGroup to be a RadioButton with a top compound drawable;
        // otherwise the cast or drawables[1] fails.
        for (int i = 0; i < tabGroup.getChildCount(); i++) {
            RadioButton button = (RadioButton) tabGroup.getChildAt(i);
            Drawable[] drawables = button.getCompoundDrawables();
            Rect rect = new Rect(0, 0,
                    drawables[1].getMinimumWidth(),
                    drawables[1].getMinimumHeight());
            drawables[1].setBounds(rect);
            button.setCompoundDrawables(null, drawables[1], null, null);
        }

    }

    /**
     * Fetches the SMALL_SPEAKERS dictionary. On success, retData is parsed into the session
     * speaker cache and then the home and mine fragments reread it. Malformed JSON is only
     * printed, which leaves the cache unchanged and the fragments unrefreshed; connection events
     * are ignored.
     */
    public void loadSmallSpeakers() {
        ApiRequest request = ApiRequest.create(
                context,
                "v1.0/getCommonDict?param=SMALL_SPEAKERS",
                HttpRequest.RequestMethod.GET,
                false
        );

        request.setCallback(new ResultCallback(
                new ResultCallback2() {
                    @Override
                    public void onResult(ResultServices response) {
                        if (response.isSuccess()) {
                            try {
                                AppSession session = AppSession.getInstance();
                                session.getSpeakerCache().saveSmallSpeakersFromJson(new JSONObject(response.retData));

                                if (homeFragment != null) {
                                    homeFragment.refreshSpeakers();
                                }
                                if (mineFragment != null) {
                                    mineFragment.refreshSpeakers();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onEvent(HttpConnectEvent event) {

                    }
                }
        ));

        request.execute();
    }

    /**
     * 首页刷新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void RefreaAdDate(final AdRefreshEvent event) {
        // Events whose isRefresh is false are only logged and trigger no load.
        Logger.d("setAdDate28", "首页收到消息刷新:" + event.isRefresh());
        if (event.isRefresh()) {
            loadAdvert();
        }
    }

    /**
     * 加载首页广告栏
     */
    public void loadAdvert() {
        // On success, retData is stored through setLoginName and refreshAdvert rebuilds or updates
        // the floating dialog. Each existing fragment also receives the same string.
        ApiRequest request = ApiRequest.create(
                context,
                "v1.0/infoDirectBus/advertismentBanner",
                HttpRequest.RequestMethod.GET,
                false
        );
        request.setResponseCallback(false, new ResponseCallback() {
            @Override
            public void onResult(ResultServices response) {

                if (response.isSuccess()) {
                    ApplicationEx.getInstance().setLoginName(response.retData);
                    refreshAdvert();
                    if (homeFragment != null) {
                        homeFragment.updateAdvert(response.retData);
                    }
                    if (productFragment != null) {
                        productFragment.updateAdvert(response.retData);
                    }
                    if (serviceFragment != null) {
                        serviceFragment.updateAdvert(response.retData);
                    }
                    // Other listeners get an AdDataEvent only when isOnResume is false.
                    if (!isOnResume) {
                        Logger.d("setAdDate28", "首页刷新成功通知其他页面:");
                        EventBus.getDefault().post(new AdDataEvent(response.retData));
                    }
                }
                // On the first callback, success or failure alike, the pending dialogs are shown
                // 300 ms later through a post on fl_content. Clearing isFirst then keeps this to
                // once.
                if (isFirst) {
                    findViewById(R.id.fl_content).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            AppInitManager.getInstance().showPendingDialogs(MainActivity_Max.this);
                        }
                    }, 300);
                    isFirst = false;
                }
            }

            @Override
            public void onEvent(HttpConnectEvent httpConnectEvent) {
                // This is the same once-only step as the success path, so a failed connection
                // still lets the pending dialogs appear.
                if (isFirst) {
                    findViewById(R.id.fl_content).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            AppInitManager.getInstance().showPendingDialogs(MainActivity_Max.this);
                        }
                    }, 300);
                    isFirst = false;
                }
            }
        });
        request.execute();
    }

    /**
     * 浮窗广告是否已首次加载
     */
    private boolean advertLoaded = false;

    @Override
    public void onBackPressed() {
        // The first press records the time and shows the hint. Later presses measure the gap:
        // presses at 10000 ms and 11500 ms give 1500, which is under 2000, so the app exits. A gap
        // of 2500 only repeats the hint, and the window restarts from that press.
        if (lastClickTime == 0) {
            lastClickTime = System.currentTimeMillis();
            ToastUtil.show(this, getString(R.string.press_back_again_and_exit));
        } else {
            long time = System.currentTimeMillis() - lastClickTime;
            lastClickTime = System.currentTimeMillis();
            if (time > 2000) {
                ToastUtil.show(this, getString(R.string.press_back_again_and_exit));
            } else {
                ApplicationEx.getInstance().exit();
            }
        }
    }

    /*************** 浮窗广告需求,需展示浮窗广告**************/
    private List<AdvertFloatBean.FLOATBean> advertList = new ArrayList<>();


    /**
     * 弹出浮窗广告
     */
    public void showAdvertDialog() {
        // Any existing dialog is dismissed and dropped, so whatever dialog appears next is built
        // fresh by parseAdvertData.
        if (dialog == null) {
            parseAdvertData();
        } else if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
            parseAdvertData();
        }
    }

    /**
     * Raw JSON last read from getLoginName2; comparing it with the current value lets
     * parseAdvertData and refreshAdvert skip reparsing when it has not changed.
     */
    String data;

    /**
     * 解析广告的数据
     */
    public void parseAdvertData() {
        // If the value is unchanged, the advertList already parsed is reused. Otherwise data is
        // updated first and then parsed; empty data builds nothing.
        if (data != null && data.equals(ApplicationEx.getInstance().getLoginName2())) {
            if (advertList != null && advertList.size() > 0) {
                buildAdvertDialog();
            }
        } else {
            data = ApplicationEx.getInstance().getLoginName2();

            if (!TextUtils.isEmpty(data)) {
                JSONObject jsonObject;
                try {
                    // optJSONObject yields null when messages is missing or is not an object; the
                    // dialog is built only when the FLOAT list has at least one item.
                    jsonObject = new JSONObject(data).optJSONObject("messages");
                    if (jsonObject == null || TextUtils.isEmpty(jsonObject.toString())) {
                        return;
                    }
                    advertBean = JSON.parseObject(jsonObject.toString(), AdvertFloatBean.class);
                    if (advertBean != null) {
                        advertList = advertBean.getFLOAT();//广告图片文件
                        if (advertList != null && advertList.size() > 0) {
                            buildAdvertDialog();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 创建浮窗广告对话框
     */
    public void buildAdvertDialog() {
        // Builds the dialog without showing it; showing happens later from the pager's onLoaded
        // callback. The method needs advertBean and a non-empty advertList, which both callers
        // check first.
        final AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity_Max.this.context, R.style.dialog_normal_main);
        View view = MainActivity_Max.this.context.getLayoutInflater().inflate(R.layout.main_advert, null);
        advertPager = (CircleViewPager<AdvertFloatBean.FLOATBean>) view.findViewById(R.id.circle_vp_view);

        // The pager delay comes from the payload's ADVER_TIME_PRO float time.
        advertPager.setDelayTime(advertBean.getADVER_TIME_PRO().getFloat_time());
        advertPager.setLoadImageLoader(new CircleViewPager.ImageLoader<AdvertFloatBean.FLOATBean>() {
            @Override
            public void loadImage(ImageView imageView, AdvertFloatBean.FLOATBean homeAdvert, Context context) {
                g_2.ap(context).do__2(homeAdvert.getExtInfo().getContent_image()).c(DiskCacheStrategy.ALL).Fe().Fb().c(imageView);
            }
        });
        advertPager.setShowCloseListener(new CircleViewPager.ShowCloseListener() {
            @Override
            public void onClose() {
                // Closing drops the dialog reference, so the next showAdvertDialog or
                // refreshAdvert call starts with no dialog.
                dialog.dismiss();
                dialog = null;
            }

            @Override
            public void onLoaded() {
                if (dialog != null && !dialog.isShowing()) {
                    // The dialog is shown and hidden at once so its window exists and can be made
                    // full-size at the top. It is shown again after 200 ms unless it has been
                    // dropped in the meantime.
                    dialog.show();//show时加载数据
                    dialog.hide();//将dialog变为透明
                    Window dialogWindow = dialog.getWindow();
                    dialogWindow.setGravity(Gravity.TOP); //显示在顶部
                    WindowManager.LayoutParams params = dialogWindow.getAttributes();
                    params.width = ViewGroup.LayoutParams.MATCH_PARENT;//显示的宽度
                    params.height = ViewGroup.LayoutParams.MATCH_PARENT;//显示的高度
                    dialogWindow.setAttributes(params);

                    // 200毫秒后再将dialog显示出来
                    advertPager.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            if (dialog != null)
                                dialog.show();//show时加载数据

                        }
                    }, 200);
                }
            }

            @Override
            public void onEmpty() {
                // An empty pager only hides the progress dialog, and the advert dialog stays
                // unshown.
                hideProgressDialog();
            }
        });

        advertPager.setBannerListener(new CircleViewPager.BannerListener<AdvertFloatBean.FLOATBean>() {
            @Override
            public void onBannerChanged(AdvertFloatBean.FLOATBean homeAdvert) {
            }


            @Override
            public void onItemClick(View view, AdvertFloatBean.FLOATBean homeAdvert) {
                // Clicking an item dismisses the dialog but keeps the reference, then opens the
                // item through NativeRouter.
                dialog.dismiss();
                NativeRouter.getInstance().open(context, homeAdvert);
            }
        });

        builder.setView(view);
        dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        // Feature 1 is Window.FEATURE_NO_TITLE, so the dialog has no title area.
        dialog.requestWindowFeature(1);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // The adapter is set after dialog is assigned, so the pager callbacks find the dialog
        // non-null.
        advertPager.setAdapter(advertList);
    }

    //浮窗广告 ，刷新
    public void refreshAdvert() {
        //第一次进入
        if (!advertLoaded) {
            // The first call parses the data and builds the dialog, then marks advertLoaded
            // whatever the outcome, including empty or bad data. Later calls act only while the
            // dialog is showing.
            data = ApplicationEx.getInstance().getLoginName2();

            if (!TextUtils.isEmpty(data)) {
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(data).optJSONObject("messages");
                    if (jsonObject == null || TextUtils.isEmpty(jsonObject.toString())) {
                        // A payload without messages still counts as loaded, so later calls take
                        // the update branch.
                        advertLoaded = true;
                        return;
                    }
                    advertBean = JSON.parseObject(jsonObject.toString(), AdvertFloatBean.class);
                    if (advertBean != null) {
                        advertList = advertBean.getFLOAT();//广告图片文件
                        if (advertList != null && advertList.size() > 0) {
                            buildAdvertDialog();
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            advertLoaded = true;
            //再次进入时 刷新广告图片
        } else if (dialog != null && dialog.isShowing()) {
            //刷新前的广告数据和刷新后的广告数据是一样的 不更新UI
            if (data.equals(ApplicationEx.getInstance().getLoginName2())) {
                return;
            } else {//刷新前的广告数据和刷新后的广告数据图片不同 更新UI
                // When data has changed, new adverts update the existing pager in place. No
                // adverts, no parsed bean or bad JSON dismisses and drops the dialog instead.
                data = ApplicationEx.getInstance().getLoginName2();

                if (!TextUtils.isEmpty(data)) {
                    JSONObject jsonObject;
                    try {
                        jsonObject = new JSONObject(data).optJSONObject("messages");
                        // A missing messages object returns without touching the dialog that is
                        // showing.
                        if (jsonObject == null || TextUtils.isEmpty(jsonObject.toString())) {
                            return;
                        }
                        advertBean = JSON.parseObject(jsonObject.toString(), AdvertFloatBean.class);
                        if (advertBean != null) {
                            advertList = advertBean.getFLOAT();//广告图片文件
                            if (advertList != null && advertList.size() > 0) {
                                advertPager.setDelayTime(advertBean.getADVER_TIME_PRO().getFloat_time());
                                advertPager.setAdapter(advertList);
                            } else {
                                if (dialog != null) {
                                    dialog.dismiss();
                                    dialog = null;
                                }
                            }
                        } else {
                            if (dialog != null) {
                                dialog.dismiss();
                                dialog = null;
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        if (dialog != null) {
                            dialog.dismiss();
                            dialog = null;
                        }
                    }
                }
            }
        }
    }

}
