package com.fenvetix.platform.response;

/**
 * One platform server answer; retData is the JSON text of the envelope's retData.
 */
public class ResultServices extends com.belrivio.net.http.ResultServices {

    public static ResultServices parse(String body) throws org.json.JSONException {
        com.belrivio.net.http.ResultServices parsed = com.belrivio.net.http.ResultServices.parse(body);
        ResultServices result = new ResultServices();
        result.retCode = parsed.retCode;
        result.retMsg = parsed.retMsg;
        result.retData = parsed.retData;
        return result;
    }
}
