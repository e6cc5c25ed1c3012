/*
 * Builds the EMV second-issuance request after the online authorisation answer and hands it to the
 * reader's EMV controller. The response code is "00" when authorised and "01" otherwise. It
 * unpacks the base64 TLV response to copy issuer authentication data (tag 91) and script templates
 * 71 and 72, and adds a six-character auth code. It also sets secondIssuing and records on the
 * shared transactionInfo whether template 72 was present.
 */
package app.swiper.callback;

import android.util.Base64;

import com.newland.mtype.module.common.emv.SecondIssuanceRequest;
import com.newland.mtype.tlv.SimpleTLVPackage;
import com.dorledex.swiper.activity.BasePaymentActivity;
import com.dorledex.swiper.devicemanager.SwiperManager;

import app.protocol.SdkUtils;

public class IssuanceResponseRunnable implements Runnable {

    private final boolean authorised;
    private final BasePaymentActivity activity;
    private final String responseData;
    private final String authCode;

    public IssuanceResponseRunnable(BasePaymentActivity activity, boolean authorised, String responseData, String authCode) {
        this.activity = activity;
        this.authorised = authorised;
        this.responseData = responseData;
        this.authCode = authCode;
    }

    @Override
    public void run() {
        SwiperManager swiperManager = activity.deviceManager;
        SecondIssuanceRequest request = new SecondIssuanceRequest();
        // The flag is set before the request is built, so it is already true even if unpacking
        // fails later.
        swiperManager.secondIssuing = true;
        if (authorised) {
            request.setAuthorisationResponseCode("00");
        } else {
            request.setAuthorisationResponseCode("01");
        }
        try {
            SimpleTLVPackage tlvPackage = new SimpleTLVPackage();
            // Null, empty and the literal string "null" all mean there is no response data. The
            // request then carries only the response code and, possibly, the auth code.
            if (responseData != null && !"".equals(responseData) && !"null".equals(responseData)) {
                byte[] bytes = Base64.decode(responseData, Base64.DEFAULT);
                String bytesText = "";
                for (int i = 0; i < bytes.length; i++) {
                    bytesText = bytesText + (int) bytes[i] + "/";
                }
                tlvPackage.unpack(bytes);
                // 发卡行认证数据 91、脚本模板 71 / 72
                byte[] issuerAuthData = tlvPackage.getValue(0x91);
                byte[] scriptTemplate1 = tlvPackage.getValue(0x71);
                byte[] scriptTemplate2 = tlvPackage.getValue(0x72);
                // Each tag is copied only when present and non-empty. hasScriptTemplate2 is
                // updated only when response data exists; otherwise it keeps its earlier value.
                if (issuerAuthData != null && issuerAuthData.length != 0) {
                    request.setIssuerAuthenticationData(issuerAuthData);
                }
                if (scriptTemplate1 != null && scriptTemplate1.length != 0) {
                    request.setIssuerScriptTemplate1(scriptTemplate1);
                }
                if (scriptTemplate2 != null && scriptTemplate2.length != 0) {
                    request.setIssuerScriptTemplate2(scriptTemplate2);
                    swiperManager.transactionInfo.hasScriptTemplate2 = true;
                } else {
                    swiperManager.transactionInfo.hasScriptTemplate2 = false;
                }
            }
            // The auth code is used only at exactly six characters: "123456" is sent, while
            // "12345" is dropped. getBytes uses the platform default charset.
            if (authCode != null && !"".equals(authCode) && authCode.length() == 6) {
                request.setAuthorisationCode(authCode.getBytes());
            }
        } catch (Exception e) {
            SdkUtils.logWithException("SwiperManagerHandler", "Unpack Response Error", e);
        } finally {
            // This call is in finally, so a bad base64 or TLV payload still sends the request,
            // with whatever fields were set before the error.
            swiperManager.emvController.secondIssuance(request);
        }
    }
}
