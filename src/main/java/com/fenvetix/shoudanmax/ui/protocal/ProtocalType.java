/*
 * Each constant pairs a page title with the address of the page it opens. The constructor stores
 * both in public final fields, so callers read type.title and type.url directly.
 */
package com.fenvetix.shoudanmax.ui.protocal;

/**
 * Agreement and help pages shown by ProtocalActivity: page title and address.
 */
public enum ProtocalType {
    MAX_PRIVACY_AGREEMENT_PROTPCAL("隐私政策", "http://download.example/skbmax/PrivacyAgreement/PrivacyAgreement.html"),
    MAX_CLIENT_SERVER_PROTPCAL("客户服务协议", "http://download.example/skbmax/agreement/ClientServiceAgreement.html"),
    MAX_BUSINESS_COOPERATION_PROTPCAL("考拉超收业务合作协议", "http://download.example/skbmax/agreement/BusinessCooperationAgreement.html"),
    MAX_NATURAL_DAY_ADVANCE_REPAYMENT_PROTPCAL("自然日提前划款服务协议", "http://download.example/skbmax/agreement/NaturalDayAdvanceRepaymentAgreement.html"),
    BIND_CARD_PROTOCAL("绑卡协议", "http://download.example/skbmax/agreement/BindCardAgreement.html"),
    SCAN_ROTOCAL("扫码收款规则", "https://download.example/skbmax/help/Sweepcoderules.html"),
    GPS_PERMISSION("位置信息授权说明", "http://download.example/skbmax/help/GpsPermission.html"),
    NIGHT_HELP("帮助", "http://download.example/help/index.html"),
    /**
     * PRODUCTDESCRIPTION and PRODUCTDESCRIPTION_01 have the same title but open different pages.
     * The title alone does not tell them apart, so compare the constants themselves.
     */
    PRODUCTDESCRIPTION("产品说明", "https://download.app.example/h5/templates/product_intro.html"),
    PRODUCTDESCRIPTION_01("产品说明", "https://download.app.example/h5/templates/product_intro2.html"),
    /** Title and address come with the intent (extras protocal_title, protocal_url). */
    CUSTOM_PROTOCAL("", "");

    /**
     * These are fixed per constant and can't be changed at run time; a page's title or address can
     * only differ by choosing another constant.
     */
    public final String title;
    public final String url;

    ProtocalType(String title, String url) {
        this.title = title;
        this.url = url;
    }
}
