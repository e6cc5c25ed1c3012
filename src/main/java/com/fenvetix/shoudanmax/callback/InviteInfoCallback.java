package com.fenvetix.shoudanmax.callback;

import org.json.JSONObject;

/**
 * Receives the merchant's invitation info (fee, feeEndTime, countPerson) for the member screen.
 */
public interface InviteInfoCallback {

    void bindInviteInfo(JSONObject object);
}
