/*
 * Describes one app menu entry and implements AdInfo, so it can be passed wherever ad items are
 * expected. The AdInfo methods map onto the menu fields: the ad image is icon, the ad URL is url,
 * the share value comes from share and the index comes from parsing idx.
 */
package com.common.ui.bean;

import ad.AdInfo;

import app.util.StringHelper;
import app.util.TextHelper;

/**
 *       应用菜单项
 */
public class AppMenuBean implements AdInfo {
    // 标题
    private String title;

    // 定义页面使用的标题
    private String webTitle;

    // 概要信息
    private String summary;

    // 是否可以进行分享
    private boolean isShare;

    /**
     * 分享内容地址
     */
    private String share;
    /**
     * 地址类型
     */
    private String urlType;

    /**
     * 链接地址
     */
    private String url;
    /**
     * 索引号
     */
    private String idx;
    /**
     * 图标
     */
    private String icon;
    private String badge;
    //是否显示
    private boolean isShow;
    //是否不可用
    private boolean isDisabled;
    //消息
    private String message;
    //业务ID
    private String busId;

    public AppMenuBean() {
        super();
    }

    /**
     * orderNo is stored as idx, and the title fills both title and webTitle.
     */
    public AppMenuBean(String title, String url, String icon, String orderNo) {
        this.title = title;
        this.webTitle = title;
        this.url = url;
        this.idx = orderNo;
        this.icon = icon;
    }

    /**
     * Parses idx on each call, so "3" gives 3, while a null or non-numeric idx throws
     * NumberFormatException.
     */
    public int getAdIdx() {
        return Integer.parseInt(idx);
    }

    public String getAdTitle() {
        return title;
    }

    /**
     * Always empty; menu entries carry no ad body text.
     */
    public String getAdContent() {
        return "";
    }

    /**
     * Returns the share string, the same value that getShare returns.
     */
    public String getDorneLixUrl() {
        return share;
    }

    public String getAdImageUrl() {
        return getIcon();
    }

    @Override
    public String getAdUrl() {
        return url;
    }

    @Override
    public String getWebTitle() {
        return webTitle;
    }

    public String getSummary() {
        return summary;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public String toString() {
        // Lists every field in a fixed order. StringHelper.newBuilderOf supplies the opening text,
        // and TextHelper.appendChars is handed busId, a quote and the closing brace to finish it.
        StringBuilder builder = StringHelper.newBuilderOf("AppMenuBean{title='");
        builder.append(this.title).append('\'').append(", webTitle='");
        builder.append(this.webTitle).append('\'').append(", summary='");
        builder.append(this.summary).append('\'').append(", isShare=");
        builder.append(this.isShare);
        builder.append(", share='");
        builder.append(this.share).append('\'').append(", urlType='");
        builder.append(this.urlType).append('\'').append(", url='");
        builder.append(this.url).append('\'').append(", idx='");
        builder.append(this.idx).append('\'').append(", icon='");
        builder.append(this.icon).append('\'').append(", badge='");
        builder.append(this.badge).append('\'').append(", isShow=");
        builder.append(this.isShow);
        builder.append(", isDisabled=");
        builder.append(this.isDisabled);
        builder.append(", message='");
        builder.append(this.message).append('\'').append(", busId='");
        return TextHelper.appendChars(builder, this.busId, '\'', '}');
    }

    public String getUrlType() {
        return urlType;
    }

    public String getIcon() {
        return icon;
    }

    public String getBadge() {
        return badge;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getIdx() {
        return idx;
    }

    public void setIdx(String idx) {
        this.idx = idx;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setBadge(String badge) {
        this.badge = badge;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    public String getShare() {
        return share;
    }

    public boolean isShare() {
        return isShare;
    }

    /**
     * Two overloads share this name: the String one sets the share address and the boolean one
     * sets the isShare flag. setShare(null) resolves to this String overload.
     */
    public void setShare(String share) {
        this.share = share;
    }

    /**
     * Sets only the flag read by isShare; the share string is left untouched.
     */
    public void setShare(boolean share) {
        isShare = share;
    }

    public void setWebTitle(String webTitle) {
        this.webTitle = webTitle;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setUrlType(String urlType) {
        this.urlType = urlType;
    }

    public boolean isDisabled() {
        return isDisabled;
    }

    public void setDisabled(boolean disabled) {
        isDisabled = disabled;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getBusId() {
        return busId;
    }

    public void setBusId(String busId) {
        this.busId = busId;
    }

}
