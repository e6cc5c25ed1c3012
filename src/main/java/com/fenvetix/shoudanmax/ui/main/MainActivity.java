/*
 * Hosts the main screen. It switches four tab fragments through one hide/show transaction, replays
 * push messages cached before the screen opened, and shows a cached app-update prompt. If no
 * prompt is shown, it runs the notification-permission reminder and allows the curtain ad. Ad and
 * refresh data come in through EventBus subscribers and presenter calls made in onCreate and on
 * every onResume. Startup and update state live in shared singletons
 * (PushMessageHandler2.AppState, pendingMessages, UpdateManager). finish() and onDestroy clear
 * this activity's entries from them. The curtain ad appears only when currentTab is 0, no update
 * dialog is showing and curtainEnabled has been set.
 */
package com.fenvetix.shoudanmax.ui.main;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.common.ui.activity.AppBaseActivity;
import com.common.ui.activity.BaseMvpActivity;
import com.common.ui.bean.AdDateBean;
import com.common.ui.bean.AdDownloadManager;
import com.common.ui.bean.CommonAdverBean;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.fenvetix.appcomponent.lakalaweex.R;
import com.fenvetix.library.util.LklPreferences;
import com.fenvetix.library.util.NotifyPermissionHelper;
import com.fenvetix.push.avos.bean.PushBean;
import com.fenvetix.shoudanmax.bean.advertise.RefreshFaceDateBean;
import com.fenvetix.shoudanmax.bean.data.DataUtils;
import com.fenvetix.shoudanmax.ui.component.AdForIntenetScreenViewPager;
import com.fenvetix.shoudanmax.ui.component.AdForPointerScreenViewPager;
import com.module.base.config.NativeType;

import app.navigation.NativeNavigator;
import app.push.PushMessageHandler2;
import app.ui.adapter.AdPagerAdapter;
import app.update.ConfirmUpdateClickListener;
import app.update.RemoveOverlayClickListener;
import app.update.UpdateDialogButtonListener;
import app.update.UpdateManager;
import pager.CurtainPageListener;
import pager.DateSuccessListener;
import pager.ScreenPageListener;
import pager.ScrollStartTask;
import storage.DeviceTable;
import dialog.CommonDialogFragment;
import home.BusinessFragment;
import home.CurtainClickListener;
import home.CurtainInterface;
import home.DiscoverFragment;
import home.HomeFragment;
import home.HomePresenter;
import home.HomePresenterImpl;
import home.HomeView;
import home.SuspensionLoadListener;
import home.UpdateActionHandler;
import home.MineFragment;
import location.GpsHelper;
import com.fenvetix.library.util.Logger;

import mvp.BasePresenter;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/*
 * 首页
 */
public class MainActivity extends BaseMvpActivity implements HomeView, RadioGroup.OnCheckedChangeListener {

    /**
     * Tab indexes kept in currentTab are 0 home, 1 business (discover fragment), 2 hot-selling
     * (business fragment) and 3 mine; the checks in this class compare against the literal 0.
     */
    public static final int TAB_HOME = 0;

    public int currentTab = 0;
    /**
     * Taken at construction, so the same manager is used both to restore tagged fragments and to
     * run every tab transaction.
     */
    public FragmentManager fragmentManager = getSupportFragmentManager();

    public HomeFragment homeFragment;
    public BusinessFragment businessFragment;
    public DiscoverFragment discoverFragment;
    public MineFragment mineFragment;

    public RadioGroup tabGroup;
    public ImageView topLeftImage;
    public ImageView topRightImage;
    public RelativeLayout topBarLayout;

