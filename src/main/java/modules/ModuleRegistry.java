package modules;

/**
 * The registry of initialised modules (see t7.ModuleRegistry).
 */
public abstract class ModuleRegistry extends t7.ModuleRegistry {
}
