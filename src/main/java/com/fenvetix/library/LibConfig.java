package com.fenvetix.library;

/**
 * Library switches, set by the application at start.
 */
public class LibConfig {

    public static boolean testMode = false;

    public static boolean DEBUG = true;
}
