package plugin;

/**
 * The companion plugin app: its package name (none is configured, so no plugin counts as
 * installed).
 */
public class PluginConfig {
    private String packageName = "";

    public String getPackageName() {
        return packageName;
    }

    public static class Holder {
        public static final PluginConfig INSTANCE = new PluginConfig();
    }
}
