/*
 * Holds a merchant's status record as plain data: a user id, a status string, an isStock flag and
 * an optional StockBean carrying the merchant's registration, contact, location, bank and review
 * details. Both classes only store what their setters receive and hand it back through getters.
 * There are no checks, conversions or defaults beyond Java's own, so an unset String is null, an
 * unset int is 0 and an unset boolean is false. The two toString methods join every field into one
 * line, and the outer one embeds the StockBean's text.
 */
package com.fenvetix.shoudanmax.bean.data;

import java.util.List;

public class MerchantInfo_Status_Two {

    /**
     * Kept exactly as set; nothing here checks format or emptiness, so callers must handle null
     * and blank values themselves.
     */
    private String userId;
    private String status;
    /**
     * A primitive flag that is false until set. Nothing in this class ties it to whether stock is
     * null, so a record can have isStock true with no StockBean, or the reverse.
     */
    private boolean isStock;
    /**
     * Null until setStock runs; toString then prints stock=null rather than failing.
     */
    private StockBean stock;

    public String getStatus() {
        return status;
    }

    /**
     * Returns the StockBean object itself, not a copy, so calling its setters changes this record
     * directly.
     */
    public StockBean getStock() {
        return stock;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Under JavaBeans naming, this is-prefixed getter together with setIsStock describes a boolean
     * property named isStock, matching the field.
     */
    public boolean isIsStock() {
        return isStock;
    }

    /**
     * Only changes the flag; stock is left untouched, so clearing the flag does not drop an
     * existing StockBean.
     */
    public void setIsStock(boolean isStock) {
        this.isStock = isStock;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Replaces the whole StockBean reference at once. Passing null removes it, and the previous
     * object is neither copied nor merged.
     */
    public void setStock(StockBean stock) {
        this.stock = stock;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Declared static, so it can be created on its own without a MerchantInfo_Status_Two instance.
     * Every field is a String except the int card count and the list of photo strings.
     */
    public static class StockBean {

        private String isBiopsy;
        private String isAuthBusLicno;
        private String busLicno;
        /**
         * Primitive, so a value never set reads as 0 and cannot be told apart from an explicit
         * zero.
         */
        private int authCreditCardCount;
        private String mcc;
        private String merchantType;
        private String merchantName;
        private String userName;
        private String userEmail;
        private String userMobile;
        private String userCertNo;
        private String userCertType;
        private String contactName;
        private String contactMobile;
        private String email;
        private String zipCode;
        private String provCode;
        private String provName;
        private String cityCode;
        private String cityName;
        private String areaCode;
        private String areaName;
        private String address;
        private String bankNo;
        private String bankName;
        private String branchBankNo;
        private String branchBankName;
        private String settleBankNo;
        private String merSettleType;
        private String merSettleTypeName;
        private String accountType;
        private String accountNo;
        private String accountName;
        /**
         * Each code and name pair, reviewStatus with reviewStatusName and freezeStatus with
         * freezeStatusName, is stored separately. Setting one never updates the other, so they
         * match only if both are set together.
         */
        private String reviewStatus;
        private String reviewStatusName;
        private String freezeStatus;
        private String freezeStatusName;
        /**
         * Null until setUserCertPhoto runs; once set, it is the very list the caller passed in.
         */
        private List<String> userCertPhoto;

        @Override
        public String toString() {
            // Builds the text by plain concatenation in field order. String values appear inside
            // single quotes, so an empty one shows as '' and a null one as 'null'. The int count
            // and the list appear unquoted, the list through its own toString; for example,
            // authCreditCardCount=3 and an ArrayList of a and b prints as userCertPhoto=[a, b].
            return "StockBean{" + "isBiopsy='" + isBiopsy + '\'' + ", isAuthBusLicno='" + isAuthBusLicno + '\'' + ", busLicno='" + busLicno + '\'' + ", " +
                    "authCreditCardCount=" + authCreditCardCount + ", mcc='" + mcc + '\'' + ", merchantType='" + merchantType + '\'' + ", merchantName='" + merchantName + '\'' + ", userName='" + userName + '\'' + ", userEmail='" + userEmail + '\'' + ", userMobile='" + userMobile + '\'' + ", userCertNo='" + userCertNo + '\'' + ", userCertType='" + userCertType + '\'' + ", contactName='" + contactName + '\'' + ", contactMobile='" + contactMobile + '\'' + ", email='" + email + '\'' + ", zipCode='" + zipCode + '\'' + ", provCode='" + provCode + '\'' + ", provName='" + provName + '\'' + ", cityCode='" + cityCode + '\'' + ", cityName='" + cityName + '\'' + ", areaCode='" + areaCode + '\'' + ", areaName='" + areaName + '\'' + ", address='" + address + '\'' + ", bankNo='" + bankNo + '\'' + ", bankName='" + bankName + '\'' + ", branchBankNo='" + branchBankNo + '\'' + ", branchBankName='" + branchBankName + '\'' + ", settleBankNo='" + settleBankNo + '\'' + ", merSettleType='" + merSettleType + '\'' + ", merSettleTypeName='" + merSettleTypeName + '\'' + ", accountType='" + accountType + '\'' + ", accountNo='" + accountNo + '\'' + ", accountName='" + accountName + '\'' + ", reviewStatus='" + reviewStatus + '\'' + ", reviewStatusName='" + reviewStatusName + '\'' + ", freezeStatus='" + freezeStatus + '\''
                    + ", freezeStatusName='" + freezeStatusName + '\'' + ", userCertPhoto=" + userCertPhoto + '}';
        }

        /**
         * Every getter in this class returns the stored field as is, with no trimming or default,
         * so unset Strings come back null.
         */
        public String getAccountName() {
            return accountName;
        }

        public String getAccountNo() {
            return accountNo;
        }

        public String getAccountType() {
            return accountType;
        }

        public String getAddress() {
            return address;
        }

        public String getAreaCode() {
            return areaCode;
        }

        public String getAreaName() {
            return areaName;
        }

        public int getAuthCreditCardCount() {
            return authCreditCardCount;
        }

        public String getBankName() {
            return bankName;
        }

        public String getBankNo() {
            return bankNo;
        }

        public String getBranchBankName() {
            return branchBankName;
        }

        public String getBranchBankNo() {
            return branchBankNo;
        }

        public String getBusLicno() {
            return busLicno;
        }

        public String getCityCode() {
            return cityCode;
        }

        public String getCityName() {
            return cityName;
        }

        public String getContactMobile() {
            return contactMobile;
        }

        public String getContactName() {
            return contactName;
        }

        public String getEmail() {
            return email;
        }

        public String getFreezeStatus() {
            return freezeStatus;
        }

        public String getFreezeStatusName() {
            return freezeStatusName;
        }

        public String getIsAuthBusLicno() {
            return isAuthBusLicno;
        }

        public String getIsBiopsy() {
            return isBiopsy;
        }

        public String getMcc() {
            return mcc;
        }

        public String getMerSettleType() {
            return merSettleType;
        }

        public String getMerSettleTypeName() {
            return merSettleTypeName;
        }

        public String getMerchantName() {
            return merchantName;
        }

        public String getMerchantType() {
            return merchantType;
        }

        public String getProvCode() {
            return provCode;
        }

        public String getProvName() {
            return provName;
        }

        public String getReviewStatus() {
            return reviewStatus;
        }

        public String getReviewStatusName() {
            return reviewStatusName;
        }

        public String getSettleBankNo() {
            return settleBankNo;
        }

        public String getUserCertNo() {
            return userCertNo;
        }

        /**
         * Returns the stored list itself, so adding to or removing from the result changes this
         * bean's contents.
         */
        public List<String> getUserCertPhoto() {
            return userCertPhoto;
        }

        public String getUserCertType() {
            return userCertType;
        }

        public String getUserEmail() {
            return userEmail;
        }

        public String getUserMobile() {
            return userMobile;
        }

        public String getUserName() {
            return userName;
        }

        public String getZipCode() {
            return zipCode;
        }

        /**
         * Setters assign the argument directly with no validation, so null, blank or malformed
         * values are accepted and simply overwrite what was there.
         */
        public void setAccountName(String accountName) {
            this.accountName = accountName;
        }

        public void setAccountNo(String accountNo) {
            this.accountNo = accountNo;
        }

        public void setAccountType(String accountType) {
            this.accountType = accountType;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setAreaCode(String areaCode) {
            this.areaCode = areaCode;
        }

        public void setAreaName(String areaName) {
            this.areaName = areaName;
        }

        /**
         * Any int is stored, including negative values; no range is enforced here.
         */
        public void setAuthCreditCardCount(int authCreditCardCount) {
            this.authCreditCardCount = authCreditCardCount;
        }

        public void setBankName(String bankName) {
            this.bankName = bankName;
        }

        public void setBankNo(String bankNo) {
            this.bankNo = bankNo;
        }

        public void setBranchBankName(String branchBankName) {
            this.branchBankName = branchBankName;
        }

        public void setBranchBankNo(String branchBankNo) {
            this.branchBankNo = branchBankNo;
        }

        public void setBusLicno(String busLicno) {
            this.busLicno = busLicno;
        }

        public void setCityCode(String cityCode) {
            this.cityCode = cityCode;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public void setContactMobile(String contactMobile) {
            this.contactMobile = contactMobile;
        }

        public void setContactName(String contactName) {
            this.contactName = contactName;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public void setFreezeStatus(String freezeStatus) {
            this.freezeStatus = freezeStatus;
        }

        public void setFreezeStatusName(String freezeStatusName) {
            this.freezeStatusName = freezeStatusName;
        }

        public void setIsAuthBusLicno(String isAuthBusLicno) {
            this.isAuthBusLicno = isAuthBusLicno;
        }

        public void setIsBiopsy(String isBiopsy) {
            this.isBiopsy = isBiopsy;
        }

        public void setMcc(String mcc) {
            this.mcc = mcc;
        }

        public void setMerSettleType(String merSettleType) {
            this.merSettleType = merSettleType;
        }

        public void setMerSettleTypeName(String merSettleTypeName) {
            this.merSettleTypeName = merSettleTypeName;
        }

        public void setMerchantName(String merchantName) {
            this.merchantName = merchantName;
        }

        public void setMerchantType(String merchantType) {
            this.merchantType = merchantType;
        }

        public void setProvCode(String provCode) {
            this.provCode = provCode;
        }

        public void setProvName(String provName) {
            this.provName = provName;
        }

        public void setReviewStatus(String reviewStatus) {
            this.reviewStatus = reviewStatus;
        }

        public void setReviewStatusName(String reviewStatusName) {
            this.reviewStatusName = reviewStatusName;
        }

        public void setSettleBankNo(String settleBankNo) {
            this.settleBankNo = settleBankNo;
        }

        public void setUserCertNo(String userCertNo) {
            this.userCertNo = userCertNo;
        }

        /**
         * Stores the caller's list reference rather than a copy, so later changes the caller makes
         * to that list show up through getUserCertPhoto and toString.
         */
        public void setUserCertPhoto(List<String> userCertPhoto) {
            this.userCertPhoto = userCertPhoto;
        }

        public void setUserCertType(String userCertType) {
            this.userCertType = userCertType;
        }

        public void setUserEmail(String userEmail) {
            this.userEmail = userEmail;
        }

        public void setUserMobile(String userMobile) {
            this.userMobile = userMobile;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public void setZipCode(String zipCode) {
            this.zipCode = zipCode;
        }
    }

    @Override
    public String toString() {
        // Embeds the StockBean by concatenation, which calls its toString for a non-null stock and
        // prints null otherwise. isStock prints as true or false without quotes.
        return "MerchantInfo_Status_Two{" + "userId='" + userId + '\'' + ", status='" + status + '\'' + ", isStock=" + isStock + ", stock=" + stock + '}';
    }
}
