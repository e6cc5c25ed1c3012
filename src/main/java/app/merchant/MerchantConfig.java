/*
 * Provides the merchant module's configuration. Identity values such as user id, merchant number,
 * bank and mobile are read from the DataUtils merchant info on every call. The HTTP config,
 * business factory, device info, navigation service and activity provider are created on first
 * request and then reused from their public fields. The current activity is whatever PushSupport
 * reports as top, and the environment methods return fixed values: not debug, not release, and
 * "Produce".
 */
package app.merchant;

import android.app.Activity;

import com.fenvetix.shoudanmax.bean.data.DataUtils;

import config.BusinessFactory;

import storage.DeviceTable;

import config.DeviceInfo;
import p7.ModuleConfig;
import module.NavigationService;

import push.PushSupport;

import app.settings.HttpConfig;

public class MerchantConfig implements ModuleConfig {

    /**
     * These fields are public, so a value assigned before the first getter call is returned as-is
     * instead of the default.
     */
    public HttpConfig httpConfig;
    public BusinessFactory sessionConfig;
    public DeviceInfo deviceInfo;
    public NavigationService userInfo;
    public DeviceTable activityProvider;

    @Override
    public Activity getActivity() {
        return PushSupport.getInstance().getTopActivity();
    }

    @Override
    public BusinessFactory getBusinessFactory() {
        if (sessionConfig == null) {
            sessionConfig = new BusinessFactory();
        }
        return sessionConfig;
    }

    @Override
    public HttpConfig getHttpConfig() {
        if (httpConfig == null) {
            httpConfig = new HttpConfig(7);
        }
        return httpConfig;
    }

    @Override
    public String getUserId() {
        return DataUtils.getInstance().getMerchantInfoMax().userId();
    }

    @Override
    public String getBankName() {
        return DataUtils.getInstance().getMerchantInfoMax().bankName();
    }

    @Override
    public String getMerchantNo() {
        return DataUtils.getInstance().getMerchantInfoMax().merchantNo();
    }

    @Override
    public DeviceInfo getDeviceInfo() {
        if (deviceInfo == null) {
            deviceInfo = new DeviceInfoProvider();
        }
        return deviceInfo;
    }

    @Override
    public NavigationService getNavigationService() {
        if (userInfo == null) {
            userInfo = new MerchantNavigator();
        }
        return userInfo;
    }

    @Override
    public DeviceTable getActivityProvider() {
        if (activityProvider == null) {
            activityProvider = new DeviceTable();
        }
        return activityProvider;
    }

    @Override
    public String getBankNo() {
        return DataUtils.getInstance().getMerchantInfoMax().bankNo();
    }

    @Override
    public String getUserName() {
        return DataUtils.getInstance().getMerchantInfoMax().getLoginName();
    }

    @Override
    public String getMobile() {
        return DataUtils.getInstance().getMerchantInfoMax().mobile();
    }

    @Override
    public String getUserNumber() {
        // Returns the same value as getMerchantNo.
        return DataUtils.getInstance().getMerchantInfoMax().merchantNo();
    }

    @Override
    public String getMerchantName() {
        return DataUtils.getInstance().getMerchantInfoMax().merchantName();
    }

    @Override
    public String getSettleAccount() {
        // The settlement account is the bank number, the same value getBankNo returns.
        return DataUtils.getInstance().getMerchantInfoMax().bankNo();
    }

    @Override
    public String getKeyPrefix() {
        // The key prefix is the merchant user id, the same value getUserId returns.
        return DataUtils.getInstance().getMerchantInfoMax().userId();
    }

    @Override
    public boolean isDebug() {
        return false;
    }

    @Override
    public boolean isRelease() {
        return false;
    }

    @Override
    public String getEnvironment() {
        return "Produce";
    }
}
