/*
 * Caches a BusinessConfig parsed from the stored configuration JSON and answers feature questions
 * by walking down its businessSwitch and businessStatus branches. Saving passes the JSON to
 * DataDao, which stores it encrypted and calls updateConfigInfo back, so businessConfig is
 * refreshed from the database. Getters wrapped in try/catch turn any failure along the chain, such
 * as a null branch, into "" or false, so callers cannot tell a missing value from an empty one.
 * The unwrapped getters let such an exception reach the caller.
 */
package com.fenvetix.shoudanmax.bean.data;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.module.base.bean.BusinessConfig;

import java.util.Objects;

public class ConfigInfo_Max {
    /**
     * Last JSON read from DataDao; businessConfig is parsed from it and is what all getters read.
     */
    private static JSONObject configInfo;
    private static ConfigInfo_Max instance;
    /**
     * Starts as a fresh BusinessConfig so getters have an object to call before the first
     * updateConfigInfo.
     */
    private BusinessConfig businessConfig = new BusinessConfig();

    public static ConfigInfo_Max getInstance() {
        if (instance == null) {
            instance = new ConfigInfo_Max();
        }
        return instance;
    }

    public BusinessConfig getBusinessConfig() {
        return businessConfig;
    }

    public String getCloudFlashOffMessage() {
        return getBusinessConfig().getBusinessSwitch().getCloudFlash().getMessage();
    }

    /**
     * Returns the same object as getBusinessConfig.
     */
    public BusinessConfig getConfigInfo() {
        return this.businessConfig;
    }

    public String getD0MapMessage() {
        return getBusinessConfig().getBusinessSwitch().getD0().getMessage();
    }

    public String getInvatationCode() {
        // Any exception in the chain, for example a missing merchantInvatation branch, yields ""
        // instead.
        try {
            return getBusinessConfig().getBusinessStatus().getMerchantInvatation().getCode();
        } catch (Exception e) {
            return "";
        }
    }

    public String getInvatationMessage() {
        try {
            return getBusinessConfig().getBusinessStatus().getMerchantInvatation().getMessage();
        } catch (Exception e) {
            return "";
        }
    }

    public String getInvatationStatus() {
        try {
            return getBusinessConfig().getBusinessStatus().getMerchantInvatation().getStatus();
        } catch (Exception e) {
            return "";
        }
    }

    public String getReceiptPayCode() {
        try {
            return getBusinessConfig().getBusinessStatus().getMerchantSwipe().getCode();
        } catch (Exception e) {
            return "";
        }
    }

    public String getReceiptPayStatus() {
        try {
            return getBusinessConfig().getBusinessStatus().getMerchantSwipe().getStatus();
        } catch (Exception e) {
            return "";
        }
    }

    public String getReceiptStatusMessage() {
        try {
            return getBusinessConfig().getBusinessStatus().getMerchantSwipe().getMessage();
        } catch (Exception e) {
            return "";
        }
    }

    public String getScanPayCode() {
        try {
            return getBusinessConfig().getBusinessStatus().getMerchantScanPay().getCode();
        } catch (Exception e) {
            return "";
        }
    }

    public String getScanPayMessage() {
        try {
            return getBusinessConfig().getBusinessStatus().getMerchantScanPay().getMessage();
        } catch (Exception e) {
            return "";
        }
    }

    public String getScanPayStatus() {
        try {
            return getBusinessConfig().getBusinessStatus().getMerchantScanPay().getStatus();
        } catch (Exception e) {
            return "";
        }
    }

    public String getScanPayTradeFlag() {
        // Not wrapped: if the scanpay or MPOS_SCAN_PAY branch is missing, the exception reaches
        // the caller.
        return getBusinessConfig().getBusinessSwitch().getScanpay().getMPOS_SCAN_PAY().getScanpay_trade_flag();
    }

    public String getScanPayType() {
        return getBusinessConfig().getBusinessSwitch().getScanpay().getMPOS_SCAN_PAY().getScanpay_type();
    }

