/*
 * Holds one advertisement entry and exposes it through AdInfo, mapping the ad image to imagePath,
 * the ad URL to url and the share value to share.
 */
package com.common.ui.bean;

import ad.AdInfo;

/**
 *       通用广告信息
 */
public class CommonAdverBean implements AdInfo{
	private String title;
	
	private String urlType;
	
	private String webTitle;
	
	private String summary;
	
	private String url;

	private  String share;

	private String message;
	
	private  String imagePath;

	private String idx;

	private boolean isShare;

	private boolean isDisabled;

	private String adsId;

    public CommonAdverBean() {

    }

    /**
     * The title argument goes into webTitle, not title, so getAdTitle returns null for an object
     * built this way until setTitle is called.
     */
    public CommonAdverBean(String url, String title) {
        this.url = url;
        this.webTitle = title;
    }

	public String getAdTitle() {
		return title;
	}

	/**
	 * Always empty; no body text is stored for an ad.
	 */
	public String getAdContent() {
		return "";
	}

	/**
	 * Always 0 regardless of idx; the parsed index is available only through getIdx.
	 */
	public int getAdIdx() {
		return 0;
	}

	public String getDorneLixUrl() {
		return share;
	}

	public String getAdImageUrl() {
		return getImagePath();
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

	
	public String getUrlType() {
		return urlType;
	}

	public void setUrlType(String urlType) {
		this.urlType = urlType;
	}

	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}


	public String getAdsId() {
		return adsId;
	}

	/**
	 * Parses idx on each call, so "2" gives 2, while a null or non-numeric idx throws
	 * NumberFormatException.
	 */
	public int getIdx() {
		return Integer.parseInt(idx);
	}

	public void setIdx(String idx) {
		this.idx = idx;
	}

	public boolean isIsShare() {
		return isShare;
	}

	public void setIsShare(boolean isShare) {
		this.isShare = isShare;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setWebTitle(String webTitle) {
		this.webTitle = webTitle;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setShare(String share) {
		this.share = share;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public boolean isIsDisabled() {
		return isDisabled;
	}

	public void setIsDisabled(boolean disabled) {
		isDisabled = disabled;
	}

	public void setAdsId(String adsId) {
		this.adsId = adsId;
	}
}
