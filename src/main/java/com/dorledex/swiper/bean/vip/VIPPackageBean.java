/*
 * Holds a VIP package listing as plain serializable data: a few top-level text fields plus a list
 * of package entries, each with an id, type, amounts, merchant number and two Integer fields.
 * Values move in and out only through the getters and setters, with no checks or conversion, so
 * any field stays null until set. toString prints the whole tree, nesting each entry's own
 * toString inside the list's output.
 */
package com.dorledex.swiper.bean.vip;

import java.io.Serializable;
import java.util.List;

/**
 * Serializing this bean also serializes memberPackageList and every entry in it, so the list
 * object put here must itself be serializable.
 */
public class VIPPackageBean implements Serializable {

    private String instro;
    private String data;
    private String title;
    private String memberEquity;
    /**
     * The setter keeps the caller's list reference and the getter hands back that same list, so
     * changes made through either side show up in this bean.
     */
    private List<MemberPackageListBean> memberPackageList;

    public String getInstro() {
        return instro;
    }

    public void setInstro(String instro) {
        this.instro = instro;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMemberEquity() {
        return memberEquity;
    }

    public void setMemberEquity(String memberEquity) {
        this.memberEquity = memberEquity;
    }

    public List<MemberPackageListBean> getMemberPackageList() {
        return memberPackageList;
    }

    public void setMemberPackageList(List<MemberPackageListBean> memberPackageList) {
        this.memberPackageList = memberPackageList;
    }

    @Override
    public String toString() {
        // Null fields print as the text null; string fields are wrapped in single quotes while the
        // list is not.
        return "VIPPackageBean{" +
                "instro='" + instro + '\'' +
                ", data='" + data + '\'' +
                ", title='" + title + '\'' +
                ", memberEquity='" + memberEquity + '\'' +
                ", memberPackageList=" + memberPackageList +
                '}';
    }

    /**
     * Being a non-static inner class, each entry needs an enclosing bean to be created (outer.new
     * MemberPackageListBean()), and it keeps a reference to that bean, which is serialized along
     * with it.
     */
    public class MemberPackageListBean implements Serializable{

        private String memberPackageId;
        private String memberPackageType;
        /**
         * Amounts are kept as strings, so any arithmetic or formatting needs the caller to parse
         * them first.
         */
        private String memberPackageAmt;
        private String memberPackageAmtMonthly;
        private String merchantNo;
        /**
         * Integer rather than int lets a missing value stay null; unboxing a null here into an int
         * throws NullPointerException.
         */
        private Integer memberPackageIdx;
        private Integer memberRecommendFlag;

        public String getMemberPackageId() {
            return memberPackageId;
        }

        public void setMemberPackageId(String memberPackageId) {
            this.memberPackageId = memberPackageId;
        }

        public String getMemberPackageType() {
            return memberPackageType;
        }

        public void setMemberPackageType(String memberPackageType) {
            this.memberPackageType = memberPackageType;
        }

        public String getMemberPackageAmt() {
            return memberPackageAmt;
        }

        public void setMemberPackageAmt(String memberPackageAmt) {
            this.memberPackageAmt = memberPackageAmt;
        }

        public String getMemberPackageAmtMonthly() {
            return memberPackageAmtMonthly;
        }

        public void setMemberPackageAmtMonthly(String memberPackageAmtMonthly) {
            this.memberPackageAmtMonthly = memberPackageAmtMonthly;
        }

        public String getMerchantNo() {
            return merchantNo;
        }

        public void setMerchantNo(String merchantNo) {
            this.merchantNo = merchantNo;
        }

        public Integer getMemberPackageIdx() {
            return memberPackageIdx;
        }

        public void setMemberPackageIdx(Integer memberPackageIdx) {
            this.memberPackageIdx = memberPackageIdx;
        }

        public Integer getMemberRecommendFlag() {
            return memberRecommendFlag;
        }

        public void setMemberRecommendFlag(Integer memberRecommendFlag) {
            this.memberRecommendFlag = memberRecommendFlag;
        }

        @Override
        public String toString() {
            // The two Integer fields print without quotes, unlike the string fields.
            return "VIPPackageBean{" +
                    "memberPackageId='" + memberPackageId + '\'' +
                    ", memberPackageType='" + memberPackageType + '\'' +
                    ", memberPackageAmt='" + memberPackageAmt + '\'' +
                    ", memberPackageAmtMonthly='" + memberPackageAmtMonthly + '\'' +
                    ", merchantNo='" + merchantNo + '\'' +
                    ", memberPackageIdx=" + memberPackageIdx +
                    ", memberRecommendFlag=" + memberRecommendFlag +
                    '}';
        }
    }
}