    public String getSwipeOffMessage() {
        return getBusinessConfig().getBusinessSwitch().getSwipe().getMessage();
    }

    public String getTerminalBindType() {
        try {
            return getBusinessConfig().getBusinessStatus().getMerchantScanPay().getTerminalBindType();
        } catch (Exception e) {
            return "";
        }
    }

    public boolean isCloudFlashOn() {
        // Only the exact status "1" means on; "0", null or any other text gives false, but a
        // missing cloudFlash branch throws.
        if ("1".equals(getBusinessConfig().getBusinessSwitch().getCloudFlash().getStatus())) {
            return true;
        }
        return false;
    }

    public boolean isD0Map() {
        if ("1".equals(getBusinessConfig().getBusinessSwitch().getD0().getStatus())) {
            return true;
        }
        return false;
    }

    public boolean isD0Usable() {
        // Reads businessStatus, not businessSwitch as isD0Map does, so the two D0 checks can
        // disagree.
        if ("1".equals(getBusinessConfig().getBusinessStatus().getMerchantD0().getStatus())) {
            return true;
        }
        return false;
    }

    public boolean isMerchantD0CodeOn() {
        try {
            // Only code "03" counts as on; unlike isMerchantSwipeCodeOn, "01" and "02" give false
            // here.
            if ("03".equals(getBusinessConfig().getBusinessStatus().getMerchantD0().getCode())) {
                return true;
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    public boolean isMerchantSwipe() {
        try {
            if ("1".equals(getBusinessConfig().getBusinessStatus().getMerchantSwipe().getStatus())) {
                return true;
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    public boolean isMerchantSwipeCodeOn() {
        try {
            // Any of "01", "02" or "03" counts as on; the chain is walked again for each
            // comparison, so e.g. "02" is reached on the second call.
            if ("01".equals(getBusinessConfig().getBusinessStatus().getMerchantSwipe().getCode())
                    || "02".equals(getBusinessConfig().getBusinessStatus().getMerchantSwipe().getCode())
                    || "03".equals(getBusinessConfig().getBusinessStatus().getMerchantSwipe().getCode())) {
                return true;
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    public boolean isScanUsable() {
        // Unlike getScanPayStatus this is not wrapped, so a missing merchantScanPay branch throws
        // instead of giving false.
        if ("1".equals(getBusinessConfig().getBusinessStatus().getMerchantScanPay().getStatus())) {
            return true;
        }
        return false;
    }

    public boolean isSwipeOn() {
        try {
            if ("1".equals(getBusinessConfig().getBusinessSwitch().getSwipe().getStatus())) {
                return true;
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    public String merchantD0Message() {
        try {
            return getBusinessConfig().getBusinessStatus().getMerchantD0().getMessage();
        } catch (Exception e) {
            return "";
        }
    }

    public String merchantSwipeMessage() {
        try {
            return getBusinessConfig().getBusinessStatus().getMerchantSwipe().getMessage();
        } catch (Exception e) {
            return "";
        }
    }

    public void saveConfigInfoFromJson(JSONObject jsonObject) {
        // Does not touch businessConfig itself; the refresh happens when DataDao calls
        // updateConfigInfo after writing.
        DataDao.getInstance().saveConfigInfoFromJson(jsonObject);
    }

    /** The older screens hand the business status over as an org.json object. */
    public void saveConfigInfoFromJson(org.json.JSONObject jsonObject) {
        // Converts by text: the org.json object is serialised and reparsed with fastjson, then
        // takes the same path as the other overload.
        saveConfigInfoFromJson(JSON.parseObject(jsonObject.toString()));
    }

    public void updateConfigInfo() {
        // Reads the row of DataDao's current userId, so this must run after that user has been
        // set.
        configInfo = DataDao.getInstance().getConfigInfo();
        if (configInfo != null) {
            // When nothing is stored or reading fails, getConfigInfo returns null and the old
            // businessConfig stays in use.
            businessConfig = JSON.parseObject(configInfo.toString(), BusinessConfig.class);
        }
        Objects.toString(configInfo);
    }
}
