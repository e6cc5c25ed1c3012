package com.fenvetix.shoudanmax.bean.advertise;

import ad.AdInfo;

/**
 * Plain holder whose getAd* methods return its own fields under the names used by AdInfo.
 */
public class SuspensionBean implements AdInfo {

    private String title;
    private String webTitle;
    private String summary;
    private boolean isShare;
    private String share;
    private String urlType;
    private String url;
    private String idx;
    private String adsId;
    private String imagePath;
    private boolean isDisabled;
    private String message;

    /**
     * Parses idx on every call. For example, "3" gives 3. A null, empty or non-numeric idx such as
     * "3a" throws NumberFormatException.
     */
    public int getAdIdx() {
        return Integer.parseInt(idx);
    }

    /**
     * Returns the same imagePath as getImagePath.
     */
    public String getAdImageUrl() {
        return imagePath;
    }

    /**
     * Returns the share string, not the isShare flag.
     */
    public String getDorneLixUrl() {
        return share;
    }

    public String getAdTitle() {
        return title;
    }

    @Override
    public String getAdUrl() {
        return url;
    }

    public String getAdsId() {
        return adsId;
    }

    public String getIdx() {
        return idx;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getMessage() {
        return message;
    }

    public String getShare() {
        return share;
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

    public String getUrlType() {
        return urlType;
    }

    @Override
    public String getWebTitle() {
        return webTitle;
    }

    public boolean isDisabled() {
        return isDisabled;
    }

    public boolean isShare() {
        return isShare;
    }

    public void setAdsId(String adsId) {
        this.adsId = adsId;
    }

    public void setDisabled(boolean disabled) {
        isDisabled = disabled;
    }

    public void setIdx(String idx) {
        this.idx = idx;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Two overloads with different targets: the boolean one sets isShare, the String one sets
     * share. A null argument resolves to the String overload.
     */
    public void setShare(boolean share) {
        isShare = share;
    }

    public void setShare(String share) {
        this.share = share;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUrlType(String urlType) {
        this.urlType = urlType;
    }

    public void setWebTitle(String webTitle) {
        this.webTitle = webTitle;
    }

    /**
     * Lists every field, and null ones appear as the text null.
     */
    @Override
    public String toString() {
        return "SuspensionBean{" +
                "title='" + title + '\'' +
                ", webTitle='" + webTitle + '\'' +
                ", summary='" + summary + '\'' +
                ", isShare=" + isShare +
                ", share='" + share + '\'' +
                ", urlType='" + urlType + '\'' +
                ", url='" + url + '\'' +
                ", idx='" + idx + '\'' +
                ", adsId='" + adsId + '\'' +
                ", imagePath='" + imagePath + '\'' +
                ", isDisabled=" + isDisabled +
                ", message='" + message + '\'' +
                '}';
    }

    /**
     * Always returns an empty string, whatever summary or message hold.
     */
    public String getAdContent() {
        return "";
    }
}
