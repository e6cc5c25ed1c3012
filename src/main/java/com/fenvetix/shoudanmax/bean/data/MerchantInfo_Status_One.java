/*
 * Mutable bean tree that fastjson's JSON.parseObject fills from the merchant record JSON: a
 * top-level userId plus one MerchantBean, which nests AddressBean, AuthenticationBean, SettleBean
 * and TradeLimitBean. The beans only store what they receive; no setter checks or converts a
 * value, and every scalar is kept as a String. MerchantInfo_Max parses into this type on each
 * update and reads it through the getters, guarding against a missing merchant with its own flag
 * and against missing nested beans case by case.
 */
package com.fenvetix.shoudanmax.bean.data;

/**
 * Needs its public no-argument constructor and public setters, because JSON.parseObject builds it
 * by reflection from the class object.
 */
public class MerchantInfo_Status_One {


        /**
         * Top-level user id, separate from MerchantBean.userId; MerchantInfo_Max.userId() and so
         * DataUtils.getUserId() return this one, null until the JSON supplies it.
         */
        private String userId;
        /**
         * Initialised to an empty bean so a freshly constructed object never returns null from
         * getMerchant.
         */
        private MerchantBean merchant = new MerchantBean();


        /**
         * Leaves userId null and merchant as the empty bean from the field initializer.
         */
        public MerchantInfo_Status_One(){
        }
        /**
         * Returns the held bean itself, not a copy; MerchantInfo_Max reads through it directly.
         */
        public MerchantBean getMerchant() {
            return merchant;
        }

        public String getUserId() {
            return userId;
        }

        /**
         * Accepts null, after which getMerchant returns null; MerchantInfo_Max dereferences the
         * merchant only while its merchantIsEmpty flag is false.
         */
        public void setMerchant(MerchantBean merchant) {
            this.merchant = merchant;
        }

        /**
         * Set by JSON.parseObject from the top-level userId key when the JSON has one.
         */
        public void setUserId(String userId) {
            this.userId = userId;
        }


        /**
         * One merchant record. A default-constructed instance, as MerchantInfo_Max.getMerchant
         * returns when there is no merchant, has every field null, including the nested beans.
         */
        public static class MerchantBean {

            /**
             * May be null; each address accessor in MerchantInfo_Max checks it and returns "" when
             * it is absent.
             */
            private AddressBean address;
            /**
             * auditedTime, createdTime and updatedTime are kept as raw text in whatever form the
             * JSON gives; this class never parses them.
             */
            private String auditedTime;
            private String auditedType;
            /**
             * May be null; MerchantInfo_Max.isBiopsy then reports false.
             */
            private AuthenticationBean authentication;
            /**
             * Returned by userEmail() unformatted and possibly null.
             */
            private String contactEmail;
            private String contactMobile;
            /**
             * Source of realName(); a value containing "*" is returned as is, otherwise it goes
             * through Util.formatUserName.
             */
            private String contactName;
            private String createdTime;
            private String creditCardNums;
            private String freezeStatus;
            /**
             * Source of idCardNo(); text containing "*" is returned unchanged, other text goes
             * through Util.formatIDCardNum2. AuthenticationBean has its own idcardNo, which
             * idCardNo() does not read.
             */
            private String idcardNo;
            private String instcode;
            private String mcc;
            private String merSource;
            private String merchantExternalName;
            private String merchantLevel;
            /**
             * merchantName and merchantNo reach callers unchanged through merchantName() and
             * merchantNo().
             */
            private String merchantName;
            private String merchantNo;
            private String merchantType;
            /**
             * Read by mobile(), which maps null or empty to ""; contactMobile above is a separate
             * field.
             */
            private String mobile;
            private String openid;
            private String orgId;
            private String orgName;
            /**
             * Kept as text although getMerchantStatus treats it as a number, so it must be blank
             * or something Integer.parseInt accepts, such as "2" or "-1".
             */
            private String reviewStatus;
            /**
             * Expected alongside every non-empty merchant, since the settlement accessors in
             * MerchantInfo_Max dereference it directly.
             */
            private SettleBean settle;
            private String shopNo;
            private String syncStatus;
            private String termId;
            /**
             * May be null even when the merchant exists; getTradeLimitBean hands it out as it is.
             */
            private TradeLimitBean tradeLimit;
            private String updatedTime;
            private String userId;
            private String userName;

            /**
             * Returns the nested AddressBean; AddressBean.getAddress, by contrast, returns the
             * address text.
             */
            public AddressBean getAddress() {
                return address;
            }

            public String getAuditedTime() {
                return auditedTime;
            }

            public String getAuditedType() {
                return auditedType;
            }

            public AuthenticationBean getAuthentication() {
                return authentication;
            }

            public String getContactEmail() {
                return contactEmail;
            }

