package p7;

/**
 * The global configuration handed to a module when it is initialised.
 */
public interface ModuleConfig extends config.ModuleConfig {
}
