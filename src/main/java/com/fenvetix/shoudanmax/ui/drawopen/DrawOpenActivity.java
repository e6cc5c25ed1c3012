/*
 * Screen for opening the withdrawal service that fills its labels from the cached merchant record
 * in DataUtils and colours the status by the isBiopsy flag. Tapping a status that has not passed
 * starts face authentication through authHelper, whose results go to DrawOpenAuthCallback. The
 * button posts a saveMediaFile request whose response is handled by DrawOpenRequestCallback. The
 * title or its icon opens ArriverMsgActivity on the drawing-rules help page.
 */
package com.fenvetix.shoudanmax.ui.drawopen;

import app.drawopen.DrawOpenAuthCallback;
import app.drawopen.DrawOpenRequestCallback;
import app.dorledex.bridge.SessionBridge;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.common.ui.activity.AppBaseActivity;
import com.common.ui.navigation.NavigationBar;
import com.fenvetix.appcomponent.lakalaweex.R;
import com.fenvetix.library.util.DimenUtils;
import com.fenvetix.shoudanmax.bean.data.DataUtils;
import com.fenvetix.shoudanmax.bean.data.MerchantInfo_Max;
import com.fenvetix.shoudanmax.request.ApiClient;
import com.fenvetix.shoudanmax.request.RequestBodyBuilder;
import com.fenvetix.shoudanmax.ui.auth.FaceAuthManager;

import rx.SchedulerTransformer;

public class DrawOpenActivity extends AppBaseActivity {

    public TextView statusView, nameView, idCardView, bankNameView, bankNoView, realNameView;
    /**
     * Shared face-authentication helper; onCreate sets its callback before any tap can reach
     * startFaceAuth.
     */
    public FaceAuthManager authHelper = new FaceAuthManager();
    public static final int DEFAULT_CODE = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_draw_open_service);
        navigationBar.setTitle("开通提款服务");
        navigationBar.setTitleImgDrawable(R.drawable.ic_question_mark);
        // Gap between the title and its question-mark icon, converted from 5 dp to pixels for this
        // screen's density.
        navigationBar.setTitleImgLeftPadding(DimenUtils.dp2px(this, 5.0F));
        initViews();
        nameView = findViewById(R.id.tv_name);
        idCardView = findViewById(R.id.tv_idcard);
        bankNameView = findViewById(R.id.tv_bankName);
        bankNoView = findViewById(R.id.tv_bankNo);
        realNameView = findViewById(R.id.tv_realName);
        statusView = findViewById(R.id.tv_status);
        Button opentBtn = findViewById(R.id.btn_skb_input_money);
        opentBtn.setOnClickListener(this);
        statusView.setOnClickListener(this);
        authHelper.callback = new DrawOpenAuthCallback(this);

        MerchantInfo_Max merchantInfo_Max = DataUtils.getInstance().getMerchantInfoMax();
        nameView.setText(merchantInfo_Max.merchantName());
        idCardView.setText(merchantInfo_Max.idCardNo());
        // String.valueOf turns whatever bankName returns into text, so a null shows as the word
        // null; the other fields are set exactly as returned.
        bankNameView.setText(String.valueOf(merchantInfo_Max.bankName()));
        bankNoView.setText(merchantInfo_Max.bankNo());
        realNameView.setText(merchantInfo_Max.realName());

        // A passed check shows "审核通过" in rate_bg, otherwise "未通过" in apply_loan_c5; onViewClick
        // reads the same flag to decide whether a tap restarts authentication.
        if (DataUtils.getInstance().getMerchantInfoMax().isBiopsy()) {
            statusView.setTextColor(getResources().getColor(R.color.rate_bg));
            statusView.setText("审核通过");
        } else {
            statusView.setTextColor(getResources().getColor(R.color.apply_loan_c5));
            statusView.setText("未通过");
        }

    }

    @Override
    public void onViewClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_status) {
            // Authentication is offered only while the check has not passed, so tapping a passed
            // status does nothing.
            if (!DataUtils.getInstance().getMerchantInfoMax().isBiopsy()) {
                authHelper.startFaceAuth(this);
            }
        } else if (id == R.id.btn_skb_input_money) {
            SessionBridge.getInstance();
            DrawOpenRequestCallback requestCallback = new DrawOpenRequestCallback(this, this, true, false);
            // The body comes from a fresh RequestBodyBuilder, and SchedulerTransformer is applied
            // before subscribing so the callback receives the response.
            ApiClient.getInstance().service.saveMediaFile(new RequestBodyBuilder().buildBody())
                    .compose(new SchedulerTransformer()).subscribe(requestCallback);
        }
    }

    @Override
    public void onNavigationItemClick(NavigationBar.NavigationBarItem item) {
        // The title text and its icon both open the help page; any other item keeps the base class
        // behaviour.
        switch (item) {
            case title:
            case titleImg:
                Intent intent = new Intent(this, ArriverMsgActivity.class);
                intent.putExtra("url", "http://download.payments.example/help/Drawingrules.html");
                startActivity(intent);
                break;
            default:
                super.onNavigationItemClick(item);
                break;
        }
    }
}