            public String getContactMobile() {
                return contactMobile;
            }

            public String getContactName() {
                return contactName;
            }

            public String getCreatedTime() {
                return createdTime;
            }

            public String getCreditCardNums() {
                return creditCardNums;
            }

            public String getFreezeStatus() {
                return freezeStatus;
            }

            public String getIdcardNo() {
                return idcardNo;
            }

            public String getInstcode() {
                return instcode;
            }

            public String getMcc() {
                return mcc;
            }

            public String getMerSource() {
                return merSource;
            }

            public String getMerchantExternalName() {
                return merchantExternalName;
            }

            public String getMerchantLevel() {
                return merchantLevel;
            }

            public String getMerchantName() {
                return merchantName;
            }

            public String getMerchantNo() {
                return merchantNo;
            }

            public String getMerchantType() {
                return merchantType;
            }

            public String getMobile() {
                return mobile;
            }

            public String getOpenid() {
                return openid;
            }

            public String getOrgId() {
                return orgId;
            }

            public String getOrgName() {
                return orgName;
            }

            public String getReviewStatus() {
                return reviewStatus;
            }

            public SettleBean getSettle() {
                return settle;
            }

            public String getShopNo() {
                return shopNo;
            }

            public String getSyncStatus() {
                return syncStatus;
            }

            public String getTermId() {
                return termId;
            }

            /**
             * Returns the field as it is, null included; no blank bean is substituted here.
             */
            public TradeLimitBean getTradeLimit() {
                return tradeLimit;
            }

            public String getUpdatedTime() {
                return updatedTime;
            }

            public String getUserId() {
                return userId;
            }

            public String getUserName() {
                return userName;
            }

            /**
             * Photo paths in a fixed order: MerchantInfo_Max reads index 0 as the ID card front
             * and index 1 as the back, and needs at least two entries before reading either.
             */
            private java.util.List<String> picPaths;

            /**
             * Returns the stored list itself, so a caller's changes to it show up in the bean.
             */
            public java.util.List<String> getPicPaths() {
                return picPaths;
            }

            /**
             * Stores the caller's list reference without copying it.
             */
            public void setPicPaths(java.util.List<String> picPaths) {
                this.picPaths = picPaths;
            }

            /**
             * Setting null makes all seven address accessors in MerchantInfo_Max return "".
             */
            public void setAddress(AddressBean address) {
                this.address = address;
            }

            public void setAuditedTime(String auditedTime) {
                this.auditedTime = auditedTime;
            }

            public void setAuditedType(String auditedType) {
                this.auditedType = auditedType;
            }

            /**
             * Setting null makes isBiopsy report false.
             */
            public void setAuthentication(AuthenticationBean authentication) {
                this.authentication = authentication;
            }

            public void setContactEmail(String contactEmail) {
                this.contactEmail = contactEmail;
            }

            public void setContactMobile(String contactMobile) {
                this.contactMobile = contactMobile;
            }

            public void setContactName(String contactName) {
                this.contactName = contactName;
            }

            public void setCreatedTime(String createdTime) {
                this.createdTime = createdTime;
            }

            public void setCreditCardNums(String creditCardNums) {
                this.creditCardNums = creditCardNums;
            }

            public void setFreezeStatus(String freezeStatus) {
                this.freezeStatus = freezeStatus;
            }

            public void setIdcardNo(String idcardNo) {
                this.idcardNo = idcardNo;
            }

            public void setInstcode(String instcode) {
                this.instcode = instcode;
            }

            public void setMcc(String mcc) {
                this.mcc = mcc;
            }

            public void setMerSource(String merSource) {
                this.merSource = merSource;
            }

            public void setMerchantExternalName(String merchantExternalName) {
                this.merchantExternalName = merchantExternalName;
            }

            public void setMerchantLevel(String merchantLevel) {
                this.merchantLevel = merchantLevel;
            }

            public void setMerchantName(String merchantName) {
                this.merchantName = merchantName;
            }

            public void setMerchantNo(String merchantNo) {
                this.merchantNo = merchantNo;
            }

