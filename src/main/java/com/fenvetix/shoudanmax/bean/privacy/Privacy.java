/*
 * Holds five text fields describing an agreement. They are set together through the only
 * constructor, can be changed one by one through setters, and are printed through toString. The
 * class is Serializable, so instances can be written into and read back from Java serialization
 * streams.
 */
package com.fenvetix.shoudanmax.bean.privacy;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java computes one from the class shape; adding, removing or
 * retyping members changes it and makes previously serialized instances fail to deserialize.
 */
public class Privacy implements Serializable {
    private String agreementId;
    private String agreementUrl;
    private String agreementVersion;
    private String agreementName;
    private String agreementTitle;

    /**
     * No no-argument constructor exists, so every field must be supplied at creation; null
     * arguments are stored as they are.
     */
    public Privacy(String agreementId, String agreementUrl, String agreementVersion, String agreementName, String agreementTitle) {
        this.agreementId = agreementId;
        this.agreementUrl = agreementUrl;
        this.agreementVersion = agreementVersion;
        this.agreementName = agreementName;
        this.agreementTitle = agreementTitle;
    }

    public String getAgreementId() {
        return agreementId;
    }

    public void setAgreementId(String agreementId) {
        this.agreementId = agreementId;
    }

    public String getAgreementUrl() {
        return agreementUrl;
    }

    public void setAgreementUrl(String agreementUrl) {
        this.agreementUrl = agreementUrl;
    }

    public String getAgreementVersion() {
        return agreementVersion;
    }

    public void setAgreementVersion(String agreementVersion) {
        this.agreementVersion = agreementVersion;
    }

    public String getAgreementName() {
        return agreementName;
    }

    public void setAgreementName(String agreementName) {
        this.agreementName = agreementName;
    }

    public String getAgreementTitle() {
        return agreementTitle;
    }

    public void setAgreementTitle(String agreementTitle) {
        this.agreementTitle = agreementTitle;
    }

    @Override
    public String toString() {
        // Wraps each value in single quotes, and a null field prints as the text null, so a null
        // agreementId gives Privacy{agreementId='null', ...}, with the other four fields following
        // in constructor order.
        StringBuilder sb = new StringBuilder("Privacy{");
        sb.append("agreementId='").append(agreementId).append('\'');
        sb.append(", agreementUrl='").append(agreementUrl).append('\'');
        sb.append(", agreementVersion='").append(agreementVersion).append('\'');
        sb.append(", agreementName='").append(agreementName).append('\'');
        sb.append(", agreementTitle='").append(agreementTitle).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
