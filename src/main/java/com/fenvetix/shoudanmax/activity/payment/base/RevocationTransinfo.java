/*
 * Describes a Revocation transaction that requires a PIN and allows a receipt. Its detail rows,
 * reused as the summary, show status, card, date and the amount held in revocationAmount, while
 * the amount text and additional message are null. The account rows show the merchant's business
 * name and settlement account, with the account formatted by account type. The statistics ids
 * depend only on the shared ad-skipped flag.
 */
package com.fenvetix.shoudanmax.activity.payment.base;

import com.fenvetix.library.util.DateUtil;
import com.fenvetix.library.util.StringUtil;
import com.fenvetix.library.util.StringUtil2;
import com.fenvetix.platform.bean.AccountType;
import com.fenvetix.platform.bean.User;
import com.fenvetix.platform.common.ApplicationEx;
import com.fenvetix.platform.statistic.PublicEnum;
import com.fenvetix.platform.statistic.StatisticConfig;
import com.fenvetix.platform.swiper.devicemanager.controller.TransactionType;

import java.util.ArrayList;
import java.util.List;

public class RevocationTransinfo extends BaseTransInfo {
    /**
     * Feeds the amount row of the detail list; getAmountText does not use it and returns null.
     */
    private String revocationAmount;

    @Override
    public List<DetailItem> getSummaryItems() {
        return getDetailItems();
    }

    @Override
    public List<DetailItem> getAccountItems() {
        List<DetailItem> detailItemList = new ArrayList<>();
        User user = ApplicationEx.getInstance().getUser_2();
        //用户名
        detailItemList.add(new DetailItem("用户名", "", user.getMerchantInfo().getBusinessName()));
       //区分私账公账
        String accountNo;
        // Private accounts are formatted as a card number, and every other account type goes
        // through formatPublicAccountNo. The result is computed once and passed to a single row.
        if (ApplicationEx.getInstance().getUser_2().getMerchantInfo().getAccountType() == AccountType.PRIVATE) {
            accountNo=StringUtil2.formatCardNo(ApplicationEx.getInstance().getUser_2().getMerchantInfo().getAccountNo());
        } else {
            accountNo=StringUtil2.formatPublicAccountNo(ApplicationEx.getInstance().getUser_2().getMerchantInfo().getAccountNo());
        }
        detailItemList.add(new DetailItem("结算账户", "", accountNo));
        return detailItemList;
    }

    @Override
    public List<DetailItem> getDetailItems() {
        List<DetailItem> detailItemList = new ArrayList<>();
        // Only SUCCESS shows the revoke-success text; TIMEOUT, FAILED, FAILED005085 or an unset
        // result all show the unknown text.
        DetailItem transStatusItem = new DetailItem("交易状态", transResult == TransResult.SUCCESS ? "撤销成功" : "结果未知");
        detailItemList.add(transStatusItem);

        DetailItem cardNumItem = new DetailItem("卡号", StringUtil2.formatCardNo(cardNo));
        detailItemList.add(cardNumItem);
        DetailItem dateItem = new DetailItem("日期/时间", DateUtil.formatDateTime(dateTime));
        detailItemList.add(dateItem);
        DetailItem amountItem = new DetailItem("交易金额", StringUtil.formatAmount(revocationAmount), true);
        detailItemList.add(amountItem);
        return detailItemList;
    }

    @Override
    public String getStatEventId() {
        String result = "";
        // Only the ad-skipped flag matters here, and the chosen id is returned without any
        // formatting.
        if (PublicEnum.Business.getAdSkipped()){
            result = StatisticConfig.REVOCATION_AD_SKIPPED_EVENT;
        }else {
            result = StatisticConfig.REVOCATION_DEFAULT_EVENT;
        }
        return result;
    }

    @Override
    public String getStatEventIdAlt() {
        String result = "";
        // Mirrors getStatEventId, choosing between the alternate skipped and default constants.
        if (PublicEnum.Business.getAdSkipped()) {
            result = StatisticConfig.REVOCATION_AD_SKIPPED_EVENT_ALT;
        }else {
            result =  StatisticConfig.REVOCATION_DEFAULT_EVENT_ALT;

        }
        return result;
    }

    @Override
    public TransactionType getTransactionType() {
        return TransactionType.Revocation;
    }

    @Override
    public boolean isPinRequired() {
        return true;
    }

    @Override
    public boolean isReceiptPrintable() {
        return true;
    }

    @Override
    public String getTitle() {
        return "撤销";
    }

    @Override
    public String getTypeName() {
        return "撤销交易";
    }

    @Override
    public String getAmountText() {
        return null;
    }

    @Override
    public String getRemark() {
        return "";
    }

    @Override
    public String getAdditionalMsg() {
        return null;
    }
}
