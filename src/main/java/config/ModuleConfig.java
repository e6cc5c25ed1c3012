package config;

import android.app.Activity;

import app.settings.HttpConfig;
import module.NavigationService;

/**
 * Global configuration the host app hands to its modules (environment, device info, user data).
 */
public interface ModuleConfig {
    String getEnvironment();

    DeviceInfo getDeviceInfo();

    boolean isDebug();

    String getMobile();

    /** The user's number printed on receipts. */
    String getUserNumber();

    String getMerchantName();

    /** The merchant's settlement account (card number). */
    String getSettleAccount();

    /**
     * The host's activity provider (device table).
     */
    Object getActivityProvider();

    /** The activity on top, the one a module's dialogs attach to. */
    Activity getActivity();

    BusinessFactory getBusinessFactory();

    HttpConfig getHttpConfig();

    NavigationService getNavigationService();

    String getUserId();

    String getUserName();

    String getBankName();

    String getBankNo();

    String getMerchantNo();

    /** The prefix of a module's per-user storage keys. */
    String getKeyPrefix();

    boolean isRelease();

    /**
     * Re-reads values the config caches; nothing is cached by default.
     */
    default void refresh() {
    }

    /**
     * Deciphers the key material kept in resources (KeyUtils: the deciphering material is not in
     * the repository, so text comes back unchanged).
     */
    default Cipher getCipher() {
        return com.fenvetix.library.util.KeyUtils.getInstance()::DecipherKey;
    }

    interface Cipher {
        String transform(String text);
    }
}
