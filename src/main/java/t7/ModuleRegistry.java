package t7;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import p7.ModuleConfig;

/**
 * A feature module, and the registry of initialised modules: each module class maps to the
 * application context and the global config it was initialised with.
 */
public abstract class ModuleRegistry {
    static final Map<Class<?>, Context> contexts = new HashMap<>();
    static final Map<Class<?>, config.ModuleConfig> configs = new HashMap<>();
    /**
     * The first config given to any module; modules without their own config use it.
     */
    static config.ModuleConfig globalConfig;
    static Context applicationContext;

    public abstract void onInitialize(Context context, ModuleConfig config);

    public static Context getApplicationContext(Class<?> moduleClass) {
        Context context = contexts.get(moduleClass);
        return context != null ? context : applicationContext;
    }

    @SuppressWarnings("unchecked")
    public static <T extends config.ModuleConfig> T getGlobalConfig(Class<?> moduleClass) {
        config.ModuleConfig config = configs.get(moduleClass);
        return (T) (config != null ? config : globalConfig);
    }

    public static String getString(Class<?> moduleClass, int resId) {
        return getApplicationContext(moduleClass).getString(resId);
    }

    static void register(Class<?> moduleClass, Context context, config.ModuleConfig config) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        contexts.put(moduleClass, app);
        configs.put(moduleClass, config);
        if (applicationContext == null) {
            applicationContext = app;
        }
        if (globalConfig == null) {
            globalConfig = config;
        }
    }
}