            public void setMerchantType(String merchantType) {
                this.merchantType = merchantType;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public void setOpenid(String openid) {
                this.openid = openid;
            }

            public void setOrgId(String orgId) {
                this.orgId = orgId;
            }

            public void setOrgName(String orgName) {
                this.orgName = orgName;
            }

            public void setReviewStatus(String reviewStatus) {
                this.reviewStatus = reviewStatus;
            }

            public void setSettle(SettleBean settle) {
                this.settle = settle;
            }

            public void setShopNo(String shopNo) {
                this.shopNo = shopNo;
            }

            public void setSyncStatus(String syncStatus) {
                this.syncStatus = syncStatus;
            }

            public void setTermId(String termId) {
                this.termId = termId;
            }

            /**
             * Setting null leaves getTradeLimitBean returning null for a non-empty merchant.
             */
            public void setTradeLimit(TradeLimitBean tradeLimit) {
                this.tradeLimit = tradeLimit;
            }

            public void setUpdatedTime(String updatedTime) {
                this.updatedTime = updatedTime;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }

            /**
             * Location as matching code and name pairs for province, city and area, plus the
             * address text and postCode; MerchantInfo_Max reads each field on its own, with no
             * check that a code and its name agree.
             */
            public static class AddressBean {

                private String address;
                private String areaCode;
                private String areaName;
                private String cityCode;
                private String cityName;
                private String postCode;
                private String provinceCode;
                private String provinceName;

                /**
                 * Returns the text that MerchantInfo_Max.address() passes through unchanged.
                 */
                public String getAddress() {
                    return address;
                }

                public String getAreaCode() {
                    return areaCode;
                }

                public String getAreaName() {
                    return areaName;
                }

                public String getCityCode() {
                    return cityCode;
                }

                public String getCityName() {
                    return cityName;
                }

                public String getPostCode() {
                    return postCode;
                }

                public String getProvinceCode() {
                    return provinceCode;
                }

                public String getProvinceName() {
                    return provinceName;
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

                public void setCityCode(String cityCode) {
                    this.cityCode = cityCode;
                }

                public void setCityName(String cityName) {
                    this.cityName = cityName;
                }

                public void setPostCode(String postCode) {
                    this.postCode = postCode;
                }

                public void setProvinceCode(String provinceCode) {
                    this.provinceCode = provinceCode;
                }

                public void setProvinceName(String provinceName) {
                    this.provinceName = provinceName;
                }
            }

            /**
             * Holds the authentication data for the merchant; only idcardResult and photoResult
             * affect MerchantInfo_Max, where both must equal "00" for isBiopsy to be true.
             */
            public static class AuthenticationBean {

                private String address;
                private String birthday;
                private String expiryDate;
                private String gender;
                private String idcardNo;
                /**
                 * Exact text match: "0" or " 00" does not count as "00".
                 */
                private String idcardResult;
                private String issueDate;
                private String issueOffice;
                private String message;
                private String nation;
                /**
                 * Needs the same "00" as idcardResult; either one failing makes isBiopsy false.
                 */
                private String photoResult;
                private String similarity;
                private String userName;

                public String getAddress() {
                    return address;
                }

                public String getBirthday() {
                    return birthday;
                }

                public String getExpiryDate() {
                    return expiryDate;
                }

                public String getGender() {
                    return gender;
                }

                public String getIdcardNo() {
                    return idcardNo;
                }

                public String getIdcardResult() {
                    return idcardResult;
                }

                public String getIssueDate() {
                    return issueDate;
                }

                public String getIssueOffice() {
                    return issueOffice;
                }

                public String getMessage() {
                    return message;
                }

                public String getNation() {
                    return nation;
                }

                public String getPhotoResult() {
                    return photoResult;
                }

                public String getSimilarity() {
                    return similarity;
                }

                public String getUserName() {
                    return userName;
                }

                public void setAddress(String address) {
                    this.address = address;
                }

                public void setBirthday(String birthday) {
                    this.birthday = birthday;
                }

                public void setExpiryDate(String expiryDate) {
                    this.expiryDate = expiryDate;
                }

                public void setGender(String gender) {
                    this.gender = gender;
                }

                public void setIdcardNo(String idcardNo) {
                    this.idcardNo = idcardNo;
                }

                /**
                 * isBiopsy recomputes from the bean on each call, so a change here shows up at its
                 * next call.
                 */
                public void setIdcardResult(String idcardResult) {
                    this.idcardResult = idcardResult;
                }

                public void setIssueDate(String issueDate) {
                    this.issueDate = issueDate;
                }

                public void setIssueOffice(String issueOffice) {
                    this.issueOffice = issueOffice;
                }

                public void setMessage(String message) {
                    this.message = message;
                }

                public void setNation(String nation) {
                    this.nation = nation;
                }

                public void setPhotoResult(String photoResult) {
                    this.photoResult = photoResult;
                }

                public void setSimilarity(String similarity) {
                    this.similarity = similarity;
                }

                public void setUserName(String userName) {
                    this.userName = userName;
                }
            }

            /**
             * Settlement account data. acctName and acctNo are formatted by MerchantInfo_Max
             * unless already masked with "*", and bankName is passed through as it is.
             */
            public static class SettleBean {

                private String acctName;
                /**
                 * Shown by MerchantInfo_Max.bankNo() after StringUtil.formatCardNumberN6S4N4,
                 * unless it already contains "*".
                 */
                private String acctNo;
                private String acctType;
                private String bankName;
                /**
                 * Separate from acctNo; MerchantInfo_Max.bankNo() shows acctNo, not this field.
                 */
                private String bankNo;

                public String getAcctName() {
                    return acctName;
                }

                public String getAcctNo() {
                    return acctNo;
                }

                public String getAcctType() {
                    return acctType;
                }

                public String getBankName() {
                    return bankName;
                }

                public String getBankNo() {
                    return bankNo;
                }

                public void setAcctName(String acctName) {
                    this.acctName = acctName;
                }

                public void setAcctNo(String acctNo) {
                    this.acctNo = acctNo;
                }

                public void setAcctType(String acctType) {
                    this.acctType = acctType;
                }

                public void setBankName(String bankName) {
                    this.bankName = bankName;
                }

                public void setBankNo(String bankNo) {
                    this.bankNo = bankNo;
                }
            }

            /**
             * Twelve limits, three each for creditCard, d0, debitCard and scanPay, all stored as
             * text; nothing here parses or compares them, so converting to numbers and checking
             * ranges is left to callers.
             */
            public static class TradeLimitBean {

                /**
                 * For a no-merchant record MerchantInfo_Max returns a fresh TradeLimitBean, so all
                 * these are null then and callers must handle null text.
                 */
                private String creditCardDayLimit;
                private String creditCardMonthLimit;
                private String creditCardPerLimit;
                private String d0DayLimit;
                /**
                 * No relation between d0PerMinLimit and d0PerMaxLimit is enforced here.
                 */
                private String d0PerMaxLimit;
                private String d0PerMinLimit;
                private String debitCardDayLimit;
                private String debitCardMonthLimit;
                private String debitCardPerLimit;
                private String scanPayDayLimit;
                private String scanPayMonthLimit;
                private String scanPayPerLimit;

                /**
                 * Getters return exactly the text that was set or parsed, including null.
                 */
                public String getCreditCardDayLimit() {
                    return creditCardDayLimit;
                }

                public String getCreditCardMonthLimit() {
                    return creditCardMonthLimit;
                }

                public String getCreditCardPerLimit() {
                    return creditCardPerLimit;
                }

                public String getD0DayLimit() {
                    return d0DayLimit;
                }

                public String getD0PerMaxLimit() {
                    return d0PerMaxLimit;
                }

                public String getD0PerMinLimit() {
                    return d0PerMinLimit;
                }

                public String getDebitCardDayLimit() {
                    return debitCardDayLimit;
                }

                public String getDebitCardMonthLimit() {
                    return debitCardMonthLimit;
                }

                public String getDebitCardPerLimit() {
                    return debitCardPerLimit;
                }

                public String getScanPayDayLimit() {
                    return scanPayDayLimit;
                }

                public String getScanPayMonthLimit() {
                    return scanPayMonthLimit;
                }

                public String getScanPayPerLimit() {
                    return scanPayPerLimit;
                }

                /**
                 * Setters accept any text, null or empty included, with no validation, so a bad
                 * value surfaces only where a caller converts it.
                 */
                public void setCreditCardDayLimit(String creditCardDayLimit) {
                    this.creditCardDayLimit = creditCardDayLimit;
                }

                public void setCreditCardMonthLimit(String creditCardMonthLimit) {
                    this.creditCardMonthLimit = creditCardMonthLimit;
                }

                public void setCreditCardPerLimit(String creditCardPerLimit) {
                    this.creditCardPerLimit = creditCardPerLimit;
                }

                public void setD0DayLimit(String d0DayLimit) {
                    this.d0DayLimit = d0DayLimit;
                }

                public void setD0PerMaxLimit(String d0PerMaxLimit) {
                    this.d0PerMaxLimit = d0PerMaxLimit;
                }

                public void setD0PerMinLimit(String d0PerMinLimit) {
                    this.d0PerMinLimit = d0PerMinLimit;
                }

                public void setDebitCardDayLimit(String debitCardDayLimit) {
                    this.debitCardDayLimit = debitCardDayLimit;
                }

                public void setDebitCardMonthLimit(String debitCardMonthLimit) {
                    this.debitCardMonthLimit = debitCardMonthLimit;
                }

                public void setDebitCardPerLimit(String debitCardPerLimit) {
                    this.debitCardPerLimit = debitCardPerLimit;
                }

                public void setScanPayDayLimit(String scanPayDayLimit) {
                    this.scanPayDayLimit = scanPayDayLimit;
                }

                public void setScanPayMonthLimit(String scanPayMonthLimit) {
                    this.scanPayMonthLimit = scanPayMonthLimit;
                }

                /**
                 * Last of the twelve setters; a new limit needs a field, getter and setter named
                 * alike so JSON.parseObject can map its key.
                 */
                public void setScanPayPerLimit(String scanPayPerLimit) {
                    this.scanPayPerLimit = scanPayPerLimit;
                }
            }
        }

}
