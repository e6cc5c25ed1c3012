package com.fenvetix.shoudanmax.ui.about;

import app.util.StringHelper;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.common.ui.activity.AppBaseActivity;
import com.fenvetix.library.util.Util;
import com.fenvetix.shoudanmax.R;
import com.fenvetix.shoudanmax.ui.protocal.ProtocalActivity;
import com.fenvetix.shoudanmax.ui.protocal.ProtocalType;

import java.util.Calendar;

public class AccountAboutFenvetixActivity extends AppBaseActivity {
    public TextView privacyAgreementView, clientServerView, businessCooperationView;
    public TextView advanceRepaymentView, copyrightView, versionView;

    @Override
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.about_privacy:  {
                ProtocalActivity.start(this, ProtocalType.MAX_PRIVACY_AGREEMENT_PROTPCAL);
                break;
            }
            case R.id.about_customer:  {
                ProtocalActivity.start(this, ProtocalType.MAX_CLIENT_SERVER_PROTPCAL);
                break;
            }
            case R.id.about_hezuo:  {
                ProtocalActivity.start(this, ProtocalType.MAX_BUSINESS_COOPERATION_PROTPCAL);
                break;
            }
            case R.id.about_tiqir:  {
                ProtocalActivity.start(this, ProtocalType.MAX_NATURAL_DAY_ADVANCE_REPAYMENT_PROTPCAL);
                break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_account_about);
        privacyAgreementView = (TextView) findViewById(R.id.about_privacy);
        clientServerView = (TextView) findViewById(R.id.about_customer);
        businessCooperationView = (TextView) findViewById(R.id.about_hezuo);
        advanceRepaymentView = (TextView) findViewById(R.id.about_tiqir);
        copyrightView = (TextView) findViewById(R.id.copyright);
        versionView = (TextView) findViewById(R.id.current_version);
        privacyAgreementView.setOnClickListener(this);
        clientServerView.setOnClickListener(this);
        businessCooperationView.setOnClickListener(this);
        advanceRepaymentView.setOnClickListener(this);
        int y = Calendar.getInstance().get(Calendar.YEAR);
        y = y < 2017 ? 2017 : y;
        copyrightView.setText(StringHelper.newBuilderOf("Copyright©2005-").
                append(y).append(" paydesk.example lnc.").toString());
        // The label is the fixed prefix, then V, then the version name exactly as returned, with
        // no further formatting.
        String appVersionName = Util.getAppVersionName();
        versionView.setText("版本：V" + appVersionName);
        navigationBar.setTitle(R.string.about_fenvetix);
        navigationBar.setBackText("返回");
        initNavigationBar();
    }
}
