package com.belrivio.net.http;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One server answer: {"retCode":..,"retMsg":..,"retData":..}; retData is kept as its JSON text.
 */
public class ResultServices {
    public static final String SUCCESS = "000000";

    public String retCode = "";
    public String retMsg = "";
    public String retData = "";
    /**
     * Set when the request timed out after it was sent, so the outcome is unknown.
     */
    public boolean timeout;

    public boolean isSuccess() {
        return SUCCESS.equals(retCode);
    }

    public boolean isTimeout() {
        return timeout;
    }

    /**
     * Parses the envelope; an object or array retData is kept as its JSON text.
     */
    public static ResultServices parse(String body) throws org.json.JSONException {
        JSONObject json = new JSONObject(body);
        ResultServices result = new ResultServices();
        result.retCode = json.optString("retCode");
        result.retMsg = json.optString("retMsg");
        Object data = json.opt("retData");
        result.retData = data == null || data == JSONObject.NULL ? "" : data.toString();
        return result;
    }

    @Override
    public String toString() {
        return "ResultServices{retCode='" + retCode + "', retMsg='" + retMsg + "', retData=" + retData + "}";
    }
}
