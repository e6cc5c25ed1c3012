/*
 * Holds one merchant authentication record as plain fields with getter and setter pairs, which
 * fastjson uses to fill an instance from the stored JSON when AuthInfo_Max.updateAuthInfo runs.
 */
package com.fenvetix.shoudanmax.bean.data;

public class AuthInfo {
	private int authCreditCardCount;//已认证信用卡数量
	private String busLicno;//营业执照
	private String createDate;//创建日期
	/**
	 * The long times and the string dates are separate fields filled from the JSON as they come;
	 * nothing here keeps the two forms in step.
	 */
	private long createTime;//创建时间
	/**
	 * Status flags are strings rather than booleans, so whatever text the stored JSON holds is
	 * kept unchanged.
	 */
	private String isAuthBusLicno;	//是否已经认证营业执照
	/**
	 * AuthInfo_Max.isBiopsy treats only the exact string "00" as done; null or any other text
	 * counts as not done.
	 */
	private String isBiopsy;//是否活检过
	private String merId;//商户ID
	private String updateDate;//更新日期
	private long updateTime;//更新时间
	private String userId;//用户id
	
	public int getAuthCreditCardCount() {
		return authCreditCardCount;
	}
	public String getBusLicno() {
		return busLicno;
	}
	public String getCreateDate() {
		return createDate;
	}
	public long getCreateTime() {
		return createTime;
	}
	public String getIsAuthBusLicno() {
		return isAuthBusLicno;
	}
	public String getIsBiopsy() {
		return isBiopsy;
	}
	public String getMerId() {
		return merId;
	}
	public String getUpdateDate() {
		return updateDate;
	}
	public long getUpdateTime() {
		return updateTime;
	}
	public String getUserId() {
		return userId;
	}
	public void setAuthCreditCardCount(int authCreditCardCount) {
		this.authCreditCardCount = authCreditCardCount;
	}
	public void setBusLicno(String busLicno) {
		this.busLicno = busLicno;
	}
	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}
	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}
	public void setIsAuthBusLicno(String isAuthBusLicno) {
		this.isAuthBusLicno = isAuthBusLicno;
	}
	public void setIsBiopsy(String isBiopsy) {
		this.isBiopsy = isBiopsy;
	}
	public void setMerId(String merId) {
		this.merId = merId;
	}
	public void setUpdateDate(String updateDate) {
		this.updateDate = updateDate;
	}
	public void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
}
