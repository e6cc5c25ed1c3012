/*
 * Streams a file through MD5 in 8 KB chunks and returns the 16-byte digest as 32 hex characters;
 * any failure, such as a missing file, gives "".
 */
package com.fenvetix.appcomponent.lakalaweex.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

/**
 * MD5 of a file as lower-case hex; "" when the file cannot be read.
 */
public class Digest {
    public static String md5(File file) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                md.update(buf, 0, n);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : md.digest()) {
                // Masking with 0xff turns a byte of -1 into 255, printed "ff"; %02x keeps a
                // leading zero, so 10 prints "0a".
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
