/*
 * Serializable record of one agreement, holding its id, address, version, name and title. All five
 * are set in the constructor. Getters expose the address, name and title, and toString prints
 * every field.
 */
package com.fenvetix.shoudanmax.activityMax.privacy;

import java.io.Serializable;

/**
 * With no serialVersionUID declared, Java derives one from the class shape, so changing the fields
 * makes earlier serialized instances unreadable.
 */
public class Privacy implements Serializable {

    private String agreementId;
    private String agreementUrl;
    private String agreementVersion;
    private String agreementName;
    private String agreementTitle;

    public Privacy(String agreementId, String agreementUrl, String agreementVersion,
                   String agreementName, String agreementTitle) {
        this.agreementId = agreementId;
        this.agreementUrl = agreementUrl;
        this.agreementVersion = agreementVersion;
        this.agreementName = agreementName;
        this.agreementTitle = agreementTitle;
    }

    public String getAgreementUrl() {
        return agreementUrl;
    }

    public String getAgreementName() {
        return agreementName;
    }

    public String getAgreementTitle() {
        return agreementTitle;
    }

    @Override
    public String toString() {
        // A null field prints as the text null inside the quotes, for example agreementId='null'.
        return "Privacy{" +
                "agreementId='" + agreementId + '\'' +
                ", agreementUrl='" + agreementUrl + '\'' +
                ", agreementVersion='" + agreementVersion + '\'' +
                ", agreementName='" + agreementName + '\'' +
                ", agreementTitle='" + agreementTitle + '\'' +
                '}';
    }

}
