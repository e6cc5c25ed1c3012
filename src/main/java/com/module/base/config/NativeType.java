/*
 * Each constant holds a pageName, the string key that picks a native page, set once by the
 * constructor. Constant names and page names often differ, for example CLOUD_FLASH is "QuickPay",
 * WITHDRAWAL_RECORD is "ReceiptRecord" and SHUA_GOU_FAN is "ReturnDeposit". A lookup by page name
 * therefore has to compare pageName, not name() or valueOf.
 */
package com.module.base.config;

/**
 * Native pages reachable from menus, ads and lklmpos://...?launch=<pageName> links.
 */
public enum NativeType {
    RECEIPT_SWIPE("ReceiptSwipe"),
    DRAW_OPEN("DrawOpen"),
    DEPOSIT_SWIPE("DepositSwipe"),
    MESSAGE_CENTER("MessageCenter"),
    CLOUD_FLASH("QuickPay"),
    TRANSACTION_RECORDS("TransactionRecords"),
    /**
     * The page name "SwipeRecord" does not follow from the constant's name; use it exactly as
     * written.
     */
    COLLLECTION_RECORD("SwipeRecord"),
    CONVENIENT_TRANSACTION_RECORD("ConvenientTransactionRecord"),
    WITHDRAWAL_RECORD("ReceiptRecord"),
    MERCHANT_MANAGER("MerchantManager"),
    /**
     * MERCHANT_MANAGER and MERCHANT_MANAGER2 are separate pages with separate keys, as are HELP
     * and HELP2.
     */
    MERCHANT_MANAGER2("MerchantManager2"),
    APPLY_MERCHANT("ApplyMerchant"),
    BIND_CREDIT_CARD("BindCreditCard"),
    BIND_CARD_LIST("BindCardList"),
    VIEW_LIMIT("ViewLimit"),
    AUTH_SERVICE("AuthService"),
    INVIATION("InvitationFirst"),
    INVIATIONSECOND("InvitationSecond"),
    MY_INVITE_DETAIL_REDPACKAGE("MyInviteDetailRedPackage"),
    MY_INVITE_DETAIL_PEOPLE("MyInviteDetailPeople"),
    MY_INVITE_DETAIL_FEE("MyInviteDetailFee"),
    PASSWORD_MANAGE("PasswordManage"),
    ALLBUSINESSMENUE("AllBusinessMenue"),
    HELP("Help"),
    HELP2("Help2"),
    KEFU("Kefu"),
    ABOUT("About"),
    MORE("More"),
    KEEP("Keep"),
    UPDATE_ACCOUNT("UpdateAccount"),
    PRIVACY("Privacy"),
    ACCOUNTSECURITYMENUE("AccountSecurityMenue"),
    PUSH_SWITCH("PushSwitch"),
    PUSH_MSG_OPEN("PushMsgOpen"),
    SHUA_GOU_FAN("ReturnDeposit"),
    LOG_OUT("LogOut"),
    LOGIN_MSG_SHOW("LoginMsgShow"),
    COMMIT_BUSINESS_INFO_STOCK("CommitBusinessInfoStock"),
    SCAN_PAY("ScanPay"),
    PRODUCTDESCRIPTION("ProductDescription"),
    PERMISSION_SETTING("PermissionSetting"),
    BIND_SWIPER("BindSwiper"),
    CREDIT_PAYMENT("CreditCardPayment");

    /**
     * Every page name in this list is distinct, so a page name matches at most one constant. Any
     * constant added later needs an unused name to keep that true.
     */
    public final String pageName;

    NativeType(String pageName) {
        this.pageName = pageName;
    }
}
