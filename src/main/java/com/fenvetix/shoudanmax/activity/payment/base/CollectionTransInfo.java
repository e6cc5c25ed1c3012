/*
 * Holds a card collection transaction and turns it into rows for the result and confirmation
 * screens. Callers set the amount, and optionally the type word, title and type name, before
 * reading rows, because every list is rebuilt from the current fields on each call. The type word
 * is spliced into both the success status text and the account amount label. Summary and detail
 * share one row builder keyed on the inherited transResult, cardNo and dateTime. The account rows
 * pull the settlement bank from the app session, and two statistics getters pick an event id from
 * the shared ad-state flags in PublicEnum.Business.
 */
package com.fenvetix.shoudanmax.activity.payment.base;

import com.fenvetix.library.util.DateUtil;
import com.fenvetix.library.util.StringUtil;
import com.fenvetix.library.util.StringUtil2;
import com.fenvetix.platform.bean.MerchantInfo_Max;
import com.fenvetix.platform.session.AppSession;
import com.fenvetix.platform.statistic.CollectionEnum;
import com.fenvetix.platform.statistic.PublicEnum;
import com.fenvetix.platform.statistic.StatisticConfig;
import com.fenvetix.platform.swiper.devicemanager.controller.TransactionType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CollectionTransInfo extends BaseTransInfo implements Serializable {
    /**
     * Replaces the word used in the success status ("<type>成功") and in the account amount label
     * ("<type>金额"); the title and type name keep their own values and have their own setters.
     */
    public void setType(String type) {
        this.type = type;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setStatusLabel(String statusLabel) {
        this.statusLabel = statusLabel;
    }

    private String title = "收款";
    private String typeName = "收款";
    private String statusLabel = "收款";
    private String type = "收款";
    /**
     * Raw amount string: getAmountText returns it unchanged, while the row builders pass it
     * through StringUtil.formatAmount.
     */
    private String amount;

    @Override
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    @Override
    public String getAmountText() {
        return amount;
    }
    /**
     * There is no setter for this field, so getTransactionType always reports Collection.
     */
    private TransactionType transactionType = TransactionType.Collection;
    /**
     * Built once in the field initializer from the session merchant number, so it reflects the
     * merchant at construction time unless setAdditionalMsg overwrites it; the session must
     * already hold merchant info when this object is created.
     */
    private String additionalMsg = "用户号:" + AppSession.getInstance().getMerchantInfo().merchantNo();
    public void setAdditionalMsg(String additionalMsg) {
        this.additionalMsg = additionalMsg;
    }
    @Override
    public String getRemark() {
        return "";
    }

    @Override
    public List<DetailItem> getSummaryItems() {
        List<DetailItem> detailItemList = new ArrayList<>();
        // Any result other than SUCCESS shows the unknown-result text, including TIMEOUT, FAILED,
        // FAILED005085 and a transResult that was never set. For example, with the default type
        // "收款" a successful trade reads "收款成功".
        DetailItem transStatusItem = new DetailItem("交易状态",
                transResult == TransResult.SUCCESS ? (type + "成功") : "结果未知");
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
        MerchantInfo_Max merchantInfo = AppSession.getInstance().getMerchantInfo();
        DetailItem amountItem = new DetailItem(type + "金额", StringUtil.formatAmount(amount), true);
        detailItemList.add(amountItem);
        // Bank name and formatted account number are joined with a newline, which is why the row
        // is switched out of single-line mode before it is added.
        DetailItem settlementAccountItem = new DetailItem("结算账户", merchantInfo.bankName() + "\n" + StringUtil2.formatCardNo(merchantInfo.acctNo()));
        detailItemList.add(settlementAccountItem.setSingleLine(false));
        return detailItemList;
    }

    @Override
    public List<DetailItem> getDetailItems() {
        return getSummaryItems();
    }

    @Override
    public String getStatEventId() {
        // The checks run in a fixed priority. Dismissed wins over everything; a click or a present
        // ad yields an empty id; then shown; then skipped; the default applies when no flag is
        // set. For example, if both dismissed and shown are true, the dismissed event is chosen.
        String result = "";
        if (PublicEnum.Business.getAdDismissed()) {
            result = StatisticConfig.COLLECTION_AD_DISMISSED_EVENT;
        } else if (PublicEnum.Business.getAdClicked() || PublicEnum.Business.hasAd()) {
            result = "";
        } else if (PublicEnum.Business.getAdShown()) {
            result = StatisticConfig.COLLECTION_AD_SHOWN_EVENT;
        } else if (PublicEnum.Business.getAdSkipped()) {
            result = StatisticConfig.COLLECTION_AD_SKIPPED_EVENT;
        } else {
            result = StatisticConfig.COLLECTION_DEFAULT_EVENT;
        }

        // The chosen template is then formatted with one argument picked by whether goods were
        // selected; an empty id stays empty after formatting.
        if (CollectionEnum.Colletcion.getCollected()) {
            result = String.format(result, "选择商品");
        } else {
            result = String.format(result, "不选择商品");
        }
        return result;
    }

    @Override
    public String getStatEventIdAlt() {
        String result = "";
        if (PublicEnum.Business.getAdDismissed()) {
            result = StatisticConfig.COLLECTION_AD_DISMISSED_EVENT_ALT;
        } else if (PublicEnum.Business.getAdClicked() || PublicEnum.Business.hasAd()) {
            result = "";
        } else if (PublicEnum.Business.getAdShown()) {
            result = StatisticConfig.COLLECTION_AD_SHOWN_EVENT_ALT;
        } else if (PublicEnum.Business.getAdSkipped()) {
            result = StatisticConfig.COLLECTION_AD_SKIPPED_EVENT_ALT;
        } else {
            result = StatisticConfig.COLLECTION_DEFAULT_EVENT_ALT;
        }
        return result;
    }


    @Override
    public TransactionType getTransactionType() {
        return transactionType;
    }

    @Override
    public String getAdditionalMsg() {
        return additionalMsg;
    }

    @Override
    public boolean isPinRequired() {
        return true;
    }

    @Override
    public boolean isReceiptPrintable() {
        return true;
    }
}
