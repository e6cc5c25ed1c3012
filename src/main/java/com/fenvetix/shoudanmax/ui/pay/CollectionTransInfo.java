/*
 * Describes a collection (收款) transaction: the constructor sets the title, transaction name and
 * type name to the same label, and getTransactionType returns the public transactionType field,
 * which starts as Collection.
 */
package com.fenvetix.shoudanmax.ui.pay;

import com.fenvetix.platform2.swiper.devicemanager.controller.TransactionType;
import com.fenvetix.shoudanmax.bean.data.DataUtils;

public class CollectionTransInfo extends BaseTransInfo {

    public TransactionType transactionType = TransactionType.Collection;

    public String extra;
    public String title;
    public String transName;
    public String typeName;

    public CollectionTransInfo() {
        title = "收款";
        transName = "收款";
        typeName = "收款";
        DataUtils.getInstance().getMerchantInfoMax().merchantNo();
    }

    @Override
    public TransactionType getTransactionType() {
        return transactionType;
    }
}
