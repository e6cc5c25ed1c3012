/*
 * Maps each message category to a drawable resource from the app's generated R class: each
 * constant passes its resource id to the constructor, which stores it in id. Several categories,
 * such as D0, deviceManager and usingHelp, share pic_news, so an id alone cannot identify which
 * constant produced it.
 */
package com.fenvetix.shoudanmax.activityMax.messagecenter.messageBean;

import com.fenvetix.shoudanmax.R;

public enum MessageIconType {
    //大额
    largeLimitPayment(R.drawable.pic_desk),
    //我要借款
    loan(R.drawable.pic_dk),
    //购买手机宝
    buyMobilePhonesOfTreasure(R.drawable.pic_gmsjskb),
    //活动分类
    activityArea(R.drawable.pic_hyfl),
    //积分乐
    tradePrinciple(R.drawable.pic_news),
    //手机宝
    manangeMoneyMaster(R.drawable.pic_lc),
    //D0专区
    D0(R.drawable.pic_news),
    //扫码支付
    scancodePayment(R.drawable.pic_sm),
    //设备管理
    deviceManager(R.drawable.pic_news),
    //使用帮助
    usingHelp(R.drawable.pic_news),
    //手机充值
    mobileRecharge(R.drawable.pic_sjcz),
    //刷卡支付
    swipingCardPayment(R.drawable.pic_sk),
    //信用卡还款
    creditCardPayment(R.drawable.pic_xyk),
    //手机团购
    aPieceOfTreasure(R.drawable.pic_news),
    //个人信息
    userInformation(R.drawable.pic_news),
    //余额查询
    balanceQuery(R.drawable.pic_news),
    //嗖嗖转账
    remittance(R.drawable.pic_zz),
    //D0取现
    D0withdraw(R.drawable.pic_dzero),
    //商户开通
    merchantOpen(R.drawable.pic_shkt),
    //升级商户
    UpgradeBusinessPromotion(R.drawable.pic_sjsjsj),  
    //新版商户推广
    businessPromotion(R.drawable.pic_ywtg),

    ;

    /**
     * Package-private with no getter, so only code in this package can read the drawable id.
     */
    int id;

    MessageIconType(int _id){
        id = _id;
    }
}
