// Stand-in for the Newland ME-series SDK, Lakala variant (com.newland.lakala.mtype.module.common.emv.SecondIssuanceRequest): the issuer's answer for the card's second issuance; the reader code only passes it on.
package com.newland.lakala.mtype.module.common.emv;

public class SecondIssuanceRequest {
}
