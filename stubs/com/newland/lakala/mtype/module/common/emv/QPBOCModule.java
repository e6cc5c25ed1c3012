// Stand-in for the Newland ME-series SDK, Lakala variant (com.newland.lakala.mtype.module.common.emv.QPBOCModule): contactless (qPBOC) transaction.
package com.newland.lakala.mtype.module.common.emv;

import java.math.BigDecimal;
import java.util.concurrent.TimeUnit;

public interface QPBOCModule {
    EmvTransInfo startQPBOC(int transactionType, int innerTransactionType, BigDecimal amount, long timeout, TimeUnit timeUnit,
            boolean appendDefaultTransProp);
}
