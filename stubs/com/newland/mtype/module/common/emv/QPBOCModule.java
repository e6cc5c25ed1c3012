// Stand-in for the Newland ME-series SDK (com.newland.mtype.module.common.emv.QPBOCModule): contactless (qPBOC) transaction.
package com.newland.mtype.module.common.emv;

import java.math.BigDecimal;
import java.util.concurrent.TimeUnit;

public interface QPBOCModule {
    EmvTransInfo startQPBOC(int tradeType, int tradeTypeCus, BigDecimal amount, int timeout, TimeUnit unit,
            boolean forceOnline);
}
