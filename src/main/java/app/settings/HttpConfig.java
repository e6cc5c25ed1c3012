package app.settings;

/**
 * The HTTP settings the host hands to its modules, by number (the host uses 7).
 */
public class HttpConfig {
    public final int type;

    public HttpConfig(int type) {
        this.type = type;
    }
}
