/*
 * Sends users from ad URLs, menu entries and page names to native screens, business flows, Weex
 * pages or a web view. openAdUrl reads the URL scheme. A lklmpos URL with a launch parameter goes
 * to openNativeByName, which finds the NativeType whose pageName matches and passes it to
 * openNativeType's switch. A koalajs URL opens KoalaJSActivity after loading its licenses, and
 * every other URL opens DorneLixActivity. Unknown page names, unhandled types and exceptions
 * thrown inside openNativeType all end in the same under-construction toast. The navigator is a
 * lazily created singleton.
 */
package app.navigation;

import ad.AdInfo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import app.dorledex.bridge.SessionBridge;
import app.util.AppHelper;

import com.alibaba.fastjson.JSONObject;
import com.common.ui.bean.AppMenuBean;
import com.fenvetix.appcomponent.lakalaweex.FenvetixWeex;
import com.fenvetix.koalajs.KoalaJSActivity;
import com.fenvetix.library.util.ToastUtil;
import com.fenvetix.shoudanmax.R;
import com.fenvetix.shoudanmax.bean.data.DataUtils;
import com.fenvetix.shoudanmax.bean.data.MerchantInfo_Max;
import com.fenvetix.shoudanmax.dorledex.DorneLixActivity;
import com.fenvetix.shoudanmax.ui.about.AccountAboutFenvetixActivity;
import com.fenvetix.shoudanmax.ui.about.AccountSecurityMenueActivity;
import com.fenvetix.shoudanmax.ui.about.FollowActivity;
import com.fenvetix.shoudanmax.ui.about.PrivacyActivity;
import com.fenvetix.shoudanmax.ui.about.SafetyManagementActivity;
import com.fenvetix.shoudanmax.ui.auth.AuthServiceActivity;
import com.fenvetix.shoudanmax.ui.auth.CardListActivity;
import com.fenvetix.shoudanmax.ui.main.AllBusinessActivity;
import com.fenvetix.shoudanmax.ui.main.PushMsgOpenActivity;
import com.fenvetix.shoudanmax.ui.more.MoreActivity;
import com.fenvetix.shoudanmax.activityMax.login.LoginMsgActivity;
import com.fenvetix.shoudanmax.ui.more.PushSwitchActivity;
import com.fenvetix.shoudanmax.ui.pay.business.BindCardBusiness;
import com.fenvetix.shoudanmax.ui.pay.business.D0OpenBusiness;
import com.fenvetix.shoudanmax.ui.pay.business.DepositBusiness;
import com.fenvetix.shoudanmax.ui.pay.business.MerchantImportBusiness;
import com.fenvetix.shoudanmax.ui.pay.business.MessageCenterBusiness;
import com.fenvetix.shoudanmax.ui.pay.business.QuickPaySwipeBusiness;
import com.fenvetix.shoudanmax.ui.pay.business.ReceiptSwipeBusiness;
import com.fenvetix.shoudanmax.ui.pay.business.ScanPayBusiness;
import com.fenvetix.shoudanmax.activityMax.invitation.InvitationSecondActivity;
import com.fenvetix.shoudanmax.ui.protocal.ProtocalActivity;
import com.fenvetix.shoudanmax.ui.protocal.ProtocalType;
import com.fenvetix.shoudanmax.weex.FenvetixKlcsWeex;
import com.module.base.bean.BusinessConfig;
import com.module.base.config.NativeType;

import dialog.AlertDialogBuilder;

import config.BusinessFactory;

/**
 * 用于生成openurl Native 类型跳转类
 */

public class NativeNavigator {
    public static NativeNavigator instance;

    /**
     * Created on the first call and reused afterwards.
     */
    public static NativeNavigator getInstance() {
        if (instance == null) {
            instance = new NativeNavigator();
        }
        return instance;
    }


