/*
 * Keeps one reader per package name, created lazily as an ApkConfigReader and shared by all
 * callers. Subclasses take raw configuration through load and answer lookups by key through
 * readValue.
 */
package app.config;

import android.content.Context;

import app.configimpl.ApkConfigReader;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public abstract class ConfigReader {
    public static ConfigReader getInstance(Context context) {
        // The application context is used when there is one, so both the map key and the context
        // given to a new reader come from it.
        Context application = context.getApplicationContext();
        if (application != null) {
            context = application;
        }
        // Lookup and insertion share one lock, so two threads asking for the same package get the
        // same instance.
        synchronized (lock) {
            ConfigReader config = instances.get(context.getPackageName());
            if (config == null) {
                config = new ApkConfigReader(context);
                instances.put(context.getPackageName(), config);
            }
            return config;
        }

    }

    public abstract void load(InputStream inputStream);

    public abstract String readValue(String key);

    public static final Map<String, ConfigReader> instances = new HashMap<String, ConfigReader>();
    public static final Object lock = new Object();
}
