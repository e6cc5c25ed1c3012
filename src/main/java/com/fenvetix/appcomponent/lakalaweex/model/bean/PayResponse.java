/*
 * Plain bean that QrCodeTran fills from the JSON answer with fastjson's toJavaObject, matching
 * JSON keys to the getters and setters, snake_case ones included. Only the business code decides
 * payment: QrCodeTran requires retData.busRetcode "000000". Otherwise it takes its message from
 * busRetmsg, or from retMsg when retData is absent.
 */
package com.fenvetix.appcomponent.lakalaweex.model.bean;

import java.io.Serializable;

/**
 * Answer of a scan payment: {retCode, retMsg, retData{busRetcode, busRetmsg, total_amount, finish_time}}.
 * busRetcode "000000" is paid, "100000" is still being processed.
 */
public class PayResponse implements Serializable {
    private String retCode;
    private String retMsg;
    /**
     * Null when the answer carries no retData; QrCodeTran then treats the trade as not paid.
     */
    private RetData retData;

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

    public RetData getRetData() {
        return retData;
    }

    public void setRetData(RetData retData) {
        this.retData = retData;
    }

    public static class RetData implements Serializable {
        private String busRetcode;
        private String busRetmsg;
        /**
         * Amount and time stay as the server sent them, as strings, with no parsing here.
         */
        private String total_amount;
        private String finish_time;

        public String getBusRetcode() {
            return busRetcode;
        }

        public void setBusRetcode(String busRetcode) {
            this.busRetcode = busRetcode;
        }

        public String getBusRetmsg() {
            return busRetmsg;
        }

        public void setBusRetmsg(String busRetmsg) {
            this.busRetmsg = busRetmsg;
        }

        public String getTotal_amount() {
            return total_amount;
        }

        public void setTotal_amount(String total_amount) {
            this.total_amount = total_amount;
        }

        public String getFinish_time() {
            return finish_time;
        }

        public void setFinish_time(String finish_time) {
            this.finish_time = finish_time;
        }
    }
}
