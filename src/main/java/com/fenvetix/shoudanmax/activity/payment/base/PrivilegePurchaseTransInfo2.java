/*
 * Describes a purchase order paid by card. It keeps the order number, an amount string that is
 * divided by 100 for display, an optional surcharge, the product name, the trade time and a query
 * parameter, and formats them into account and detail rows. Every display path converts the amount
 * with two decimals, and the summary rows are the same as the detail rows. No PIN is required and
 * a receipt is printable.
 */
package com.fenvetix.shoudanmax.activity.payment.base;

import android.net.Uri;
import android.text.TextUtils;

import com.fenvetix.platform.swiper.devicemanager.controller.TransactionType;
import com.fenvetix.shoudanmax.common.util.CardNoUtil;
import com.fenvetix.shoudanmax.common.util.MaskUtil;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class PrivilegePurchaseTransInfo2 extends BaseTransInfo {
    /**
     * Name of the query parameter that parseParam reads from the incoming Uri.
     */
    protected final String PARAMS = "p";
    private String orderNo;
    public String getAmount() {
        // Parses the stored string as a double, divides by 100 and formats with two decimals:
        // "1234" gives "12.34" and "5" gives "0.05". A null amount makes Double.valueOf throw, so
        // the amount must be set before any display call.
        return new DecimalFormat("######0.00").format(Double.valueOf(amount) / 100.00);
    }

    public String getProductName() {
        return productName;
    }

    public String getTradeTime() {
        // An empty or null trade time falls back to the current time from MaskUtil. The fallback
        // is computed again on each call and is not stored.
        if (TextUtils.isEmpty(tradeTime)) {
            return MaskUtil.getCurrentTime();
        }
        return tradeTime;
    }

    public String getParam() {
        return param;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getSurcharge() {
        return surcharge;
    }

    private String amount;
    private String surcharge;
    private String productName;
    private String tradeTime;
    private String param;

    public void parseParam(Uri dataUri) {
        // Stores the value of query parameter "p", or null when the Uri has no such parameter.
        param = dataUri.getQueryParameter(PARAMS);
    }

    @Override
    public String getAmountText() {
        // With a surcharge, the converted amount and the surcharge are added exactly as
        // BigDecimal. For example, amount "1234" with surcharge "1.5" gives "13.84". A surcharge
        // that is not a decimal number makes BigDecimal throw NumberFormatException.
        if (!TextUtils.isEmpty(getSurcharge())) {
            return String.valueOf(new BigDecimal(getAmount())
                    .add(new BigDecimal(getSurcharge())));
        } else {
            return getAmount();
        }
    }

    @Override
    public List<DetailItem> getSummaryItems() {
        return getDetailItems();
    }

    @Override
    public List<DetailItem> getAccountItems() {
        List<DetailItem> detailItemList = new ArrayList<>();
        detailItemList.add(new DetailItem("商品名称", getProductName()));
        DetailItem numItem = new DetailItem("订单号", getOrderNo());
        detailItemList.add(numItem);
        DecimalFormat decimalFormat = new DecimalFormat("######0.00");
        // Uses the same conversion as getAmount, then appends the unit suffix; the surcharge is
        // not part of this row.
        String result = decimalFormat.format(Double.valueOf(amount) / 100);
        DetailItem amountItem = new DetailItem("刷卡金额", result + "元", true);
        detailItemList.add(amountItem);
        return detailItemList;
    }

    @Override
    public List<DetailItem> getDetailItems() {
        List<DetailItem> detailItemList = new ArrayList<>();
        detailItemList.add(new DetailItem("交易类型:", getTypeName()));
        DetailItem orderNumItem = new DetailItem("订单号:", getOrderNo());
        detailItemList.add(orderNumItem);
        DetailItem cardNumItem = new DetailItem("付款卡号:", CardNoUtil.formatCardNo(cardNo));
        detailItemList.add(cardNumItem);
        DecimalFormat decimalFormat = new DecimalFormat("######0.00");
        String amount = decimalFormat.format(Double.valueOf(this.amount) / 100);
        DetailItem amountItem = new DetailItem("交易金额:", amount + "元", true);
        detailItemList.add(amountItem);
        DetailItem tranTimeItem = new DetailItem("交易时间:", getTradeTime());
        detailItemList.add(tranTimeItem);
        // The serial-number row is added only when getSerialNo is neither an empty string nor the
        // literal text "null".
        if (!"".equals(getSerialNo()) && !"null".equals(getSerialNo())) {
            DetailItem serialNumItem = new DetailItem("交易流水号:", getSerialNo());
            detailItemList.add(serialNumItem);
        }
        return detailItemList;
    }

    @Override
    public TransactionType getTransactionType() {
        return TransactionType.PRIVILEGEPURCHASEE;
    }

    @Override
    public String getAdditionalMsg() {
        return "单号:" + getOrderNo();
    }

    @Override
    public boolean isPinRequired() {
        return false;
    }

    @Override
    public boolean isReceiptPrintable() {
        return true;
    }

    @Override
    public String getTitle() {
        return "购买";
    }

    @Override
    public String getTypeName() {
        return "付款";
    }

    @Override
    public String getRemark() {
        return null;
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
