package com.ralbevex.register.bean;

import android.text.TextUtils;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * The bank a card number belongs to, from the card-BIN lookup: bank name, bank code and the
 * account type ("C" credit card, "D" debit card).
 */
public class OpenBankInfo implements Serializable {
    public String bankname;
    public String bankCode;
    public String acccountType;

    public static OpenBankInfo construct(JSONObject json) {
        OpenBankInfo info = new OpenBankInfo();
        info.bankname = json.optString("bankName", json.optString("bankname", null));
        info.bankCode = json.optString("bankCode", json.optString("bankNo", null));
        info.acccountType = json.optString("accountType", json.optString("cardType", null));
        return info;
    }

    /** The bank of a card being added; null when the answer names no bank (an unsupported bank). */
    public static OpenBankInfo constructCardAdd(JSONObject json) {
        OpenBankInfo info = construct(json);
        return TextUtils.isEmpty(info.bankname) ? null : info;
    }
}
