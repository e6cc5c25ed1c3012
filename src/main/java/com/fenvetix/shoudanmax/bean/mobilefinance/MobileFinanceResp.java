/*
 * Wraps a payload of type T with a return code and message, and sorts the code into four outcomes
 * through string comparisons.
 */
package com.fenvetix.shoudanmax.bean.mobilefinance;

import android.text.TextUtils;

/**
 * 掌上金融
 */

public class MobileFinanceResp<T> {

    private T retData;
    /**
     * Starts true, so a toast stays enabled unless setEnableToast(false) is called.
     */
    private boolean enableToast = true;
    private String retCode;
    private String retMsg;

    public String getRetCode() {
        return retCode;
    }

    public void setRetCode(String retCode) {
        this.retCode = retCode;
    }

    public String getRetMsg() {
        return retMsg;
    }

    public void setRetMsg(String retMsg) {
        this.retMsg = retMsg;
    }

    /**
     * TextUtils.equals handles null, so a null retCode makes this check and the three below all
     * false; because the four codes differ, at most one can be true.
     */
    public boolean isBusinessSuccess() {
        return TextUtils.equals("00", retCode);
    }

    public boolean isNetworkError() {
        return TextUtils.equals("01", retCode);
    }

    public boolean isBusinessError() {
        return TextUtils.equals("02", retCode);
    }

    public boolean isUserActionCancel() {
        return TextUtils.equals("03", retCode);
    }

    public boolean isEnableToast() {
        return enableToast;
    }

    public void setEnableToast(boolean enableToast) {
        this.enableToast = enableToast;
    }

    public T getRetData() {
        return retData;
    }

    public void setRetData(T retData) {
        this.retData = retData;
    }
}
