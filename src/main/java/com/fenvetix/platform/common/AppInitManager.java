package com.fenvetix.platform.common;

/**
 * App-level initialisation that waits for a finished login: the start of the process only creates
 * the manager, initialize runs once after the first login (or privacy consent).
 */
public class AppInitManager {
    private static AppInitManager instance;
    private boolean initialized = false;

    public static synchronized AppInitManager getInstance() {
        if (instance == null) {
            instance = new AppInitManager();
        }
        return instance;
    }

    public static void init() {
        getInstance();
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void initialize(boolean showTip, boolean privacyAgreed) {
        initialized = privacyAgreed;
    }
}
