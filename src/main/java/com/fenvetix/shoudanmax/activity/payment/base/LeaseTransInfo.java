/*
 * Describes a card payment with a fixed title and type name, reported to the device layer as a
 * Collection transaction that requires a PIN and allows a receipt. Summary and detail share one
 * row builder over the inherited result, card number and date, plus this class's amount. The
 * account rows read the current user's merchant info to show the settlement account, formatted as
 * a card number for private accounts and as a public account number otherwise. Both statistics ids
 * are null.
 */
package com.fenvetix.shoudanmax.activity.payment.base;

import com.fenvetix.library.util.DateUtil;
import com.fenvetix.library.util.StringUtil;
import com.fenvetix.library.util.StringUtil2;
import com.fenvetix.platform.bean.AccountType;
import com.fenvetix.platform.bean.User;
import com.fenvetix.platform.common.ApplicationEx;
import com.fenvetix.platform.session.AppSession;
import com.fenvetix.platform.swiper.devicemanager.controller.TransactionType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LeaseTransInfo extends BaseTransInfo implements Serializable {
    private String amount;

    @Override
    public String getAmountText() {
        return amount;
    }
    /**
     * Captured from the session merchant info when the object is constructed; getAdditionalMsg
     * prefixes this stored value on every call, so later session changes do not show up.
     */
    private String userId = AppSession.getInstance().getMerchantInfo().userId();

    @Override
    public String getRemark() {
        return "";
    }

    @Override
    public List<DetailItem> getSummaryItems() {
        List<DetailItem> detailItemList = new ArrayList<>();

        // The status text is fixed rather than built from a type word. Any result other than
        // SUCCESS, including an unset one, shows the unknown text.
        DetailItem transStatusItem = new DetailItem("交易状态", transResult == TransResult.SUCCESS ? "收款成功" : "结果未知");
        detailItemList.add(transStatusItem);

        DetailItem cardNumItem = new DetailItem("卡号", StringUtil2.formatCardNo(cardNo));
        detailItemList.add(cardNumItem);

        DetailItem dateItem = new DetailItem("日期/时间", DateUtil.formatDateTime(dateTime));
        detailItemList.add(dateItem);

        DetailItem amountItem = new DetailItem("交易金额", StringUtil.formatAmount(amount), true);
        detailItemList.add(amountItem);
        return detailItemList;
    }

    @Override
    public List<DetailItem> getAccountItems() {
        List<DetailItem> detailItemList = new ArrayList<>();
        User user = ApplicationEx.getInstance().getUser_2();
        DetailItem amountItem = new DetailItem("收款金额", StringUtil.formatAmount(amount), true);
        detailItemList.add(amountItem);

        //区分私账公账
        if (ApplicationEx.getInstance().getUser_2().getMerchantInfo().getAccountType() == AccountType.PRIVATE) {
            DetailItem settlementAccountItem = new DetailItem("结算账户", user.getMerchantInfo().getBankName() + "\n" + StringUtil2.formatCardNo(ApplicationEx.getInstance().getUser_2().getMerchantInfo().getAccountNo()));
            detailItemList.add(settlementAccountItem.setSingleLine(false));
        } else {
            DetailItem settlementAccountItem = new DetailItem("结算账户", user.getMerchantInfo().getBankName() + "\n" + StringUtil2.formatPublicAccountNo(ApplicationEx.getInstance().getUser_2().getMerchantInfo().getAccountNo()));
            detailItemList.add(settlementAccountItem.setSingleLine(false));
        }
        return detailItemList;
    }

    @Override
    public List<DetailItem> getDetailItems() {
        return getSummaryItems();
    }

    @Override
    public TransactionType getTransactionType() {
        return TransactionType.Collection;
    }

    @Override
    public String getAdditionalMsg() {
        return "用户号:" + userId;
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
        return "交押金";
    }

    @Override
    public String getTypeName() {
        return "刷够返";
    }

    @Override
    public String getStatEventId() {
        return null;
    }

    @Override
    public String getStatEventIdAlt() {
        return null;
    }
}
