/*
 * Hashes the text's UTF-8 bytes and writes each of the 16 digest bytes as two hex digits, so the
 * result is always 32 characters. A null text throws a NullPointerException.
 */
package com.quanoto.sdk.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** The device id's digest: MD5 of the text, as 32 lower-case hex digits. */
public class HashUtils {
    public static String hash(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                // %02x formats a negative byte as its unsigned value, so a byte of -1 becomes "ff"
                // and a byte of 5 becomes "05".
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform is required to provide MD5, so this path is not expected to run.
            throw new IllegalStateException(e);
        }
    }
}