    /**
     * Scans every NativeType in declaration order and takes the first whose pageName equals the
     * argument under TextUtils.equals. For example, launch=MORE picks the type whose pageName is
     * "MORE", while a name that matches nothing shows the toast and returns.
     */
    public final void openNativeByName(Context context, String pageName, AdInfo adInfo) {
        NativeType nativeType = null;
        try {
            NativeType[] values = NativeType.values();
            for (NativeType nt : values) {
                if (TextUtils.equals(nt.pageName, pageName)) {
                    nativeType = nt;
                    break;
                }
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        if (nativeType == null) {
            ToastUtil.toast(context, "业务正在建设，敬请期待。");
            return;
        }
        openNativeType(context, nativeType);
    }

    /**
     * A menu item opens like an ad: by its url (native page, koalajs or web page).
     */
    public void openMenu(Context context, AppMenuBean menu) {
        openAdUrl(context, menu);
    }

    public void openAdUrl(Context context, AdInfo adInfo) {
        try {
            // An empty URL and the literal text "null" are both treated as no link and do nothing.
            if (TextUtils.isEmpty(adInfo.getAdUrl()) || "null".equals(adInfo.getAdUrl()))
                return;
            Uri uri = Uri.parse(adInfo.getAdUrl());
            String activityUrl = adInfo.getAdUrl();
            // Because the scheme comparison uses TextUtils.equals, a URL without a scheme simply
            // fails both scheme checks and opens in the web view.
            if (TextUtils.equals(uri.getScheme(), "lklmpos")) {//如果是lklmpos类型跳转到指定的页面
                String launch = uri.getQueryParameter("launch");
                // A lklmpos URL without a launch parameter is not handled natively. Because its
                // scheme is not koalajs, it falls through to DorneLixActivity.
                if (!TextUtils.isEmpty(launch)) {
                    openNativeByName(context, launch, adInfo);
                    return;
                }
            }
            // Any URL whose scheme is not koalajs, including http(s) links, is handled by the else
            // branch below.
            if (TextUtils.equals(uri.getScheme(), "koalajs")) {
                // Both license files are registered before the activity starts, so the liveness
                // and OCR features can use them once the page opens.
                KoalaJSActivity.initLivenessLiscense(context, "AndroidFINANCE_LIVENESS.lic");
                KoalaJSActivity.initOcrLiscense(context, "FINANCE_OCR.lic");
                context.startActivity(new Intent(context, KoalaJSActivity.class).putExtra("url", activityUrl.substring(activityUrl.indexOf("=") + 1)));
            } else {
                // The web view gets the full original URL and the ad's title.
                context.startActivity(new Intent(context, DorneLixActivity.class).putExtra("url", adInfo.getAdUrl()).putExtra("title", adInfo.getWebTitle()));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null nativeType makes the switch throw a NullPointerException, which the catch below turns
     * into the under-construction toast.
     */
    public void openNativeType(Context context, NativeType nativeType) {
        try {
            switch (nativeType) {
                case RECEIPT_SWIPE:
                    // BusinessFactory.create builds the business object for the given class and
                    // context; each case casts it back to that class.
                    ReceiptSwipeBusiness receiptBusiness = (ReceiptSwipeBusiness) BusinessFactory.create(ReceiptSwipeBusiness.class, context);
                    receiptBusiness.startSwipeCheck();
                    break;

                case DRAW_OPEN:
                    // 开通垫资
                    D0OpenBusiness d0Business = (D0OpenBusiness) BusinessFactory.create(D0OpenBusiness.class, context);
                    d0Business.startD0Open();
                    break;
                case DEPOSIT_SWIPE:
                    DepositBusiness depositBusiness = (DepositBusiness) BusinessFactory.create(DepositBusiness.class, context);
                    // The callback must be set before requestDeposit so the swipe steps started by
                    // the deposit flow can report back through DepositCallback.
                    depositBusiness.callback = new DepositCallback(CustomerServiceHelper.getInstance(), context, depositBusiness);
                    depositBusiness.requestDeposit();
                    break;
                case MESSAGE_CENTER:
                    // 消息中心
                    MessageCenterBusiness messageBusiness = (MessageCenterBusiness) BusinessFactory.create(MessageCenterBusiness.class, context);
                    messageBusiness.openMessageCenter();
                    break;
                case CLOUD_FLASH:
                    // 云闪付
                    QuickPaySwipeBusiness quickPaySwipeBusiness = (QuickPaySwipeBusiness) BusinessFactory.create(QuickPaySwipeBusiness.class, context);
                    quickPaySwipeBusiness.startSwipeCheck();
                    break;
                case TRANSACTION_RECORDS://交易记录
                    FenvetixKlcsWeex.getInstance().openBusinessPage(context, FenvetixKlcsWeex.KlcsBusinessType.TRANSACTION_RECORDS, null);
                    break;
                case COLLLECTION_RECORD://收款记录
                    // Collection records open the collection list with isCollection true and index
                    // 0; the convenient-transaction case below uses the same page with
                    // isCollection false and no index.
                    JSONObject recordParams = new JSONObject();
                    recordParams.put("isCollection", true);
                    recordParams.put("index", 0);
                    FenvetixKlcsWeex.getInstance().openBusinessPage(context, FenvetixKlcsWeex.KlcsBusinessType.COLLECTION_LIST, recordParams);
                    break;
                case CONVENIENT_TRANSACTION_RECORD://便捷交易记录
                    JSONObject recordParams1 = new JSONObject();
                    recordParams1.put("isCollection", false);
                    FenvetixKlcsWeex.getInstance().openBusinessPage(context, FenvetixKlcsWeex.KlcsBusinessType.COLLECTION_LIST, recordParams1);
                    break;
                case WITHDRAWAL_RECORD://提现记录
                    FenvetixKlcsWeex.getInstance().openBusinessPage(context, FenvetixKlcsWeex.KlcsBusinessType.ACCOUNT_RECORD, null);
                    break;
                // Falls through to MERCHANT_MANAGER2, so both names run the same merchant check.
                case MERCHANT_MANAGER://商户管理

                case MERCHANT_MANAGER2:
                    // OpenMerchantPrompt handles the not-opened and pending outcomes of the
                    // merchant check.
                    AppHelper.runMerchantCheck(context, true, new OpenMerchantPrompt(CustomerServiceHelper.getInstance(), context));
                    break;
                case APPLY_MERCHANT:
                    MerchantImportBusiness importBusiness = (MerchantImportBusiness) BusinessFactory.create(MerchantImportBusiness.class, context);
                    importBusiness.requestProtocolAuth();
                    break;
                case BIND_CREDIT_CARD://绑定信用卡
                    BindCardBusiness cardBusiness = (BindCardBusiness) BusinessFactory.create(BindCardBusiness.class, context);
                    // The binding business is both the merchant-check callback and the source of
                    // the context used for the check.
                    AppHelper.runMerchantCheck(cardBusiness.context, true, cardBusiness);
                    break;
                case BIND_CARD_LIST:
                    //结算账户管理
                    context.startActivity(new Intent(context, CardListActivity.class));
                    break;
                case VIEW_LIMIT:
                    // CardLimitCallback opens the card-limit screen whether the fetch succeeds or
                    // fails.
                    SessionBridge.getInstance().fetchUserInfo(new CardLimitCallback(CustomerServiceHelper.getInstance(), context, true, false, context));
                    break;
                case AUTH_SERVICE:
                    context.startActivity(new Intent(context, AuthServiceActivity.class));
                    break;
                case INVIATION:
                    // 无操作
                    break;
                case INVIATIONSECOND://邀请二级页面
                    context.startActivity(new Intent(context, InvitationSecondActivity.class));
                    break;
                case MY_INVITE_DETAIL_REDPACKAGE:
                    //红包详情
                    FenvetixKlcsWeex.getInstance().openBusinessPage(context, FenvetixKlcsWeex.KlcsBusinessType.MY_INVITE_DETAIL_REDPACKAGE, null);
                    break;
                case MY_INVITE_DETAIL_PEOPLE:
                    //邀的人
                    FenvetixKlcsWeex.getInstance().openBusinessPage(context, FenvetixKlcsWeex.KlcsBusinessType.MY_INVITE_DETAIL_PEOPLE, null);
                    break;
                case MY_INVITE_DETAIL_FEE:
                    //服务费
                    FenvetixKlcsWeex.getInstance().openBusinessPage(context, FenvetixKlcsWeex.KlcsBusinessType.MY_INVITE_DETAIL_FEE, null);
                    break;

                case PASSWORD_MANAGE://密码管理
                    context.startActivity(new Intent(context, SafetyManagementActivity.class));
                    break;

                case ALLBUSINESSMENUE: //全业务列表
                    context.startActivity(new Intent(context, AllBusinessActivity.class));
                    break;

                // Both help names open the same night-help document.
                case HELP:
                case HELP2:
                    ProtocalActivity.start(context, ProtocalType.NIGHT_HELP);
                    break;


                case KEFU://在线客服
                    CustomerServiceHelper.getInstance().openCustomerService(context);
                    break;

                case ABOUT://关于
                    context.startActivity(new Intent(context, AccountAboutFenvetixActivity.class));
                    break;
                case MORE://更多
                    context.startActivity(new Intent(context, MoreActivity.class));
                    break;
                case LOGIN_MSG_SHOW://登录后的商户信息与协议
                    context.startActivity(new Intent(context, LoginMsgActivity.class));
                    break;

                case CREDIT_PAYMENT://信用卡还款
                    FenvetixWeex.getInstance().startCreditCardPayment(context, FenvetixWeex.BusinessType.CREDIT_CARD_PAYMENT, null, null);
                    break;
                case KEEP://关注
                    context.startActivity(new Intent(context, FollowActivity.class));
                    break;
                case UPDATE_ACCOUNT:
                    // 修改银行卡

                    MerchantInfo_Max info = DataUtils.getInstance().getMerchantInfoMax();
                    // The Weex card-change page receives {merchant:{merchantNo,
                    // settle:{acctName}}, tip}, with both fields taken from the cached merchant
                    // info and converted through String.valueOf.
                    JSONObject settleJson = new JSONObject();
                    settleJson.put("acctName", String.valueOf(info.acctName()));
                    JSONObject merchantJson = new JSONObject();
                    merchantJson.put("merchantNo", String.valueOf(info.merchantNo()));
                    merchantJson.put("settle", settleJson);
                    JSONObject paramsJson = new JSONObject();
                    paramsJson.put("merchant", merchantJson);
                    paramsJson.put("tip", "为保证您的结算资金顺利入账，修改账号时，请务必填写商户本人的银行卡账号。");
                    FenvetixWeex.getInstance().startBusiness(context,FenvetixWeex.BusinessType.MODIFY_CARD,paramsJson,null);
                    break;

                case PRIVACY://隐私
                    context.startActivity(new Intent(context, PrivacyActivity.class));
                    break;
                case ACCOUNTSECURITYMENUE://账号安全
                    context.startActivity(new Intent(context, AccountSecurityMenueActivity.class));
                    break;
                case PUSH_SWITCH://推送开关
                    context.startActivity(new Intent(context, PushSwitchActivity.class));
                    break;
                case PUSH_MSG_OPEN:
                    ((Activity) context).startActivityForResult(new Intent(context, PushMsgOpenActivity.class), 357);
                    break;
                case SHUA_GOU_FAN: //刷购返
                    FenvetixKlcsWeex.getInstance().openBusinessPage(context, FenvetixKlcsWeex.KlcsBusinessType.SHUA_GOU_FAN, null);
                    break;
                case LOG_OUT: //退出登录
                    CustomerServiceHelper logoutHelper = CustomerServiceHelper.getInstance();
                    // Requires a FragmentActivity. The dialog has an empty title and the logoff
                    // text from resources; cancel only dismisses it, and confirm dismisses it and
                    // logs out.
                    AlertDialogBuilder.create((FragmentActivity) context, "", "取消", "确定",
                            context.getString(R.string.logoff_text), new NoopDismissListener(logoutHelper), new LogoutClickListener(logoutHelper, context))
                            .show(((FragmentActivity) context).getSupportFragmentManager());
                    break;
                case SCAN_PAY:
                    //扫码收款
                    ScanPayBusiness mbusiness = (ScanPayBusiness) BusinessFactory.create(ScanPayBusiness.class, context);
                    // Reads the scan-pay status from cached config. If any object along that chain
                    // is null the call throws, and the user gets the toast.
                    BusinessConfig.BusinessStatus.MerchantScanPay status = DataUtils.getInstance().getConfigInfoMax().getBusinessConfig().getBusinessStatus().getMerchantScanPay();
                    mbusiness.handleStatus(status.getStatus(), status.getCode());
                    break;
                case PRODUCTDESCRIPTION:
                    // A user type of TEMPLATE_001 gets the _01 product description and every other
                    // type gets the default one; a null user type throws and ends in the toast.
                    if(DataUtils.getInstance().getUserTypeInfoMax().getCurrentUserType().equals("TEMPLATE_001")) {
                        ProtocalActivity.start(context, ProtocalType.PRODUCTDESCRIPTION_01);
                    } else {
                        ProtocalActivity.start(context, ProtocalType.PRODUCTDESCRIPTION);
                    }
                    break;


                case PERMISSION_SETTING:
                    // Opens the system app-details settings screen for the package named in this
                    // URI, where the user can change permissions.
                    Uri uri = Uri.parse("package:com.fenvetix.shoudanmax");
                    context.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri));
                    break;

                case BIND_SWIPER://绑定刷卡器
                    AppHelper.runMerchantCheck(context, true, new BindSwiperCallback(CustomerServiceHelper.getInstance(), context));
                    break;

                // Enum values without a case here show the same toast as an unknown page name.
                default:
                    ToastUtil.toast(context, "业务正在建设，敬请期待。");
                    break;
            }
        } catch (Exception ne) {
            ne.toString();
            ToastUtil.toast(context, "业务正在建设，敬请期待。");
        }
    }

}
