/*
 * Hashes the text's UTF-8 bytes with SHA-256 and returns the hex form forced to lower case; "" if
 * anything throws, including null input.
 */
package com.fenvetix.appcomponent.lakalaweex.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import app.protocol.SdkUtils;

/** SHA-256 of a page's text (UTF-8), in hex. */
public class Sha256Util {

    public static String getSHA256(String data) {
        try {
            return SdkUtils.bytesToHex(MessageDigest.getInstance("SHA-256").digest(data.getBytes(StandardCharsets.UTF_8))).toLowerCase();
        } catch (Exception e) {
            return "";
        }
    }
}
