/*
 * Holds eight independent string values, each reached through a plain getter and setter pair with
 * no checks, conversion or defaults, so every field stays null until its setter is called.
 */
package com.fenvetix.shoudanmax.bean.mobilefinance;

public class FaceAuthResp {

    private String biopsyStatus;
    private String biopsyType;
    private String idcardNo;
    private String idcardResult;
    private String message;
    private String photoResult;
    /**
     * Similarity is kept as text rather than a number, so any caller that compares it against a
     * threshold has to parse it first and handle null or non-numeric text itself.
     */
    private String similarity;
    private String userName;

    public String getBiopsyStatus() {
        return biopsyStatus;
    }

    public void setBiopsyStatus(String biopsyStatus) {
        this.biopsyStatus = biopsyStatus;
    }

    public String getBiopsyType() {
        return biopsyType;
    }

    public void setBiopsyType(String biopsyType) {
        this.biopsyType = biopsyType;
    }

    public String getIdcardNo() {
        return idcardNo;
    }

    public void setIdcardNo(String idcardNo) {
        this.idcardNo = idcardNo;
    }

    public String getIdcardResult() {
        return idcardResult;
    }

    public void setIdcardResult(String idcardResult) {
        this.idcardResult = idcardResult;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getPhotoResult() {
        return photoResult;
    }

    public void setPhotoResult(String photoResult) {
        this.photoResult = photoResult;
    }

    public String getSimilarity() {
        return similarity;
    }

    public void setSimilarity(String similarity) {
        this.similarity = similarity;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
