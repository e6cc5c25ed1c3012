/*
 * Shows the "更多" menu. Most rows open a native page of a given NativeType through NativeNavigator.
 * The sign-off row instead reads the ad config JSON held by ApplicationEx, shows the first
 * matching entry's title on the row and opens it in DorneLixActivity. adList is created once in
 * the constructor and is cleared and refilled on each sign-off click.
 */
package com.fenvetix.shoudanmax.ui.more;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.fenvetix.library.util.Logger;
import com.fenvetix.platform.common.ApplicationEx;
import com.fenvetix.shoudanmax.R;
import com.common.ui.activity.AppBaseActivity;
import com.fenvetix.shoudanmax.dorledex.DorneLixActivity;
import com.fenvetix.shoudanmax.base.AdForPointerBean;
import com.common.ui.bean.AdDownloadManager;
import com.module.base.config.NativeType;
import com.fenvetix.shoudanmax.ui.component.SingleLineTextView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import app.navigation.NativeNavigator;

/**
 * 更多
 */
public class MoreActivity extends AppBaseActivity implements View.OnClickListener {

    /**
     * Kept as a field so handleSignOffClick can replace its left text with the configured title.
     */
    private SingleLineTextView signOffText;//注销

    /**
     * Reused for every sign-off click and cleared before each parse, so entries from earlier
     * clicks do not pile up.
     */
    private List<AdForPointerBean> adList;


    /**
     * Created here so the list exists before any click.
     */
    public MoreActivity() {
        adList = new ArrayList<AdForPointerBean>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_more);

        initUI();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void initUI() {
        super.initUI();
        navigationBar.setTitle("更多");
        navigationBar.setBackText("返回");
        setNavigationBarWhiteTheme();
    }

    public void initView() {
        findViewById(R.id.itv_passwd).setOnClickListener(this);// 钱包密码管理
        findViewById(R.id.itv_help).setOnClickListener(this);// 帮助
        findViewById(R.id.itv_keep).setOnClickListener(this);// 收款码维护
        findViewById(R.id.itv_about).setOnClickListener(this);// 关于我们
        findViewById(R.id.itv_privacy).setOnClickListener(this);// 隐私政策
        findViewById(R.id.tv_out).setOnClickListener(this);// 退出

        signOffText = (SingleLineTextView) findViewById(R.id.itv_sign_off);
        // Unlike the other rows, this one is kept so its text can be changed later.
        signOffText.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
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

            // There is no break here, so control falls into default, which only breaks.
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
        // Reads the sign-off entry from the ad config JSON held by ApplicationEx and opens
        // DorneLixActivity for its first item. Every path except a successful open ends in the
        // "系统繁忙" toast. That includes a missing "messages" key, an empty list, an empty title or
        // URL, and any parse exception.
        String wipeOutJson = ApplicationEx.getInstance().getAdConfigJson();
        // Logs the raw config before parsing, so a bad payload can still be seen when the parse
        // fails.
        Logger.print("WIPE_OUT:" + wipeOutJson);

        try {
            JSONObject json = new JSONObject(wipeOutJson);
            if (json.has("messages")) {
                JSONObject jsonObject = json.optJSONObject("messages");
                adList.clear();
                // Parses the array stored under the WIPE_OUT key of "messages" into
                // AdForPointerBean items with fastjson.
                adList.addAll(JSON.parseArray(jsonObject.optJSONArray(AdDownloadManager.adType.WIPE_OUT.getValue()).toString(),AdForPointerBean.class));
                // Only the first entry is used, and it needs both a non-empty title and a
                // non-empty URL.
                if (adList.size() > 0 && adList.get(0).getAdTitle().length() > 0 && adList.get(0).getAdUrl().length() > 0) {
                    signOffText.setLeftText(adList.get(0).getAdTitle());
                    // The page title comes from the web title field, while the row shows the ad
                    // title.
                    startActivity(new Intent(this, DorneLixActivity.class)
                            .putExtra("title", adList.get(0).getWebTitle())
                            .putExtra("url", adList.get(0).getAdUrl()));
                    return;
                }
            }
            toast("系统繁忙");

        } catch (Exception e) {
            // Logs the exception text before showing the same toast as the other failure paths.
            Logger.print("三方授权解析广告数据异常：" + e.toString());
            toast("系统繁忙");
        }
    }

}
