/*
 * Carries one agreement's id, URL, version, name and title. It is Serializable, so it can travel
 * wherever Java serialization is used, such as in an Intent or Bundle. The constructor sets all
 * five fields, and the setters may replace any of them later. toString assembles a readable text
 * through helper calls, one field at a time.
 */
package com.ralbevex.register.bean;

import app.util.AppHelper;
import app.util.StringHelper;
import app.util.TextHelper;

import java.io.Serializable;

public class Privacy implements Serializable {
    /**
     * Arguments are stored unchanged and may be null, since nothing is checked.
     */
    public Privacy(String agreementId, String agreementUrl, String agreementVersion, String agreementName, String agreementTitle) {
        this.agreementId = agreementId;
        this.agreementUrl = agreementUrl;
        this.agreementVersion = agreementVersion;
        this.agreementName = agreementName;
        this.agreementTitle = agreementTitle;
    }

    private String agreementId;

    private String agreementUrl;

    private String agreementVersion;

    private String agreementName;

    private String agreementTitle;

    public String getAgreementId() {
        return agreementId;
    }

    public String getAgreementName() {
        return agreementName;
    }

    public String getAgreementTitle() {
        return agreementTitle;
    }

    public String getAgreementUrl() {
        return agreementUrl;
    }

    public String getAgreementVersion() {
        return agreementVersion;
    }

    public void setAgreementId(String agreementId) {
        this.agreementId = agreementId;
    }

    public void setAgreementName(String agreementName) {
        this.agreementName = agreementName;
    }

    public void setAgreementTitle(String agreementTitle) {
        this.agreementTitle = agreementTitle;
    }

    public void setAgreementUrl(String agreementUrl) {
        this.agreementUrl = agreementUrl;
    }

    public void setAgreementVersion(String agreementVersion) {
        this.agreementVersion = agreementVersion;
    }

    @Override
    public String toString() {
        // The builder starts with the class name and the first label. Each later call passes a
        // value, a closing quote and the next field's label, so the order of these calls fixes the
        // order of fields in the text. The last call passes the title, a quote and a closing
        // brace, so the pieces read in order spell Privacy{agreementId='…', agreementUrl='…',
        // agreementVersion='…', agreementName='…', agreementTitle='…'}.
        StringBuilder builder = StringHelper.newBuilderOf("Privacy{agreementId='");

        AppHelper.appendStringCharString(builder, agreementId, '\'', ", agreementUrl='");
        AppHelper.appendStringCharString(builder, agreementUrl, '\'', ", agreementVersion='");
        AppHelper.appendStringCharString(builder, agreementVersion, '\'', ", agreementName='");
        AppHelper.appendStringCharString(builder, agreementName, '\'', ", agreementTitle='");
        return TextHelper.appendChars(builder, agreementTitle, '\'', '}');
    }
}
