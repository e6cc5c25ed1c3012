/*
 * Holds scan-pay settings as two nested groups. The first has on/off flags, a type and messages
 * for the scan-pay feature; the second has a flag and message for a location limit. The outer
 * class only stores the two group objects, and each group stores Strings exactly as set, so
 * interpreting a flag's value is left to the code that reads it.
 */
package com.fenvetix.shoudanmax.bean.data;

public class ScanPaySwich  {

    /**
     * 扫码业务 配置项
     */
    private MPOSSCANPAYBean MPOS_SCAN_PAY;

    /**
     * 位置服务 配置项
     */
    private MPOSSCANPAYLOCATIONLIMITBean MPOS_SCAN_PAY_LOCATION_LIMIT;

    /**
     * Returns null until the matching setter has run, so callers need a null check before reading
     * the group's fields.
     */
    public MPOSSCANPAYBean getMPOS_SCAN_PAY() {
        return MPOS_SCAN_PAY;
    }

    public MPOSSCANPAYLOCATIONLIMITBean getMPOS_SCAN_PAY_LOCATION_LIMIT() {
        return MPOS_SCAN_PAY_LOCATION_LIMIT;
    }

    public void setMPOS_SCAN_PAY(MPOSSCANPAYBean MPOS_SCAN_PAY) {
        this.MPOS_SCAN_PAY = MPOS_SCAN_PAY;
    }

    public void setMPOS_SCAN_PAY_LOCATION_LIMIT(MPOSSCANPAYLOCATIONLIMITBean MPOS_SCAN_PAY_LOCATION_LIMIT) {
        this.MPOS_SCAN_PAY_LOCATION_LIMIT = MPOS_SCAN_PAY_LOCATION_LIMIT;
    }

    /**
     * Flags are Strings, not booleans, so their accepted values are not fixed here; an unset flag
     * or message reads as null.
     */
    public static class MPOSSCANPAYBean {

        private String open_scanpay_flag;
        private String open_scanpay_msg;
        private String scanpay_trade_flag;
        private String scanpay_type;
        private String scanpay_trade_msg;

        public String getOpen_scanpay_flag() {
            return open_scanpay_flag;
        }

        public String getOpen_scanpay_msg() {
            return open_scanpay_msg;
        }

        public String getScanpay_trade_flag() {
            return scanpay_trade_flag;
        }

        public String getScanpay_trade_msg() {
            return scanpay_trade_msg;
        }

        public String getScanpay_type() {
            return scanpay_type;
        }

        public void setOpen_scanpay_flag(String open_scanpay_flag) {
            this.open_scanpay_flag = open_scanpay_flag;
        }

        public void setOpen_scanpay_msg(String open_scanpay_msg) {
            this.open_scanpay_msg = open_scanpay_msg;
        }

        public void setScanpay_trade_flag(String scanpay_trade_flag) {
            this.scanpay_trade_flag = scanpay_trade_flag;
        }

        public void setScanpay_trade_msg(String scanpay_trade_msg) {
            this.scanpay_trade_msg = scanpay_trade_msg;
        }

        public void setScanpay_type(String scanpay_type) {
            this.scanpay_type = scanpay_type;
        }
    }

    /**
     * Same pattern as MPOSSCANPAYBean with a single flag and message pair, both null until set.
     */
    public static class MPOSSCANPAYLOCATIONLIMITBean {

        private String flag;
        private String msg;

        public String getFlag() {
            return flag;
        }

        public String getMsg() {
            return msg;
        }

        public void setFlag(String flag) {
            this.flag = flag;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }
    }


}
