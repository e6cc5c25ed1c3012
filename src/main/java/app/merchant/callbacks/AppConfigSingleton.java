/*
 * Lazily creates one shared instance and calls init on it once, under a class lock so concurrent
 * first calls still create only one.
 */
package app.merchant.callbacks;

import bankcard.BaseManager;

public class AppConfigSingleton extends BaseManager {

    public static AppConfigSingleton instance;

    public synchronized static AppConfigSingleton getInstance() {
        if (instance == null) {
            instance = new AppConfigSingleton();
            instance.init();
        }
        return instance;
    }

}
