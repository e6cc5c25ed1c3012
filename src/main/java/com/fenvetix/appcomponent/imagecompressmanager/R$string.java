/*
 * Holds the integer resource identifier for the app name string.
 */
package com.fenvetix.appcomponent.imagecompressmanager;

public final class R$string {
    private R$string() {}

    public static final int app_name = 0x7f0d0043;
}
