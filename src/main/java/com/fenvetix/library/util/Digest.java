/*
 * Computes MD5 of the UTF-8 bytes and returns it as 32 lower-case hex characters; any failure,
 * including null input, returns "".
 */
package com.fenvetix.library.util;

import java.security.MessageDigest;

/**
 * Message digests as lower-case hex.
 */
public class Digest {

    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Each byte becomes two hex digits, so the 16-byte digest always gives 32
                // characters.
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
