/*
 * Shows the merchant's face-authentication state and a summary of bound credit cards, and sends
 * taps to face auth, the bind-card screen or the card list. onCreate finds the views and writes
 * placeholder card text, then subscribes to the event bus and draws the auth panel from the cached
 * merchant info. Each onResume asks SessionBridge for the card list. A sticky BankCardListQuery
 * event rewrites the card row whenever one is delivered. Face auth runs through faceAuthManager,
 * whose callback is set in onCreate, and the bus subscription is dropped in onDestroy.
 */
package com.fenvetix.shoudanmax.ui.auth;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.dorledex.bridge.SessionBridge;
import com.fenvetix.shoudanmax.component.DialogHelper;
import app.navigation.NativeNavigator;
import app.util.StringHelper;

import com.common.ui.activity.AppBaseActivity;
import com.fenvetix.shoudanmax.R;
import com.fenvetix.shoudanmax.bean.BankCardBean;
import com.fenvetix.shoudanmax.bean.BankCardListQuery;
import com.fenvetix.shoudanmax.bean.data.DataUtils;
import com.module.base.config.NativeType;

import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

public class AuthServiceActivity extends AppBaseActivity {
    public static final int NO_FLAG = 0;
    public TextView bindCountText;
    public TextView bindStatusText;
    public ImageView faceAuthView;
    /**
     * 人脸识别图标下方的文案
     */
    public TextView authStatusText;
    /**
     * 未认证面板
     */
    public LinearLayout unauthLayout;
    /**
     * 未认证时的提示文案
     */
    public TextView unauthHintText;
    /**
     * 已认证面板
     */
    public LinearLayout authLayout;
    /**
     * 已认证时，真实姓名
     */
    public TextView realNameText;
    /**
     * One manager per screen; onCreate fills its callback field, and startFaceAuth is only reached
     * from a click, which comes after that.
     */
    public FaceAuthManager faceAuthManager = new FaceAuthManager();

    /**
     * All three actions are blocked while merchant status is 5, and the user gets the
     * open-merchant dialog instead. The texts of the bind-card row (list link, status and count)
     * open the card list, as the row does.
     */
    @Override public void onViewClick(View view) {
        // Each branch reads the merchant status from DataUtils at click time. A status change made
        // elsewhere therefore applies on the next tap, without recreating the screen.
        switch (view.getId()) {
            case R.id.btn_face_auth:
                if (DataUtils.getInstance().getMerchantInfoMax().getMerchantStatus() == 5) {
                    DialogHelper.showOpenMerchantDialog(AuthServiceActivity.this, "提示", "忽略", "去开通", "开通商户后才能进行人脸认证，快去开通吧！");
                } else {
                    faceAuthManager.startFaceAuth(this);
                }
                break;
            case R.id.btn_bind_credit_card:
                if (DataUtils.getInstance().getMerchantInfoMax().getMerchantStatus() == 5) {
                    DialogHelper.showOpenMerchantDialog(AuthServiceActivity.this, "提示", "忽略", "去开通", "开通商户后才能使用该业务，快去开通吧！");
                } else {
                    NativeNavigator.getInstance().openNativeType(this, NativeType.BIND_CREDIT_CARD);
                }
                break;
            case R.id.del_bind_card_text:
            case R.id.bind_status_text:
            case R.id.bind_num_text:
            case R.id.btn_bind_card_list:
                if (DataUtils.getInstance().getMerchantInfoMax().getMerchantStatus() == 5) {
                    DialogHelper.showOpenMerchantDialog(AuthServiceActivity.this, "提示", "忽略", "去开通", "开通商户后才能使用该业务，快去开通吧！");
                } else {
                    NativeNavigator.getInstance().openNativeType(this, NativeType.BIND_CARD_LIST);
                }
                break;
        }
    }

    /**
     * 展示人脸识别区域的外观
     */
    public final void showAuthStatus(boolean isBiopSy) {
        // Passed shows green text and the authenticated panel with the real name, hides the hint,
        // and removes the face icon's listener so tapping it no longer starts face auth. Not
        // passed shows red text and the unauthenticated panel, and wires the icon back to this
        // activity. That branch leaves the hint's visibility as the layout or an earlier call set
        // it.
        if (isBiopSy) {
            authStatusText.setTextColor(Color.parseColor("#47D340"));
            authStatusText.setText("审核通过");
            unauthLayout.setVisibility(View.GONE);
            authLayout.setVisibility(View.VISIBLE);
            unauthHintText.setVisibility(View.GONE);
            realNameText.setText(DataUtils.getInstance().getMerchantInfoMax().realName());
            faceAuthView.setOnClickListener(null);
        } else {
            authStatusText.setTextColor(Color.parseColor("#ff0000"));
            authStatusText.setText("未认证");
            unauthLayout.setVisibility(View.VISIBLE);
            authLayout.setVisibility(View.GONE);
            faceAuthView.setOnClickListener(this);
        }
    }

