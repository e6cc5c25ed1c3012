// Stand-in for the Newland ME-series SDK, Lakala variant (com.newland.lakala.mtype.module.common.emv.EmvTransController): runs an IC-card (EMV) transaction.
package com.newland.lakala.mtype.module.common.emv;

import java.math.BigDecimal;

public interface EmvTransController {
    void startEmv(int tradeType, int tradeTypeCus, BigDecimal amount, boolean forceOnline);

    void secondIssuance(SecondIssuanceRequest request);
}
