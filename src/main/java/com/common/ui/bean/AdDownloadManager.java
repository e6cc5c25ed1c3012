/*
 * Keeps one shared instance, created when the class loads, that holds an ad timing interval. Also
 * defines adType, the catalogue of ad positions with their keys, descriptions and fallback
 * drawables.
 */
package com.common.ui.bean;

import com.common.ui.R;

import app.protocol.SdkUtils;

/**
 *       广告下载管理器
 */
public class AdDownloadManager {
    private static AdDownloadManager ourInstance = new AdDownloadManager();
    public static final String LOCAL_ADS = "local_ads";
    /**
     * Defaults to 5; this class does not fix a unit for it.
     */
    private int interval = 5;

    private AdDownloadManager() {
    }

    public static AdDownloadManager getInstance() {
        return ourInstance;
    }

    public int getInterval() {
        return interval;
    }

    /**
     * Every call is logged, but values of 0 or below are then ignored, so setInterval(0) leaves
     * the previous value, e.g. 5, in place.
     */
    public void setInterval(int interval) {
        SdkUtils.logTracePair("getAdDate", "setTime:" + interval);
        if (interval <= 0) {
            return;
        }
        this.interval = interval;
    }

    /**
     * value repeats the constant's name as its key string. ad_default is a fallback drawable id,
     * or 0 where none is given; 0 is never a valid Android resource id.
     */
    public enum adType {

        CURTAIN_AD("CURTAIN_AD", "首页拉幕广告", 0),
        INDEX("INDEX", "客户端首页中部", R.drawable.lkl_pic_sy_banner),
        START_PAGE("START_PAGE", "启动页广告", 0),
        WIPE_OUT("WIPE_OUT", "注销", 0),
        MSG_CENTER("MSG_CENTER", "消息中心广告", R.drawable.lkl_pic_sy_banner),
        CONVENIENT_SERVICE("CONVENIENT_SERVICE", "便民业务广告", R.drawable.lkl_pic_sy_banner),
        DYNAMICS("DYNAMICS", "橙果动态页", R.drawable.lkl_pic_sy_banner),
        TRADE_RESULT("TRADE_RESULT", "交易结果页", R.drawable.pic_gg_banner),
        BINDING_RESTUT("BINDING_RESTUT", "绑卡结果页", R.drawable.lkl_pic_bind_result_banner),
        CREDIT_REPAY_RESULT("CREDIT_REPAY_RESULT", "信用卡还款", R.drawable.lkl_pic_sy_banner),
        INDEX_BUSINESS("INDEX_BUSINESS", "首页业务合作", R.drawable.lkl_pic_sy_banner),
        SUSPENSION("SUSPENSION", "首页悬浮广告", 0),
        ALL_BUSINESS("ALL_BUSINESS", "全部业务广告", R.drawable.lkl_pic_sy_banner),
        ALL_BUSINESS_SY("ALL_BUSINESS_SY", "收银", 0),
        ALL_BUSINESS_RIGHT("ALL_BUSINESS_RIGHT", "权益", 0),
        ALL_BUSINESS_JF("ALL_BUSINESS_JF", "积分", 0),
        ALL_BUSINESS_CONVENIENT("ALL_BUSINESS_CONVENIENT", "便民", 0);
        private String value;
        private String description;
        private int ad_default;

        adType(String value, String description, int ad_default) {
            this.value = value;
            this.description = description;
            this.ad_default = ad_default;
        }


        public int getAd_default() {
            return ad_default;
        }

        public String getDescription() {
            return description;
        }

        public String getValue() {
            return value;
        }
    }


}
