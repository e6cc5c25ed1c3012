// Stand-in for the Newland ME-series SDK (com.newland.mtype.module.common.emv.EmvTransInfo): data of an EMV transaction
// as the reader hands it over: the card's number, track 2 equivalent, sequence number, the IC data for the host (tag 55,
// hex) and, after the second issuance, the card's TC (tcValue) and the issuer-script result (scPic55).
package com.newland.mtype.module.common.emv;

public class EmvTransInfo {
    public String cardNo, track2, cardSequenceNumber, icc55, tcValue, scPic55;
}
