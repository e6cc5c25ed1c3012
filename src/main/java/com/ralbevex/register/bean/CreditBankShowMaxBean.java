/*
 * Holds one bank entry of the supported-bank list: type, logo, name, creation date as text and as
 * a number, and a pinyin field. It can be filled from an org.json JSONObject through the second
 * constructor, or through the setters after the no-argument constructor. The getters read back
 * whichever way it was filled.
 */
package com.ralbevex.register.bean;

import org.json.JSONObject;

/**
 * app分页的银行列表
 *
 */
public class CreditBankShowMaxBean {
  
  private String bankType;
  private String bankLogo;
  private String bankName;
  private String createDate;
  private long createTime;
  private String pingYin;
  
  /** For JSON.parseArray, which fills the bean through its setters. */
  public CreditBankShowMaxBean() {
  }

  /**
   * A null object returns at once, leaving the strings null and createTime at 0.
   */
  public CreditBankShowMaxBean(JSONObject data) {
    if (data == null) {
      return;
    }
    // optString gives an empty string for a missing key, so a non-null object never leaves these
    // fields null.
    this.bankType = data.optString("bankType");
  
    this.bankLogo = data.optString("bankLogo");
  
    this.bankName = data.optString("bankName");
  
    this.createDate = data.optString("createDate");
  
    // optLong gives 0 when createTime is missing or cannot be read as a number.
    this.createTime = data.optLong("createTime");
  
    this.pingYin = data.optString("pingYin");
  }
  
  public String getBankLogo() {
    return bankLogo;
  }
  
  public String getBankName() {
    return bankName;
  }
  
  public String getBankType() {
    return bankType;
  }
  
  public String getCreateDate() {
    return createDate;
  }
  
  public long getCreateTime() {
    return createTime;
  }
  
  public String getPingYin() {
    return pingYin;
  }
  
  public void setBankLogo(String bankLogo) {
    this.bankLogo = bankLogo;
  }
  
  public void setBankName(String bankName) {
    this.bankName = bankName;
  }
  
  public void setBankType(String bankType) {
    this.bankType = bankType;
  }
  
  public void setCreateDate(String createDate) {
    this.createDate = createDate;
  }
  
  public void setCreateTime(long createTime) {
    this.createTime = createTime;
  }
  
  public void setPingYin(String pingYin) {
    this.pingYin = pingYin;
  }
}
