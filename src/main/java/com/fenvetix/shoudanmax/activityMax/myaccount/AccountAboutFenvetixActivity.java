package com.fenvetix.shoudanmax.activityMax.myaccount;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.fenvetix.shoudanmax.R;
import com.common.ui.activity.AppBaseActivity;
import com.fenvetix.shoudanmax.activityMax.protocal.ProtocalActivity;
import com.fenvetix.shoudanmax.activityMax.protocal.ProtocalType;
import com.fenvetix.shoudanmax.common.util.MaskUtil;

import java.util.Calendar;

/**
 * 关于我们：版本信息和协议入口
 */

public class AccountAboutFenvetixActivity extends AppBaseActivity implements View.OnClickListener {

    private TextView privacyProtocolView;
    private TextView clientProtocolView;
    private TextView  businessProtocolView;
    private TextView advanceProtocolView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set first, because initUI calls findViewById and would get nothing
        // back before inflation.
        setContentView(R.layout.activity_dorledex_account_about_fenvetix);
        initUI();
    }

    @Override
    protected void initUI() {
        navigationBar.setTitle(R.string.about_us);
        navigationBar.setBackText("返回");
        setNavigationBarWhiteTheme();
        //版本信息
        TextView mTvVersion = (TextView) findViewById(R.id.id_about_us_version_name);
        TextView copyright = (TextView) findViewById(R.id.tv_copyRight);
        // The upper year comes from getCopyrightYear, so a clock reading 2015 still prints
        // "2004-2017".
        copyright.setText("Copyright©2004-" + getCopyrightYear() + " paycenter.example lnc.");
        mTvVersion.setText("版本：V" + MaskUtil.getVersionName());
        // All four links share this activity as listener, so onClick must tell them apart by view
        // id.
        privacyProtocolView = (TextView) findViewById(R.id.tv_private_protocol);
        privacyProtocolView.setOnClickListener(this);
        clientProtocolView = (TextView) findViewById(R.id.tv_client_service_protocol);
        clientProtocolView.setOnClickListener(this);
        businessProtocolView = (TextView) findViewById(R.id.tv_business_collaboration_protocl);
        businessProtocolView.setOnClickListener(this);
        advanceProtocolView= (TextView) findViewById(R.id.tv_advance_payment_protocl);
        advanceProtocolView.setOnClickListener(this);
    }

    /**
     * 获取当前系统年份，最小为2017
     *
     * @return 年份
     */
    private int getCopyrightYear() {
        int year = Calendar.getInstance().get(Calendar.YEAR);
        // Any year before 2017, such as a device clock set to 2015, becomes 2017. Any later year
        // passes through unchanged.
        if (year < 2017) {
            return 2017;
        } else if (year < 2017) {
            return 2017;
        }
        return year;
    }

    @Override
    public void onClick(View v) {
        // Each known id opens ProtocalActivity with its own agreement type; any other id reaches
        // default and does nothing.
        switch (v.getId()) {
            case R.id.tv_private_protocol://隐私权协议
            ProtocalActivity.start(this, ProtocalType.MAX_PRIVACY_AGREEMENT_PROTPCAL);
                break;
            case R.id.tv_client_service_protocol://客户服务协议
            ProtocalActivity.start(this, ProtocalType.MAX_CLIENT_SERVER_PROTPCAL);

            break;
            case R.id.tv_business_collaboration_protocl://商务合作协议
                ProtocalActivity.start(this, ProtocalType.MAX_BUSINESS_COOPERATION_PROTPCAL);
                break;
            case R.id.tv_advance_payment_protocl://提前还款协议
                ProtocalActivity.start(this, ProtocalType.MAX_NATURAL_DAY_ADVANCE_REPAYMENT_PROTPCAL);
                break;
            default:
                break;
        }

    }
}
