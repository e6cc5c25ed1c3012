/*
 * Screens pass these name constants to onEvent of the single lazily created instance. The name is
 * the only data each report carries, and both other Analytics.reportEvent arguments are null.
 */
package com.fenvetix.platform.statistic;

import android.content.Context;

import com.fenvetix.analytics.Analytics;
import com.fenvetix.library.util.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 运营埋点：事件名与上报。Events are kept in order of arrival (events), written to the log and reported
 * through the analytics (Analytics, numbered by its session and sequence).
 */
public class StatisticConfig {
    public static final String EVENT_SPLASH = "启动页";
    /**
     * Format strings: callers fill the %s with String.format before reporting, so one constant
     * yields several distinct event names.
     */
    public static final String AD_SHOW_FORMAT = "展示广告%s";
    public static final String ACCOUNT_INFO_EVENT = "商户信息";
    public static final String REGISTER_SUCCESS = "注册成功";
    public static final String MERCHANT_OPEN_STEP_1 = "商户开通-第一步";
    public static final String MERCHANT_OPEN_STEP_2 = "商户开通-第二步";
    public static final String MERCHANT_OPEN_STEP_3 = "商户开通-第三步";
    public static final String shareMessageFormat = "-邀请有礼-分享到%s";
    public static final String webTransStatisticCode = "网页交易";
    /**
     * These result events come in pairs. Each _ALT name inserts one extra segment after the plain
     * name's prefix, and the two spellings are reported as separate events.
     */
    public static final String COLLECTION_DEFAULT_EVENT = "收款-结果";
    public static final String COLLECTION_AD_SHOWN_EVENT = "收款-结果-展示广告";
    public static final String COLLECTION_AD_SKIPPED_EVENT = "收款-结果-跳过广告";
    public static final String COLLECTION_AD_DISMISSED_EVENT = "收款-结果-关闭广告";
    public static final String COLLECTION_DEFAULT_EVENT_ALT = "收款-结果-完成";
    public static final String COLLECTION_AD_SHOWN_EVENT_ALT = "收款-结果-完成-展示广告";
    public static final String COLLECTION_AD_SKIPPED_EVENT_ALT = "收款-结果-完成-跳过广告";
    public static final String COLLECTION_AD_DISMISSED_EVENT_ALT = "收款-结果-完成-关闭广告";
    public static final String REVOCATION_DEFAULT_EVENT = "撤销-结果";
    public static final String REVOCATION_AD_SKIPPED_EVENT = "撤销-结果-跳过广告";
    public static final String REVOCATION_DEFAULT_EVENT_ALT = "撤销-结果-完成";
    public static final String REVOCATION_AD_SKIPPED_EVENT_ALT = "撤销-结果-完成-跳过广告";
    public static final String PAYBACK_HAS_AD = "还款-结果-有广告";
    public static final String PAYBACK_AD_SHOWN = "还款-结果-展示广告";
    public static final String PAYBACK_AD_CLICKED = "还款-结果-点击广告";
    public static final String PAYBACK_AD_CLOSED = "还款-结果-关闭广告";
    public static final String PAYBACK_AD_DISMISSED = "还款-结果-跳过广告";

    public static StatisticConfig instance;
    /**
     * Entries are appended under the instance lock; nothing in this class removes them.
     */
    public final List<String> events = new ArrayList<>();

    public static synchronized StatisticConfig getInstance() {
        if (instance == null) {
            instance = new StatisticConfig();
        }
        return instance;
    }

    /**
     * synchronized keeps the list append, the log line and the Analytics call in the same order
     * across threads.
     */
    public synchronized void onEvent(String event, Context context) {
        events.add(event);
        Logger.d("statistic", event);
        Analytics.reportEvent(event, null, null);
    }
}
