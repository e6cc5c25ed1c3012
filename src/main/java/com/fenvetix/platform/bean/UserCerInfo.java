/*
 * Holds a user's certification level and the results of the face, business-license and credit-card
 * checks. initCerInfo builds it from a server JSON reply, and callers then query it through
 * isFacePass, isBusLicensePass and creditPassCount. The status flags are kept as the server's
 * strings and become booleans only by comparison with "00". Every instance copies the login name
 * of the current session user when constructed. ApplicationEx must therefore already be created in
 * the main process with a user in its session, or construction throws a NullPointerException.
 */
package com.fenvetix.platform.bean;

import android.text.TextUtils;

import com.fenvetix.platform.common.ApplicationEx;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class UserCerInfo implements Serializable{

    /**
     * Constants for callers to pick from; no code in this class reads them.
     */
    public enum FaceDetection{
        LOAN,
        D0,
        OneDayLoan,
        V_Upgrade,
        MV_Upgrade,
        businessLicense_checkFace,
        creditCardAuthentication_checkFace,
        userInfo_checkFace,
        receiveMoney_FaceCheck,
        SwiperCard,
        Register

    }

    /**
     * 级别
     */
    private String level;
    /**
     * 描述
     */
    private String levelName;
    /**
     * 是否做过人脸识别，00:是
     */
    private String isBiopsy;
    /**
     * 认证信用卡的张数
     */
    private int authCreditCardCount;
    /**
     * 是否做过营业执照认证，00:是
     */
    private String isAuthBusLicno;

    private String userId;
    private String merId;
    /**
     * 营业执照
     */
    private String busLicno;

    /**
     * Evaluated on every construction, including inside initCerInfo, so it needs a live
     * application instance and a session user at that moment.
     */
    private String loginName = ApplicationEx.getInstance()
            .getUser_2().getLoginName();

    private String createData;
    private String createTime;
    private String updateDate;
    private String updateTime;

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public String getIsBiopsy() {
        return isBiopsy;
    }

    public void setIsBiopsy(String isBiopsy) {
        this.isBiopsy = isBiopsy;
    }

    public int getAuthCreditCardCount() {
        return authCreditCardCount;
    }

    public void setAuthCreditCardCount(int authCreditCardCount) {
        this.authCreditCardCount = authCreditCardCount;
    }

    public String getIsAuthBusLicno() {
        return isAuthBusLicno;
    }

    public void setIsAuthBusLicno(String isAuthBusLicno) {
        this.isAuthBusLicno = isAuthBusLicno;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getMerId() {
        return merId;
    }

    public void setMerId(String merId) {
        this.merId = merId;
    }

    public String getBusLicno() {
        return busLicno;
    }

    public void setBusLicno(String busLicno) {
        this.busLicno = busLicno;
    }


    /**
     * 是否经过人脸识别 00:是
     */
    public boolean isFacePass(){
        // TextUtils.equals accepts null, so an unset flag, as after a reply without
        // certificateInfo, yields false rather than an exception.
        if (TextUtils.equals(getIsBiopsy(), "00")){
            return true;
        }
        return false;
    }

    /**
     * 是否做过营业执照认证，00:是
     */
    public boolean isBusLicensePass(){
        // Only the exact string "00" counts as passed; null, empty or any other code gives false.
        if (TextUtils.equals(getIsAuthBusLicno(), "00")){
            return true;
        }
        return false;
    }

    /**
     * 通过信用卡认证的张数
     */
    public int creditPassCount(){
        int count=0;
        // Negative counts are clamped to zero: a stored -1 gives 0, a stored 3 gives 3.
        if (getAuthCreditCardCount()>0){
            count = getAuthCreditCardCount();
        }
        return count;
    }

    @Override
    public String toString() {
        // busLicno and loginName are not included in the text.
        return "UserCerInfo{" +
                "level='" + level + '\'' +
                ", levelName='" + levelName + '\'' +
                ", isBiopsy='" + isBiopsy + '\'' +
                ", authCreditCardCount='" + authCreditCardCount + '\'' +
                ", isAuthBusLicno='" + isAuthBusLicno + '\'' +
                ", userId='" + userId + '\'' +
                ", merId='" + merId + '\'' +
                ", createData='" + createData + '\'' +
                ", createTime='" + createTime + '\'' +
                ", updateDate='" + updateDate + '\'' +
                ", updateTime='" + updateTime + '\'' +
                '}';
    }

    /**
     * Level fields are read from the top level of the reply; the certificate fields come from the
     * nested certificateInfo object.
     */
    public static UserCerInfo initCerInfo(JSONObject json){
        UserCerInfo userCerInfo = new UserCerInfo();
        userCerInfo.setLevel(json.optString("level"));
        userCerInfo.setLevelName(json.optString("levelName"));

        JSONObject cer = null;
        try {
            // getJSONObject throws when the key is absent or is not an object; the exception is
            // only printed and cer stays null.
            cer = json.getJSONObject("certificateInfo");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // 没有认证信息时只返回级别
        if (cer != null) {
            userCerInfo.setMerId(cer.optString("merId", ""));
            // optInt falls back to 0 when the key is missing or not numeric.
            userCerInfo.setAuthCreditCardCount(cer.optInt("authCreditCardCount", 0));
            userCerInfo.setIsAuthBusLicno(cer.optString("isAuthBusLicno", ""));
            userCerInfo.setUserId(cer.optString("userId", ""));
            userCerInfo.setIsBiopsy(cer.optString("isBiopsy", ""));
            userCerInfo.setBusLicno(cer.optString("busLicno", ""));
        }

        return userCerInfo;
    }

}
