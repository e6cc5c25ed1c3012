/*
 * A plain data tree with getters and setters and no logic. BusinessStatus holds one Item subclass
 * per business, and BusinessSwitch holds bare Items plus a Scanpay group. Every value is raw text
 * that nothing here parses or checks, so callers compare codes, statuses and flags themselves. Any
 * node can be null when it was never set.
 */
package com.module.base.bean;

/**
 * The merchant's business configuration (retData of the config query): which businesses are
 * switched on for the app, and the merchant's status in each.
 */
public class BusinessConfig {
    /**
     * Neither branch has a default object: the getters return null until a setter runs, so callers
     * have to check before going deeper.
     */
    private BusinessStatus businessStatus;
    private BusinessSwitch businessSwitch;

    public BusinessStatus getBusinessStatus() { return businessStatus; }
    public void setBusinessStatus(BusinessStatus businessStatus) { this.businessStatus = businessStatus; }
    public BusinessSwitch getBusinessSwitch() { return businessSwitch; }
    public void setBusinessSwitch(BusinessSwitch businessSwitch) { this.businessSwitch = businessSwitch; }

    /** A status entry: status flag, result code and the message to show. */
    public static class Item {
        /**
         * code, message and status are kept as Strings even when they hold numbers, so comparisons
         * are text comparisons.
         */
        private String code;
        private String message;
        private String status;

        public String getCode() { return code; }
        public void setCode(String code) { this.code = code; }
        public String getMessage() { return message; }
        public void setMessage(String message) { this.message = message; }
        public String getStatus() { return status; }
        public void setStatus(String status) { this.status = status; }
    }

    /**
     * Each business has its own Item subclass, so an entry's type shows which business it belongs
     * to, even though most of the subclasses add nothing.
     */
    public static class BusinessStatus {
        private MerchantD0 merchantD0;
        private MerchantInvatation merchantInvatation;
        private MerchantScanPay merchantScanPay;
        private MerchantSwipe merchantSwipe;

        public MerchantD0 getMerchantD0() { return merchantD0; }
        public void setMerchantD0(MerchantD0 merchantD0) { this.merchantD0 = merchantD0; }
        public MerchantInvatation getMerchantInvatation() { return merchantInvatation; }
        public void setMerchantInvatation(MerchantInvatation merchantInvatation) { this.merchantInvatation = merchantInvatation; }
        public MerchantScanPay getMerchantScanPay() { return merchantScanPay; }
        public void setMerchantScanPay(MerchantScanPay merchantScanPay) { this.merchantScanPay = merchantScanPay; }
        public MerchantSwipe getMerchantSwipe() { return merchantSwipe; }
        public void setMerchantSwipe(MerchantSwipe merchantSwipe) { this.merchantSwipe = merchantSwipe; }

        /**
         * MerchantD0, MerchantInvatation and MerchantSwipe add no fields; they are Item under
         * distinct type names.
         */
        public static class MerchantD0 extends Item {
        }

        public static class MerchantInvatation extends Item {
        }

        public static class MerchantSwipe extends Item {
        }

        /**
         * Of the status entries, only the scan-pay entry carries an extra value, terminalBindType,
         * which is also kept as raw text.
         */
        public static class MerchantScanPay extends Item {
            private String terminalBindType;

            public String getTerminalBindType() { return terminalBindType; }
            public void setTerminalBindType(String terminalBindType) { this.terminalBindType = terminalBindType; }
        }
    }

    /**
     * The switch side mixes shapes: cloudFlash, d0 and swipe are plain Items, while scan pay is a
     * nested group with its own classes.
     */
    public static class BusinessSwitch {
        private Item cloudFlash;
        private Item d0;
        private Item swipe;
        private Scanpay scanpay;

        public Item getCloudFlash() { return cloudFlash; }
        public void setCloudFlash(Item cloudFlash) { this.cloudFlash = cloudFlash; }
        public Item getD0() { return d0; }
        public void setD0(Item d0) { this.d0 = d0; }
        public Item getSwipe() { return swipe; }
        public void setSwipe(Item swipe) { this.swipe = swipe; }
        public Scanpay getScanpay() { return scanpay; }
        public void setScanpay(Scanpay scanpay) { this.scanpay = scanpay; }

        /**
         * Groups the two scan-pay settings. The getter and setter names keep the upper-case field
         * names as they stand, for example getMPOS_SCAN_PAY.
         */
        public static class Scanpay {
            private MPOSSCANPAYBean MPOS_SCAN_PAY;
            private MPOSSCANPAYLOCATIONLIMITBean MPOS_SCAN_PAY_LOCATION_LIMIT;

            public MPOSSCANPAYBean getMPOS_SCAN_PAY() { return MPOS_SCAN_PAY; }
            public void setMPOS_SCAN_PAY(MPOSSCANPAYBean MPOS_SCAN_PAY) { this.MPOS_SCAN_PAY = MPOS_SCAN_PAY; }
            public MPOSSCANPAYLOCATIONLIMITBean getMPOS_SCAN_PAY_LOCATION_LIMIT() { return MPOS_SCAN_PAY_LOCATION_LIMIT; }
            public void setMPOS_SCAN_PAY_LOCATION_LIMIT(MPOSSCANPAYLOCATIONLIMITBean MPOS_SCAN_PAY_LOCATION_LIMIT) { this.MPOS_SCAN_PAY_LOCATION_LIMIT = MPOS_SCAN_PAY_LOCATION_LIMIT; }

            /**
             * Holds scanpay_trade_flag and scanpay_type as strings; their allowed values are not
             * checked here.
             */
            public static class MPOSSCANPAYBean {
                private String scanpay_trade_flag;
                private String scanpay_type;

                public String getScanpay_trade_flag() { return scanpay_trade_flag; }
                public void setScanpay_trade_flag(String scanpay_trade_flag) { this.scanpay_trade_flag = scanpay_trade_flag; }
                public String getScanpay_type() { return scanpay_type; }
                public void setScanpay_type(String scanpay_type) { this.scanpay_type = scanpay_type; }
            }

            /**
             * A flag and the msg that goes with it. Both are strings that this class does not
             * interpret.
             */
            public static class MPOSSCANPAYLOCATIONLIMITBean {
                private String flag;
                private String msg;

                public String getFlag() { return flag; }
                public void setFlag(String flag) { this.flag = flag; }
                public String getMsg() { return msg; }
                public void setMsg(String msg) { this.msg = msg; }
            }
        }
    }
}
