/*
 * Groups the named app menu entries delivered in one payload, each parsed by fastjson into its own
 * AppMenuBean under the key given in its JSONField annotation. A key missing from the payload
 * leaves its field null, and a key not listed here is not kept.
 */
package com.common.ui.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class AppMenue {
    /**
     * The annotation names fix the payload keys, so the capitalised field names can be changed
     * without breaking parsing as long as the annotations stay as they are.
     */
    @JSONField(name = "PettyCash")     //零钱包
    private AppMenuBean PettyCash;

    @JSONField(name = "AccountWriteOff")   //注销
    private AppMenuBean AccountWriteOff;

    @JSONField(name = "MemberPoints")    //会员积分
    private AppMenuBean MemberPoints;

    @JSONField(name = "PrivacyProtocol")   //隐私协议
    private AppMenuBean PrivacyProtocol;

    @JSONField(name = "PermMgt")        //权限管理
    private AppMenuBean PermMgt;

    @JSONField(name = "TripartiteAuthorization")   //三方授权信息
    private AppMenuBean TripartiteAuthorization;

    @JSONField(name = "CouponTrade")   //优惠券交易
    private AppMenuBean CouponTrade;

    @JSONField(name = "PurchaseVip")   //购买VIP
    private AppMenuBean PurchaseVip;



    /**
     * The getters return the stored entry or null; no defaults are filled in.
     */
    public AppMenuBean getPettyCash() {
        return PettyCash;
    }

    /**
     * The setters assign the capitalised fields directly, because each parameter name differs from
     * its field only in the case of the first letter.
     */
    public void setPettyCash(AppMenuBean pettyCash) {
        PettyCash = pettyCash;
    }

    public AppMenuBean getAccountWriteOff() {
        return AccountWriteOff;
    }

    public void setAccountWriteOff(AppMenuBean accountWriteOff) {
        AccountWriteOff = accountWriteOff;
    }

    public AppMenuBean getMemberPoints() {
        return MemberPoints;
    }

    public void setMemberPoints(AppMenuBean memberPoints) {
        MemberPoints = memberPoints;
    }

    public AppMenuBean getPrivacyProtocol() {
        return PrivacyProtocol;
    }

    public void setPrivacyProtocol(AppMenuBean privacyProtocol) {
        PrivacyProtocol = privacyProtocol;
    }

    public AppMenuBean getPermMgt() {
        return PermMgt;
    }

    public void setPermMgt(AppMenuBean permMgt) {
        PermMgt = permMgt;
    }

    public AppMenuBean getTripartiteAuthorization() {
        return TripartiteAuthorization;
    }

    public void setTripartiteAuthorization(AppMenuBean tripartiteAuthorization) {
        TripartiteAuthorization = tripartiteAuthorization;
    }

    public AppMenuBean getCouponTrade() {
        return CouponTrade;
    }

    public void setCouponTrade(AppMenuBean couponTrade) {
        CouponTrade = couponTrade;
    }

    public AppMenuBean getPurchaseVip() {
        return PurchaseVip;
    }

    public void setPurchaseVip(AppMenuBean purchaseVip) {
        PurchaseVip = purchaseVip;
    }
}
