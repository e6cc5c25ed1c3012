package com.fenvetix.library.util;

import com.fenvetix.library.LibConfig;
import com.fenvetix.library.encryption.EncryApplication;

/**
 * Sets up the library utilities once the application has been created.
 */
public class UtilsInitializer {

    public static void init() {
        AppConfig.application = EncryApplication.getInstance();
        AppConfig.testMode = LibConfig.testMode;
    }
}
