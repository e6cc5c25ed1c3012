/*
 * Keeps one instance per module class for the whole process. initModule creates the instance by
 * reflection on first use, records the context and config with ModuleRegistry, and calls
 * onInitialize when the instance is a ModuleRegistry. getModule returns the stored instance. Both
 * methods synchronize on the single manager, so two threads never touch the map at once.
 */
package t7;

import android.content.Context;

import com.module.base.exception.ModuleNoRegisterException;

import java.util.HashMap;
import java.util.Map;

import p7.ModuleConfig;

/**
 * Creates each module once, initialises it with the host's config and hands it out by class.
 */
public class ModuleManager {
    private static final ModuleManager instance = new ModuleManager();
    /**
     * Keyed by the class given to initModule; holds at most one instance per class.
     */
    private final Map<Class<?>, Object> modules = new HashMap<>();

    public static ModuleManager getInstance() {
        return instance;
    }

    public synchronized void initModule(Context context, Class<?> moduleClass, ModuleConfig config) throws ModuleNoRegisterException {
        Object module = modules.get(moduleClass);
        if (module == null) {
            try {
                // Needs an accessible no-argument constructor. Any failure becomes
                // ModuleNoRegisterException, and nothing is stored.
                module = moduleClass.newInstance();
            } catch (Exception e) {
                throw new ModuleNoRegisterException(moduleClass.getName() + " cannot be created: " + e);
            }
            modules.put(moduleClass, module);
        }
        // Runs on every call, even for an existing module, so a second initModule replaces that
        // class's context and config and calls onInitialize again.
        ModuleRegistry.register(moduleClass, context, config);
        if (module instanceof ModuleRegistry) {
            ((ModuleRegistry) module).onInitialize(context, config);
        }
    }

    public synchronized Object getModule(Class<?> moduleClass) throws ModuleNoRegisterException {
        Object module = modules.get(moduleClass);
        // Only classes that have passed through initModule are found; getModule never creates one.
        if (module == null) {
            throw new ModuleNoRegisterException(moduleClass.getName() + " is not registered");
        }
        return module;
    }
}
