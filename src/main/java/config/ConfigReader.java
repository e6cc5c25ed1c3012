package config;

/**
 * Reads a configuration value by a '/'-separated path, giving the default when it is missing.
 */
public interface ConfigReader {
    String getString(String path, String defaultValue);
}
