/*
 * Collects settings for two report configurations and then installs a new tracker built from them.
 * The setters change the builder's defaultConfig and alternateConfig in place and return the
 * builder for chaining; initialize passes both to new ReportConfig objects stored in the
 * instance's InstanceConfig. initialize also fills the context slots of ShareConfigManager,
 * FrameworkGlobals, AppContextProvider and ContextHolder when they are still empty, starts
 * EventDispatcher once, and finally publishes the tracker to TrackerHolder, where EventTracker
 * reads it.
 */
package app.analytics;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.URLUtil;

import app.devicedata.DeviceTable;

import java.util.Objects;

import app.protocol.AnalyticsInstance;

import app.appcontext.AppContextProvider;
import app.config2.ContextHolder;
import app.config2.ShareConfigManager;
import app.dispatch.EventDispatcher;
import app.reporting.FrameworkGlobals;
import app.reporting.InstanceConfig;
import app.reporting.ReportConfig;

import device.HostUtils;

public class SdkConfigBuilder {
    public String appKey;
    public Context context;
    public ReportConfig defaultConfig;
    public ReportConfig alternateConfig;

    /**
     * Keeps the application context rather than the one passed in; a null context leaves
     * this.context null, which makes initialize return at once.
     */
    public SdkConfigBuilder(Context context) {
        if (context != null) {
            this.context = context.getApplicationContext();
        }
        this.defaultConfig = new ReportConfig();
        this.alternateConfig = new ReportConfig();
    }

    /**
     * Each deprecated switch setter writes the same value into both configurations.
     */
    @Deprecated
    public SdkConfigBuilder setEnabled(boolean newValue) {
        this.defaultConfig.switches.enabled = newValue;
        this.alternateConfig.switches.enabled = newValue;
        return this;
    }

    @Deprecated
    public SdkConfigBuilder setReportOnly(boolean newValue) {
        this.defaultConfig.switches.reportOnly = newValue;
        this.alternateConfig.switches.reportOnly = newValue;
        return this;
    }

    @Deprecated
    public SdkConfigBuilder setDebug(boolean newValue) {
        this.defaultConfig.switches.debug = newValue;
        this.alternateConfig.switches.debug = newValue;
        return this;
    }

    /**
     * invokeTiming 0 targets defaultConfig and 1 targets alternateConfig; any other value changes
     * neither. A host that matches no allowed entry is still stored, but as an empty url.
     */
    public SdkConfigBuilder setAllowedHost(int invokeTiming, String host) {
        ReportConfig config = null;
        int deviceUuid = DeviceTable.version;
        boolean allowed = false;
        // The host is kept only if it equals an allowed host or is a subdomain of one
        for (String allowedHost : HostUtils.ALLOWED_HOSTS) {
            // The candidate's host is extracted again for each allowed entry; if it comes out
            // empty, no entry can match.
            String urlHost = HostUtils.getHost(host);
            boolean matches;
            if (!TextUtils.isEmpty(urlHost) && !TextUtils.isEmpty(allowedHost)) {
                if (TextUtils.isEmpty(allowedHost)) {
                    allowedHost = null;
                } else if (URLUtil.isNetworkUrl(allowedHost)) {
                    allowedHost = HostUtils.getHost(allowedHost);
                }
                if (TextUtils.isEmpty(allowedHost)) {
                    Log.e("UriUtil", "whitelist host is null");
                    matches = false;
                } else if (allowedHost.equals(urlHost)) {
                    matches = true;
                } else if (urlHost.endsWith(allowedHost)) {
                    try {
                        // Example: urlHost "api.example.com" against "example.com" leaves prefix
                        // "api.", which ends with a dot and holds only letters, digits, dots and
                        // hyphens, so it matches; "badexample.com" leaves "bad", with no dot, and
                        // is refused.
                        String prefix = urlHost.substring(0, urlHost.length() - allowedHost.length());
                        if (prefix.endsWith(".")) {
                            matches = prefix.matches("^[A-Za-z0-9.-]+$");
                        } else {
                            matches = false;
                        }
                    } catch (IndexOutOfBoundsException e) {
                        e.getMessage();
                        matches = false;
                    } catch (Exception e) {
                        e.getMessage();
                        matches = false;
                    }
                } else {
                    matches = false;
                }
            } else {
                matches = false;
            }
            if (matches) {
                allowed = true;
                break;
            }
        }
        if (!allowed) {
            host = "";
        }
        if (invokeTiming == 0) {
            config = this.defaultConfig;
        } else if (invokeTiming == 1) {
            config = this.alternateConfig;
        }
        if (config == null) {
            return this;
        }
        config.url = host;
        return this;
    }

    /**
     * Needs the context from the constructor; setter calls should come first, since their values
     * are read here.
     */
    public void initialize() {
        if (this.context == null) {
            return;
        }
        // A new instance is made on each call, so a second initialize replaces the one in
        // TrackerHolder, though EventTracker keeps whichever it cached first.
        AnalyticsInstance instance = new AnalyticsInstance("_hms_config_tag");
        ReportConfig defaultConfig = this.defaultConfig;
        ((InstanceConfig) instance.config).defaultConfig = new ReportConfig(defaultConfig);
        ReportConfig alternateConfig = this.alternateConfig;
        ((InstanceConfig) instance.config).alternateConfig = new ReportConfig(alternateConfig);

        ShareConfigManager shareConfigManager = ShareConfigManager.getInstance();
        Context appContext = this.context;
        Objects.requireNonNull(shareConfigManager);
        boolean firstInit = false;
        // Only the caller that finds the manager without a context counts as first init; the
        // framework globals and provider are filled only then, with the same application context.
        synchronized (ShareConfigManager.LOCK) {
            if (shareConfigManager.context == null) {
                shareConfigManager.context = appContext;
                firstInit = true;
            }
        }
        if (firstInit) {
            FrameworkGlobals.getInstance().settings.context = shareConfigManager.context;
            FrameworkGlobals.getInstance().settings.packageName = appContext.getPackageName();
            AppContextProvider contextProvider = AppContextProvider.getInstance();
            if (contextProvider.context == null) {
                contextProvider.context = appContext;
            }
        }

        ContextHolder contextHolder = ContextHolder.getInstance();
        Context holderContext = this.context;
        // The dispatcher is started inside the lock and only when the holder had no context, so
        // repeated initialize calls do not start it again.
        synchronized (contextHolder.lock) {
            if (contextHolder.context == null) {
                contextHolder.context = holderContext;
                EventDispatcher.getInstance().init(holderContext);
            }
        }
        // Set only after the context setup above has run.
        TrackerHolder.shared.tracker = instance;
        // appKey is never assigned in this class; callers set the public field before calling
        // initialize.
        ShareConfigManager.getInstance().setAppName(this.appKey);
    }
}