    @Override
    public BasePresenter createPresenter() {
        return new HomePresenterImpl();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    public void finish() {
        // Cleared before finishing so the push handler no longer treats the main screen as
        // present; onCreate sets it back to true.
        PushMessageHandler2.AppState.isInMain = false;
        super.finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A result for request code 357 only triggers an account-info reload through the
        // presenter; any other code is left to the base class.
        if (requestCode == 357) {
            ((HomePresenter) presenter).loadAccountInfo();
        }
    }

    /**
     * Id of the home RadioButton, used by launchMainFirstTab via onNewIntent to return to the
     * first tab.
     */
    private static final int DEFAULT_TAB_FLAG = R.id.tab_btn_home;

    /**
     * 拉起首页第一个Tab
     */
    public static void launchMainFirstTab(Context context) {

        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("goMainFirstTab", true);
        // With CLEAR_TOP plus SINGLE_TOP, an existing MainActivity has everything above it
        // finished and receives the intent in onNewIntent instead of being recreated.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        boolean goFirstTab = intent.getBooleanExtra("goMainFirstTab", false);
        if (goFirstTab) {
            // onCheckedChanged is called directly so the fragment switch happens even if the home
            // button is already checked, in which case setChecked fires no change event.
            onCheckedChanged(null, DEFAULT_TAB_FLAG);
            RadioButton radioButton = findViewById(DEFAULT_TAB_FLAG);
            radioButton.setChecked(true);
        }
    }

    public View curtainView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        // Set before the cached push messages are handled, so the push handler already sees the
        // main screen as present.
        PushMessageHandler2.AppState.isInMain = true;
        // 处理进入首页前缓存的推送消息，处理完后清空缓存
        try {
            // Cached messages for the current user id are replayed only when callback returns
            // false and a listener exists. The finally block empties the whole cache in every
            // case, including when an exception is thrown, so nothing is replayed twice.
            if (!PushMessageHandler2.callback(this) && PushMessageHandler2.getInstance().listener != null) {
                String userId = DataUtils.getInstance().getUserId();
                List<PushBean.MsgExtInfoBean> list = PushMessageHandler2.pendingMessages.get(userId);
                if (list != null && !list.isEmpty()) {
                    for (int i = 0; i < list.size(); i++) {
                        PushMessageHandler2.openPushActivity(this, list.get(i));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.print("resumePushHandle", "message :>>>" + e.getMessage());
        } finally {
            PushMessageHandler2.pendingMessages.clear();
        }

        titleBar.setVisibility(View.GONE);

         /*
         *  Framelayout 主页fragment展示区域
         */
        FrameLayout frameLayout = findViewById(R.id.fl_main);
        /*
         * View 底部分割线
         */
        View line = findViewById(R.id.bottom_line);
        /*
         * RadioButton tabHome 首页
         */
        RadioButton tabHome = findViewById(R.id.tab_btn_home);
        RadioButton tabType = findViewById(R.id.tab_btn_type);
        RadioButton tabSalling = findViewById(R.id.tab_btn_saling);
        /*
         * RadioButton tabmy 我的
         */
        RadioButton tabmy = findViewById(R.id.tab_btn_my);

        tabGroup = findViewById(R.id.tab_group);

        topLeftImage = findViewById(R.id.image_top_left);
        topRightImage = findViewById(R.id.image_top_right);
        topBarLayout = findViewById(R.id.top_bar_layout);

        tabGroup.setOnCheckedChangeListener(this);

        // After recreation the fragment manager already holds the restored fragments. Looking them
        // up by the same tags used in onCheckedChanged keeps it from adding a second instance of
        // each.
        if (savedInstanceState != null) {
            homeFragment = (HomeFragment) fragmentManager.findFragmentByTag("tab_home");
            discoverFragment = (DiscoverFragment) fragmentManager.findFragmentByTag("tab_discover");
            businessFragment = (BusinessFragment) fragmentManager.findFragmentByTag("tab_business");
            mineFragment = (MineFragment) fragmentManager.findFragmentByTag("tab_mine");
        }
        // Always opens the home tab on create, including after recreation.
        onCheckedChanged(null, R.id.tab_btn_home);
        /*
         * 设置按钮顶部图片的显示边界
         */
        for (int i = 0; i < tabGroup.getChildCount(); i++) {
            RadioButton radioButton = (RadioButton) tabGroup.getChildAt(i);
            Drawable[] drawables = radioButton.getCompoundDrawables();
            Rect rect = new Rect(0, 0, drawables[1].getMinimumWidth(), drawables[1].getMinimumHeight());
            drawables[1].setBounds(rect);
            radioButton.setCompoundDrawables(null, drawables[1], null, null);
        }


        // Registered only after the views above are bound, because sticky AdDateBean events are
        // delivered during register and updateAdView uses topRightImage.
        EventBus.getDefault().register(this);

        ((HomePresenter) presenter).loadMenus();

        // This handler is installed before the update check and is read back below when no prompt
        // is shown; onDestroy removes it only if it still refers to this activity.
        UpdateManager.getInstance().listener = new UpdateActionHandler(this);
        UpdateManager updateManager = UpdateManager.getInstance();
        boolean updateShown = false;
        // The update info is JSON cached in preferences under key_update_data; with no cached
        // value, no prompt is shown.
        String updateData = LklPreferences.getInstance().getString("key_update_data");
        if (updateData != null && !updateData.isEmpty()) {
            JSONObject object = JSON.parseObject(updateData);
            updateManager.updateTitle = object.getString("title");
            updateManager.updateDescription = object.getString("remark");
            updateManager.type = object.getString("type");
            updateManager.forceUpdate = object.getBooleanValue("must");
            updateManager.photoUrl = object.getString("photoUrl");
            updateManager.downloadUrl = object.getString("url");
            // 只处理来自下载域名的更新地址
            if (!TextUtils.isEmpty(updateManager.downloadUrl)
                    && TextUtils.equals(Uri.parse(updateManager.downloadUrl).getHost(), "download.example")) {
                // Type "2" shows an image overlay added directly to the content view. Any other
                // type shows CommonDialogFragment.
                if ("2".equals(updateManager.type)) {
                    // 图片形式的更新提示，覆盖在页面内容之上
                    String photoUrl = updateManager.photoUrl;
                    boolean must = updateManager.forceUpdate;
                    View updateView = LayoutInflater.from(this).inflate(R.layout.layout_update_image, null, false);
                    ((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content)).addView(updateView);
                    ImageView closeView = updateView.findViewById(R.id.update_close);
                    // For a forced update the close button is INVISIBLE rather than GONE, so it
                    // keeps its space in the layout but cannot be tapped.
                    if (must) {
                        closeView.setVisibility(View.INVISIBLE);
                    } else {
                        closeView.setVisibility(View.VISIBLE);
                    }
                    ImageView imageView = updateView.findViewById(R.id.update_image);
                    Glide.with(this).load(photoUrl).error(R.drawable.update_image_default).into(imageView);
                    TextView confirmView = updateView.findViewById(R.id.update_confirm);
                    closeView.setOnClickListener(new RemoveOverlayClickListener(updateManager, this, updateView));
                    confirmView.setOnClickListener(new ConfirmUpdateClickListener(updateManager, this, updateView));
                } else {
                    String title = updateManager.updateTitle;
                    String remark = updateManager.updateDescription;
                    boolean dialogShowing = false;
                    DialogFragment shownDialog = updateManager.dialogFragment;
                    // If the dialog held by UpdateManager is already showing, no second dialog is
                    // created.
                    if (shownDialog != null) {
                        Dialog dialog = shownDialog.getDialog();
                        dialogShowing = dialog != null && dialog.isShowing();
                    }
                    if (!dialogShowing) {
                        CommonDialogFragment dialogFragment = new CommonDialogFragment();
                        updateManager.dialogFragment = dialogFragment;
                        dialogFragment.hostActivity = this;
                        dialogFragment.isUpdateDialog = true;
                        // The dialog's views may not exist yet, so title and message go straight
                        // into the TextViews when present and are otherwise stored in fields for
                        // the dialog to apply later.
                        TextView titleView = dialogFragment.titleView;
                        if (titleView != null) {
                            titleView.setText(title);
                        } else {
                            dialogFragment.title = title;
                        }
                        CommonDialogFragment messageDialog = updateManager.dialogFragment;
                        TextView messageView = messageDialog.messageView;
                        if (messageView != null) {
                            messageView.setText(remark);
                        } else {
                            messageDialog.message = remark;
                        }
                        String[] buttonTexts;
                        // A forced update gets one button, update now; otherwise there are two,
                        // cancel then update now. The buttons array is sized to match, 1 or 2.
                        if (updateManager.forceUpdate) {
                            buttonTexts = new String[]{getString(R.string.update_now)};
                        } else {
                            buttonTexts = new String[]{getString(com.fenvetix.appcomponent.lakalaweex.R.string.button_cancel), getString(R.string.update_now)};
                        }
                        CommonDialogFragment buttonDialog = updateManager.dialogFragment;
                        buttonDialog.buttonTexts = buttonTexts;
                        buttonDialog.buttons = new Button[buttonTexts.length];
                        buttonDialog.buttonListener = new UpdateDialogButtonListener(updateManager, this);
                        // Showing is skipped while the activity is finishing, and any exception
                        // thrown by showDialog is dropped.
                        if (!isFinishing()) {
                            try {
                                updateManager.dialogFragment.showDialog(getSupportFragmentManager());
                            } catch (Exception e) {
                            }
                        }
                    }
                }
                // Set for both prompt types once the host check passes, even when an
                // already-showing dialog was kept; this suppresses the reminder and the curtain
                // below.
                updateShown = true;
            }
        }
        // Without an update prompt, the notification reminder runs and curtain ads are allowed for
        // the activity held by the handler installed above.
        if (!updateShown) {
            UpdateManager.UpdateListener listener = updateManager.listener;
            if (listener != null) {
                UpdateActionHandler handler = (UpdateActionHandler) listener;
                checkNotificationReminder(handler.activity);
                handler.activity.curtainEnabled = true;
            }
        }

        ((HomePresenter) presenter).loadCollectionInfo();
        // Tags crash reports with the merchant's user id.
        FirebaseCrashlytics.getInstance().setUserId(DataUtils.getInstance().getMerchantInfoMax().userId());
    }

    /**
     * In the shown code this is set true only when no update prompt was shown at startup;
     * updateAdView shows no curtain until then.
     */
    public boolean curtainEnabled = false;

    /**
     * Filled in by checkNotificationReminder with the DeviceTable key under which the last
     * reminder date is stored.
     */
    public String notificationCheckDateKey = "";

    /**
     * 弹出提醒，提醒用户确认：“是否允许开启通知权限”，
     * 若用户选择开启则直接开启，若不开启，则间隔一段时间后再次提醒
     *
     * @param activity
     */
    public static void checkNotificationReminder(final MainActivity activity){
        // The stored value is a yyyy-MM-dd date string; with no stored date, the reminder is
        // always due.
        activity.notificationCheckDateKey = DeviceTable.getKey("lastestNotificationCheckDate");
        String checkNotificationDate = LklPreferences.getInstance().getString(activity.notificationCheckDateKey);
        boolean needNotificationRequest = true;
        if(!TextUtils.isEmpty(checkNotificationDate)){
            Date checkDate;
            try {
                checkDate = new SimpleDateFormat("yyyy-MM-dd").parse(checkNotificationDate);
            } catch (Exception e) {
                e.printStackTrace();
                checkDate = null;
            }
            Date now = new Date();
            // 距上次检查的天数（当天算作 1 天）
            long days = 1L;
            if (now.getTime() < checkDate.getTime()) {
                days = -1L;
            } else if (now.getTime() != checkDate.getTime()) {
                days = 1L + (now.getTime() - checkDate.getTime()) / 86400000L;
            }
            // 未超过间隔，或已获取到通知权限时不提醒
            if (days <= 2L || new NotifyPermissionHelper().isNotificationOpen(activity)) {
                needNotificationRequest = false;
            }
        }
        // When due, the PUSH_MSG_OPEN native page is opened and today's date is stored, which
        // restarts the interval. When not due, the account info is loaded instead.
        if(needNotificationRequest){
            NativeNavigator.getInstance().openNativeType(activity, NativeType.PUSH_MSG_OPEN);
            // 记录检查时间
            if (TextUtils.isEmpty(activity.notificationCheckDateKey)) {
                activity.notificationCheckDateKey = DeviceTable.getKey("lastestNotificationCheckDate");
            }
            String today = null;
            Calendar calendar = Calendar.getInstance();
            if (calendar != null) {
                Date time = calendar.getTime();
                if (time != null) {
                    today = new SimpleDateFormat("yyyy-MM-dd").format(time);
                }
            }
            LklPreferences.getInstance().putString(activity.notificationCheckDateKey, today);
        } else{
            ((HomePresenter) activity.presenter).loadAccountInfo();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on each resume, including after returning from another screen. It refreshes the
        // location and reloads collection, notice, speaker, message count, ads, welcome, direct
        // schemas, merchant and collection info.
        GpsHelper.getInstance().refreshLocation();

        ((HomePresenter) presenter).refreshCollection();
        ((HomePresenter) presenter).loadNotice();
        ((HomePresenter) presenter).loadSpeakerInfo();
        ((HomePresenter) presenter).loadMessageCount();
        ((HomePresenter) presenter).loadAds();
        ((HomePresenter) presenter).loadWelcome();
        ((HomePresenter) presenter).loadDirectSchemas();
        ((HomePresenter) presenter).loadMerchantInfo();
        ((HomePresenter) presenter).loadCollectionInfo();
    }

    @Override
    public void onDestroy() {
        // Singleton state is cleared only when it still belongs to this instance. A handler or
        // dialog created by a newer MainActivity stays untouched, and UpdateManager stops holding
        // this destroyed activity.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        UpdateManager updateManager = UpdateManager.getInstance();
        if (updateManager.listener instanceof UpdateActionHandler
                && ((UpdateActionHandler) updateManager.listener).activity == this) {
            updateManager.listener = null;
        }
        if (updateManager.dialogFragment != null && updateManager.dialogFragment.hostActivity == this) {
            updateManager.dialogFragment.hostActivity = null;
            updateManager.dialogFragment = null;
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void updateAdView(AdDateBean adDateBean) {

        // Only the first SUSPENSION entry is used; its image is loaded into the top-right icon
        // with a listener bound to that entry.
        if (adDateBean.getSUSPENSION() != null && adDateBean.getSUSPENSION().size() >= 1) {
            final CommonAdverBean mcudel = adDateBean.getSUSPENSION().get(0);
            Glide
                    .with(this)
                    .load(mcudel.getImagePath())
                    .listener(new SuspensionLoadListener(this, mcudel))
                    .into(topRightImage);
        }


        // The curtain is limited to the home tab, no visible update dialog, curtainEnabled set, no
        // curtain currently VISIBLE, and at least one CURTAIN_AD entry.
        boolean isHomePage = (currentTab == 0);
        if (isHomePage) {
            // 仅在首页展示
            boolean showingUpdateAlert = false;
            DialogFragment updateDialog = UpdateManager.getInstance().dialogFragment;
            if (updateDialog != null) {
                Dialog dialog = updateDialog.getDialog();
                showingUpdateAlert = dialog != null && dialog.isShowing();
            }
            boolean isCurtainShowing = (curtainView != null && curtainView.getVisibility() == View.VISIBLE);
            if(!showingUpdateAlert && curtainEnabled && !isCurtainShowing && adDateBean.getCURTAIN_AD() != null && adDateBean.getCURTAIN_AD().size() >= 1){
                // 弹出 curtain
                curtainView = LayoutInflater.from(this).inflate(R.layout.layout_ad_for_curtain, null);
                AdForPointerScreenViewPager pointerScreenViewPager = curtainView.findViewById(R.id.pointerScreenViewPager);

                final ImageView closeBtn = curtainView.findViewById(R.id.lable_close);
                final RelativeLayout header = curtainView.findViewById(R.id.bar_header);

                List<CommonAdverBean> curtainAds = adDateBean.getCURTAIN_AD();
                AdDownloadManager.adType type = AdDownloadManager.adType.CURTAIN_AD;
                View bannerView = LayoutInflater.from(pointerScreenViewPager.getContext()).inflate(R.layout.layout_ad_for_intenet_screen, null);
                bannerView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                pointerScreenViewPager.screenPager = bannerView.findViewById(R.id.adForIntenetScreenViewPager);
                int bgColor = pointerScreenViewPager.backgroundColor;
                if (bgColor != 0) {
                    bannerView.setBackgroundColor(bgColor);
                }
                AdForIntenetScreenViewPager screenViewPager = pointerScreenViewPager.screenPager;
                // An adapter over the pager's current list is set first. The list is then replaced
                // with the curtain ads, and a new adapter is created after sorting, so the pager
                // shows the sorted copy.
                screenViewPager.setAdapter(screenViewPager.curtain = new AdPagerAdapter(screenViewPager.getContext(), screenViewPager.adverts, type));
                ViewGroup.LayoutParams layoutParams = screenViewPager.getLayoutParams();
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                screenViewPager.setLayoutParams(layoutParams);
                type.getValue();
                screenViewPager.adverts.clear();
                screenViewPager.adverts.addAll(curtainAds);
                // 按 idx 升序排列
                List<CommonAdverBean> adList = screenViewPager.adverts;
                int size = adList.size();
                for (int i = 0; i < size; i++) {
                    for (int j = 1; j < size - i; j++) {
                        int previous = j - 1;
                        if (adList.get(previous).getIdx() > adList.get(j).getIdx()) {
                            CommonAdverBean temp = adList.get(j);
                            adList.set(j, adList.get(previous));
                            adList.set(previous, temp);
                        }
                    }
                }
                List<CommonAdverBean> loadedAds = screenViewPager.adverts;
                if (loadedAds != null && loadedAds.size() != 0 && screenViewPager.curtainShown) {
                    screenViewPager.curtainShown = false;
                }
                screenViewPager.curtain.views.clear();
                screenViewPager.setAdapter(screenViewPager.curtain = new AdPagerAdapter(screenViewPager.getContext(), screenViewPager.adverts, type));
                // The list was filled from a CURTAIN_AD list with at least one entry, so in this
                // path the pager is made VISIBLE.
                if (screenViewPager.adverts.size() == 0) {
                    screenViewPager.setVisibility(View.GONE);
                } else {
                    screenViewPager.setVisibility(View.VISIBLE);
                }
                // Auto-scroll uses the interval from AdDownloadManager, and a ScrollStartTask is
                // posted 80 ms later on the pager.
                screenViewPager.startAutoScroll(AdDownloadManager.getInstance().getInterval());
                screenViewPager.postDelayed(new ScrollStartTask(screenViewPager), 80L);
                screenViewPager.addOnPageChangeListener(new ScreenPageListener(screenViewPager));
                pointerScreenViewPager.pointerLayout = bannerView.findViewById(R.id.ll_pointer);
                pointerScreenViewPager.addView(bannerView);
                pointerScreenViewPager.screenPager.setOnDateSuccess(new DateSuccessListener(pointerScreenViewPager));
                pointerScreenViewPager.screenPager.getAdapter();
                pointerScreenViewPager.screenPager.addOnPageChangeListener(new CurtainPageListener(pointerScreenViewPager));
                
                // The curtain and its pager start INVISIBLE, so isCurtainShowing stays false for
                // them at this point.
                curtainView.setVisibility(View.INVISIBLE);
                pointerScreenViewPager.setVisibility(View.INVISIBLE);
                final ViewGroup parentView = (ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content);
                closeBtn.setOnClickListener(new CurtainClickListener(this, parentView, header));

                pointerScreenViewPager.setOnCurtainInterface(new CurtainInterface(this, pointerScreenViewPager, header, parentView));

                // The curtain is added to the window's content view at full size over the page,
                // and only if that view does not already contain it.
                if (parentView != null && parentView.indexOfChild(this.curtainView) == -1) {
                    if (this.curtainView != null) {
                        parentView.addView(curtainView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    }
                }
            }
        }
    }

    @Override
    public void initStatusBar() {
        // The home tab uses light status-bar mode and all other tabs do not, matching the calls in
        // onCheckedChanged.
        if (currentTab == 0) {
            setStatusBarLightMode(true);
        } else {
            setStatusBarLightMode(false);
        }

        View headerView = findViewById(R.id.status_bar_fix);
        if (null != headerView) {
            // The spacer's height is forced to 0 so content starts at the top of the window.
            headerView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                //透明状态栏
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
            // From Lollipop on, layout extends under a transparent status bar; before Lollipop the
            // translucent-status flag is used instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                View decorView = window.getDecorView();
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                window.setStatusBarColor(Color.TRANSPARENT);
            }
        }
    }

    /**
     * 修改用户信息后刷新数据
     *
     * @param adDater
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateAdView(final RefreshFaceDateBean adDater) {
        ((HomePresenter) presenter).loadWelcome();
        ((HomePresenter) presenter).loadMerchantInfo();
    }

    @Override
    public AppBaseActivity getAppActivity() {
        return this;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (null != homeFragment) {
            transaction.hide(homeFragment);
        }
        if (null != mineFragment) {
            transaction.hide(mineFragment);
        }
        if (null != businessFragment) {
            transaction.hide(businessFragment);
        }
        if (null != discoverFragment) {
            transaction.hide(discoverFragment);
        }

        switch (checkedId) {
            case R.id.tab_btn_home:
//首页
                currentTab = 0;
                setStatusBarLightMode(true);
                if (homeFragment == null) {
                    homeFragment = new HomeFragment();
                    transaction.add(R.id.fl_main, homeFragment, "tab_home");
                }
                transaction.show(homeFragment);
                transaction.commit();
                break;
            case R.id.tab_btn_type:
//业务
                currentTab = 1;

                setStatusBarLightMode(false);
                if (null == discoverFragment) {

                    discoverFragment = new DiscoverFragment();
                    transaction.add(R.id.fl_main, discoverFragment, "tab_discover");
                }
                transaction.show(discoverFragment);
                transaction.commit();
                break;
            case R.id.tab_btn_saling:
//热销
                currentTab = 2;
                setStatusBarLightMode(false);
                if (null == businessFragment) {
                    businessFragment = new BusinessFragment();
                    transaction.add(R.id.fl_main, businessFragment, "tab_business");
                }
                transaction.show(businessFragment);
                transaction.commit();
                break;
            case R.id.tab_btn_my:
//我的
                currentTab = 3;
                setStatusBarLightMode(false);
                if (null == mineFragment) {
                    mineFragment = new MineFragment();
                    transaction.add(R.id.fl_main, mineFragment, "tab_mine");
                }
                transaction.show(mineFragment);
                transaction.commit();
                break;
            // For an unknown id the transaction is never committed, so none of the hides take
            // effect and the current tab stays visible.
            default:
                break;

        }

    }
}
