// Stand-in for the Newland ME-series SDK (com.newland.mtype.module.common.emv.SecondIssuanceRequest): the issuer's answer for the card's second issuance (response code, auth code, tag 91 and scripts 71/72).
package com.newland.mtype.module.common.emv;

public class SecondIssuanceRequest {
    public String authorisationResponseCode;
    public byte[] authorisationCode;
    public byte[] issuerAuthenticationData;
    public byte[] issuerScriptTemplate1;
    public byte[] issuerScriptTemplate2;

    public void setAuthorisationResponseCode(String code) { this.authorisationResponseCode = code; }

    public void setAuthorisationCode(byte[] code) { this.authorisationCode = code; }

    public void setIssuerAuthenticationData(byte[] data) { this.issuerAuthenticationData = data; }

    public void setIssuerScriptTemplate1(byte[] data) { this.issuerScriptTemplate1 = data; }

    public void setIssuerScriptTemplate2(byte[] data) { this.issuerScriptTemplate2 = data; }
}
