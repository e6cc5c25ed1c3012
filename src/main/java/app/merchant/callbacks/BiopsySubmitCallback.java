/*
 * Listens for the face-verification report reply. Whatever the outcome, it reloads the session
 * configuration for the activity; connection events are ignored.
 */
package app.merchant.callbacks;

import com.ralbevex.register.MerchantRegisterModule;
import com.ralbevex.register.merchant.MerchantRegisterActivity;
import com.belrivio.net.http.HttpConnectEvent;
import com.belrivio.net.http.HttpListener;
import com.belrivio.net.http.ResultServices;

import app.dorledex.bridge.SessionBridge;
import config.ModuleConfig;
import registry.ModuleRegistry;

public class BiopsySubmitCallback implements HttpListener {
    private final MerchantRegisterActivity activity;

    public BiopsySubmitCallback(MerchantRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(ResultServices result) {
        ModuleConfig globalConfig = ModuleRegistry.getGlobalConfig(MerchantRegisterModule.class);
        globalConfig.getNavigationService();
        // The result is never inspected, so even a failed report refreshes the configuration.
        SessionBridge.getInstance().loadConfig(activity, false, null);
    }

    @Override
    public void onConnectEvent(HttpConnectEvent event) {
    }
}
