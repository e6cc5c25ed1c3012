/*
 * Privacy hub screen with three rows. The system-permission row opens PermissionListActivity, and
 * the privacy-policy row opens ProtocalActivity with the privacy agreement type. The third-party
 * row reads the ad JSON cached on the application object and parses its PEEPERS array into adList.
 * It starts DorneLixActivity only when the first entry has a non-empty title and URL; every other
 * outcome shows a busy toast.
 */
package com.fenvetix.shoudanmax.activityMax.privacy;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.fenvetix.library.util.Logger;
import com.fenvetix.platform.common.ApplicationEx;
import com.fenvetix.shoudanmax.R;
import com.common.ui.activity.AppBaseActivity;
import com.fenvetix.shoudanmax.activityMax.protocal.ProtocalActivity;
import com.fenvetix.shoudanmax.activityMax.protocal.ProtocalType;
import com.fenvetix.shoudanmax.dorledex.DorneLixActivity;
import com.fenvetix.shoudanmax.base.AdForPointerBean;
import com.fenvetix.shoudanmax.bll.AdDownloadManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class PrivacyActivity extends AppBaseActivity {

    /**
     * 系统权限栏目
     */
    private TextView systemPermissionTitle;
    private TextView systemPermissionContent;
    private ImageView systemPermissionIcon;
    private RelativeLayout systemPermissionLayout;

    /**
     * 第三方权限栏目
     */
    private TextView authAccessTitle;
    private TextView authAccessContent;
    private ImageView authAccessIcon;
    private RelativeLayout thirdAccessLayout;

    /**
     * 隐私政策栏目
     */
    private TextView privacyPolicyTitle;
    private TextView privacyPolicyContent;
    private RelativeLayout privacyPolicyLayout;

    /**
     * Filled by openDorneLix; only the first entry is read.
     */
    protected List<AdForPointerBean> adList = new ArrayList<AdForPointerBean>();

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
        initView();
        navigationBar.setTitle("隐私");
        navigationBar.setBackText("返回");
        setNavigationBarWhiteTheme();
    }

    private void initView() {
        systemPermissionTitle = (TextView) findViewById(R.id.tv_system_permission_title);
        systemPermissionContent = (TextView) findViewById(R.id.tv_system_permission_content);
        systemPermissionIcon = (ImageView) findViewById(R.id.iv_system_permission);
        systemPermissionLayout = (RelativeLayout) findViewById(R.id.rl_system_permission);
        authAccessTitle = (TextView) findViewById(R.id.tv_auth_access_title);
        authAccessContent = (TextView) findViewById(R.id.tv_auth_access_content);
        authAccessIcon = (ImageView) findViewById(R.id.iv_auth_access);
        thirdAccessLayout = (RelativeLayout) findViewById(R.id.rl_third_access);
        privacyPolicyTitle = (TextView) findViewById(R.id.tv_privacy_policy_title);
        privacyPolicyContent = (TextView) findViewById(R.id.tv_privacy_policy_content);
        privacyPolicyLayout = (RelativeLayout) findViewById(R.id.rl_privacy_policy);

        // All three rows use this activity as their listener, and onClick tells them apart by view
        // id.
        systemPermissionLayout.setOnClickListener(this);
        thirdAccessLayout.setOnClickListener(this);
        privacyPolicyLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rl_system_permission:
                startActivity(new Intent(this, PermissionListActivity.class));
                break;
            case R.id.rl_third_access:
                openDorneLix();
                break;
            case R.id.rl_privacy_policy:
                // Opens the agreement screen for the privacy agreement type.
                ProtocalActivity.open(this, ProtocalType.MAX_PRIVACY_AGREEMENT_PROTPCAL);
                break;
        }
    }

    /**
     * 打开第三方授权广告页
     */
    private void openDorneLix() {
        // Read from the application object on each tap, so the latest cached ad data is used.
        String adJsonData = ApplicationEx.getInstance().getAdJson();
        Logger.print("PrivacyAdDate:" + adJsonData);
        try {
            JSONObject obj = new JSONObject(adJsonData);

            JSONObject messages = null;
            // Without a messages key, nothing is parsed and control falls through to the busy
            // toast.
            if (obj.has("messages")) {
                messages = obj.optJSONObject("messages");
                // Cleared first so that repeated taps replace the list instead of appending to it.
                adList.clear();

                // If the PEEPERS key is missing, optJSONArray returns null and the toString call
                // throws; the catch below turns that into the busy toast.
                adList.addAll(JSON.parseArray(
                        messages.optJSONArray(AdDownloadManager.adType.PEEPERS.getValue()).toString(),
                        AdForPointerBean.class));

                if (adList.size() > 0) {
                    // Both the ad title and the ad URL must be non-empty; if either is null, the
                    // length call throws and is caught below.
                    if (adList.get(0).getAdTitle().length() > 0 && adList.get(0).getAdUrl().length() > 0) {
                        startActivity(new Intent(PrivacyActivity.this, DorneLixActivity.class).
                                putExtra("title", adList.get(0).getWebTitle()).
                                putExtra("url", adList.get(0).getAdUrl()));
                        // Returning here is the only path that skips the toast; for example, an
                        // empty array gives size 0 and reaches it.
                        return;
                    }
                }
            }
            toast("系统繁忙");
        } catch (Exception e) {
            // Any failure, from malformed JSON to a missing field, is logged with the exception
            // text and shown as the same busy toast.
            Logger.print("三方授权解析广告数据异常：" + e.toString());
            toast("系统繁忙");
        }
    }
}
