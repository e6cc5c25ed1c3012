package com.fenvetix.shoudanmax.ui.more;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.common.ui.activity.AppBaseActivity;
import com.common.ui.bean.CommonAdverBean;
import com.fenvetix.library.util.LklPreferences;
import com.fenvetix.library.util.Logger;
import com.fenvetix.library.util.ToastUtil;
import com.fenvetix.library.util.Util;
import com.fenvetix.shoudanmax.R;
import com.fenvetix.shoudanmax.dorledex.DorneLixActivity;
import com.module.base.config.NativeType;

import java.util.ArrayList;
import java.util.List;

import app.navigation.NativeNavigator;

/**
 * 更多 (moved here from activityMax.more.MoreActivity onto the new base page and router)
 */
public class MoreActivity extends AppBaseActivity {

    private TextView signOffText;//注销

    private List<CommonAdverBean> adList = new ArrayList<CommonAdverBean>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_more);

        titleBar.setTitle("更多");
        titleBar.setBackText("返回");
        setNavigationBarWhiteTheme();
        initView();
    }

    public void initView() {
        findViewById(R.id.itv_passwd).setOnClickListener(this);// 钱包密码管理
        findViewById(R.id.itv_help).setOnClickListener(this);// 帮助
        findViewById(R.id.itv_keep).setOnClickListener(this);// 收款码维护
        findViewById(R.id.itv_about).setOnClickListener(this);// 关于我们
        findViewById(R.id.itv_privacy).setOnClickListener(this);// 隐私政策
        findViewById(R.id.tv_out).setOnClickListener(this);// 退出

        signOffText = (TextView) findViewById(R.id.itv_sign_off);
        signOffText.setOnClickListener(this);
    }

    @Override
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.itv_passwd:// 钱包密码管理
                NativeNavigator.getInstance().openNativeType(this, NativeType.PASSWORD_MANAGE);
                break;
            case R.id.itv_help:// 帮助
                NativeNavigator.getInstance().openNativeType(this, NativeType.HELP);
                break;
            case R.id.itv_keep:// 收款码维护
                NativeNavigator.getInstance().openNativeType(this, NativeType.KEEP);
                break;
            case R.id.itv_about:// 关于我们
                NativeNavigator.getInstance().openNativeType(this, NativeType.ABOUT);
                break;
            case R.id.itv_privacy:// 隐私政策
                NativeNavigator.getInstance().openNativeType(this, NativeType.PRIVACY);
                break;
            case R.id.tv_out:// 退出
                NativeNavigator.getInstance().openNativeType(this, NativeType.LOG_OUT);
                break;

            case R.id.itv_sign_off://注销
                handleSignOffClick();

            default:
                break;
        }
    }

    /**
     * 处理注销按钮点击
     */
    private void handleSignOffClick() {
        // The sign-off entry is the first WIPE_OUT item of the ad data cached for this version.
        // Every path except a successful open ends in the "系统繁忙" toast.
        String adJson = LklPreferences.getInstance().getString("Version" + Util.getVersionCode());
        Logger.print("WIPE_OUT:" + adJson);

        try {
            JSONObject json = JSON.parseObject(adJson);
            JSONArray wipeOut = json.getJSONArray("WIPE_OUT");
            adList.clear();
            adList.addAll(JSON.parseArray(wipeOut.toJSONString(), CommonAdverBean.class));
            if (adList.size() > 0 && adList.get(0).getAdTitle().length() > 0 && adList.get(0).getAdUrl().length() > 0) {
                signOffText.setText(adList.get(0).getAdTitle());
                startActivity(new Intent(this, DorneLixActivity.class)
                        .putExtra("title", adList.get(0).getWebTitle())
                        .putExtra("url", adList.get(0).getAdUrl()));
                return;
            }
            ToastUtil.toast(this, "系统繁忙");
        } catch (Exception e) {
            Logger.print("三方授权解析广告数据异常：" + e.toString());
            ToastUtil.toast(this, "系统繁忙");
        }
    }
}
