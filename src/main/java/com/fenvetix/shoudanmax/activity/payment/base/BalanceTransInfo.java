/*
 * Describes a balance query for the payment flow: it reports the Query transaction type, requires
 * a PIN, allows a receipt and moves no money, so its amount text is the fixed string "0". Its
 * summary and detail lists are empty, and its account list holds a single card-number row whose
 * value starts out empty.
 */
package com.fenvetix.shoudanmax.activity.payment.base;

import com.fenvetix.platform.swiper.devicemanager.controller.TransactionType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BalanceTransInfo extends BaseTransInfo implements Serializable {


    @Override
    public List<DetailItem> getSummaryItems() {
        List<DetailItem> detailItemList = new ArrayList<>();
        return detailItemList;
    }

    @Override
    public List<DetailItem> getDetailItems() {
        // Reuses the summary builder, so detail and summary each get their own new empty list, and
        // adding rows to one never changes the other.
        return getSummaryItems();
    }

    @Override
    public List<DetailItem> getAccountItems() {
        List<DetailItem> detailItemList = new ArrayList<>();
        detailItemList.add(new DetailItem("银行卡卡号", "", "刷卡或插卡后自动显示卡号"));
        return detailItemList;
    }

    @Override
    public TransactionType getTransactionType() {
        return TransactionType.Query;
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
        return "查询";
    }

    @Override
    public String getTypeName() {
        return "余额查询";
    }

    @Override
    public String getAmountText() {
        return "0";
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

    @Override
    public String getAdditionalMsg() {
        return "";
    }
}
