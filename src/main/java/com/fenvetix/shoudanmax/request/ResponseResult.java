/*
 * Response envelope for every ApiService call: a status code, a message and a retData whose type
 * the caller sets; isSuccess() compares retCode with SUCCESS_CODE.
 */
package com.fenvetix.shoudanmax.request;

import java.io.Serializable;

public class ResponseResult<T> implements Serializable {

    public static final String SUCCESS_CODE = "000000";
    //refresh token失败
    public static final String REFRESH_TOKEN_ERROR = "000103";
    //token校验失败
    public static final String TOKEN_ERROR = "000104";

    /**
     * Defaults to "", so a response without retCode reads as not successful.
     */
    public String retCode = "";
    public String retMsg = "";
    public T retData;

    public boolean isSuccess() {
        return SUCCESS_CODE.equals(retCode);
    }

    @Override
    public String toString() {
        return "ResponseResult{" +
                "retCode='" + retCode + '\'' +
                ", retMsg='" + retMsg + '\'' +
                ", retData=" + retData +
                '}';
    }
}