    /**
     * Runs on the main thread because it writes views. Because it is sticky, the latest stored
     * query is also delivered while register runs in onCreate.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true) public void onBankCardListQuery(BankCardListQuery query) {
        List<BankCardBean> list = query.getList();
        // A null or empty list takes the placeholder branch, with the same text as the onCreate
        // defaults. Example: three cards build "信用卡已绑定<font color='#47D340'> 3 </font>张", which
        // Html.fromHtml renders with a green 3, and the status becomes green "已绑定".
        if (list != null && list.size() > 0) {
            StringBuilder sb = StringHelper.newBuilderOf("信用卡已绑定<font color='#47D340'> ").append(list.size()).append(" </font>张");
            bindCountText.setText(Html.fromHtml(sb.toString()));
            bindStatusText.setText("已绑定");
            bindStatusText.setTextColor(Color.parseColor("#47D340"));
        } else {
            Spanned spanned = Html.fromHtml("信用卡已绑定<font color='red'> - </font>张");
            bindCountText.setText(spanned);
            bindStatusText.setText("未绑定");
            bindStatusText.setTextColor(Color.parseColor("#ff0000"));
        }
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth_service);
        backgroundColor = getResources().getColor(R.color.global_background);
        setStatusBarDark(false);

        titleBar.setTitle("认证绑定服务");
        titleBar.setTitleTextColor(Color.parseColor("#333333"));
        titleBar.setBackText("返回");
        titleBar.setLightStyle();
        titleBar.setNavBackground(R.color.global_background);
        titleBar.setBottomImageVisibility(View.VISIBLE);

        // The callback is in place before any view is wired, so a face-auth result always has a
        // listener.
        faceAuthManager.callback = new AuthServiceListener(AuthServiceActivity.this);
        faceAuthView = (ImageView) findViewById(R.id.btn_face_auth);
        authStatusText = (TextView) findViewById(R.id.live_check_text_status);
        unauthLayout = (LinearLayout) findViewById(R.id.layout_unauth);
        realNameText = (TextView) findViewById(R.id.live_check_text_name);
        unauthHintText = (TextView) findViewById(R.id.live_hint_text);
        authLayout = (LinearLayout) findViewById(R.id.layout_auth);

        ImageView bindCreditCardView = (ImageView) findViewById(R.id.btn_bind_credit_card);
        TextView bindToListTextButton = (TextView) findViewById(R.id.del_bind_card_text);
        bindStatusText = (TextView) findViewById(R.id.bind_status_text);
        bindCountText = (TextView) findViewById(R.id.bind_num_text);
        RelativeLayout bindCardListLayout = (RelativeLayout) findViewById(R.id.btn_bind_card_list);

        // The face icon is not wired here; showAuthStatus below attaches or removes its listener
        // depending on the auth flag.
        bindCreditCardView.setOnClickListener(this);
        bindToListTextButton.setOnClickListener(this);
        bindStatusText.setOnClickListener(this);
        bindCountText.setOnClickListener(this);
        bindCardListLayout.setOnClickListener(this);

        // 默认设置绑定信用卡信息
        Spanned text = Html.fromHtml("信用卡已绑定<font color='red'> - </font>张");
        // Placeholder until a card list arrives. It is written before register because a stored
        // sticky query is delivered during register, and these defaults written after it would
        // overwrite the real count.
        bindCountText.setText(text);
        bindStatusText.setText("未绑定");
        bindStatusText.setTextColor(Color.parseColor("#ff0000"));
        // 注册事件，用于接收信用卡列表
        EventBus.getDefault().register(this);

        // onResume does not repeat this call, so the panel shows the flag as it was when the
        // screen was created.
        showAuthStatus(DataUtils.getInstance().getMerchantInfoMax().isBiopsy());
    }

    @Override public void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreate, so the bus stops delivering card-list events to a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Override public void onResume() {
        super.onResume();
        // Runs on every return to the foreground, so the card count can change after a card is
        // bound on another screen.
        SessionBridge.getInstance().fetchBankCardList(this, false, false);
    }
}
