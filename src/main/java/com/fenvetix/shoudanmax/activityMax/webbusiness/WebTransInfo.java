/*
 * Describes a card-swipe purchase started from a web page, for the shared payment flow. The order
 * fields feed the total amount, the product rows and the receipt rows, while the title, subtitle
 * and extra message stay null. The transaction type is one shared privilege-purchase constant with
 * this order's value written into it. A card swipe is required and a signature is not.
 */
package com.fenvetix.shoudanmax.activityMax.webbusiness;

import android.text.TextUtils;

import com.fenvetix.platform.statistic.StatisticConfig;
import com.fenvetix.platform.swiper.devicemanager.controller.TransactionType;
import com.fenvetix.shoudanmax.activity.payment.base.BaseTransInfo;
import com.fenvetix.shoudanmax.activity.payment.base.DetailItem;
import com.fenvetix.shoudanmax.common.util.CardNoUtil;
import com.fenvetix.shoudanmax.common.util.MaskUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class WebTransInfo extends BaseTransInfo{
    private String amount;
    private String orderNo;
    private String extraAmount;
    private String transactionValue;
    private String productName;
    private String tradeTime;

    public String getAmount() {
        return amount;
    }

    public String getTransactionValue() {
        return transactionValue;
    }

    @Override
    public String getStatisticCode() {
        return StatisticConfig.webTransStatisticCode;
    }

    /**
     * When no trade time was set, the current time is shown instead, so the value can differ
     * between calls until tradeTime is filled.
     */
    public String getTradeTime() {
        if (TextUtils.isEmpty(tradeTime)) {
            return MaskUtil.getCurrentTime();
        }
        return tradeTime;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getExtraAmount() {
        return extraAmount;
    }

    public String getProductName() {
        return productName;
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public String getActionName() {
        return "购买";
    }

    @Override
    public String getTransTypeName() {
        return "专享购买";
    }

    @Override
    public String getSubtitle() {
        return null;
    }

    /**
     * With an extra amount, both strings are parsed as BigDecimal and added: "10.50" plus "0.3"
     * gives "10.80", and a value that is not a number throws NumberFormatException. Without an
     * extra amount, amount is returned as stored, even if it is null.
     */
    @Override
    public String getTotalAmount() {
        if(!TextUtils.isEmpty(getExtraAmount()))
            return String.valueOf(new BigDecimal(getAmount()).add(new BigDecimal(getExtraAmount())));
        return getAmount();
    }

    /**
     * The summary reuses the detail rows, so a change there shows in both lists.
     */
    @Override
    public List<DetailItem> getSummaryItems() {
        return getDetailItems();
    }

    @Override
    public List<DetailItem> getProductItems() {
        List<DetailItem> items = new ArrayList<>();
        items.add(new DetailItem("商品名称", getProductName()));
        items.add(new DetailItem("订单号", getOrderNo()));
        items.add(new DetailItem("刷卡金额", MaskUtil.formatAmount(getTotalAmount()), true));
        return items;
    }

    @Override
    public List<DetailItem> getDetailItems() {
        List<DetailItem> items = new ArrayList<>();
        items.add(new DetailItem("交易类型:",getTransTypeName()));
        items.add(new DetailItem("订单号:",getOrderNo()));
        // cardNo is inherited from BaseTransInfo and is formatted for display here.
        items.add(new DetailItem("付款卡号:", CardNoUtil.formatCardNo(cardNo)));
        items.add(new DetailItem("交易金额:", MaskUtil.formatAmount(getTotalAmount()),true));
        items.add(new DetailItem("交易时间:",getTradeTime()));
        // Skips an empty string and the literal text "null"; a null serial number passes both
        // checks and still adds the row.
        if(!"".equals(getSerialNumber())&&!"null".equals(getSerialNumber())) {
            items.add(new DetailItem("交易流水号:", getSerialNumber()));
        }
        return items;
    }

    @Override
    public String getAdditionalMsg() {
        return null;
    }

    /**
     * PRIVILEGEPURCHASE is a single shared enum constant, so this call overwrites its value for
     * every other holder of it, and a later reader sees the most recent order's value.
     */
    @Override
    public TransactionType getTransactionType() {
        TransactionType.PRIVILEGEPURCHASE.setValue(getTransactionValue());
        return TransactionType.PRIVILEGEPURCHASE;
    }

    @Override
    public boolean isSignatureRequired() {
        return false;
    }
    @Override
    public boolean isCardSwipeRequired() {
        return true;
    }
}
