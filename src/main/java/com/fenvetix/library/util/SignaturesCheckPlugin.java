/*
 * Compares the MD5 digest of each of the app's signing certificates with an expected hex string.
 * Any match returns true. A null expected value, missing signatures or any exception gives false.
 */
package com.fenvetix.library.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;

/**
 * Checks the app's signing certificate against an expected MD5 (hex, colons ignored).
 */
public class SignaturesCheckPlugin {

    @SuppressLint("PackageManagerGetSignatures")
    public static boolean checkSignMd5(Context context, String expectedMd5) {
        if (expectedMd5 == null) {
            return false;
        }
        // Colons are dropped so that a fingerprint written as AB:CD:… compares equal to the
        // unseparated hex built below.
        String expected = expectedMd5.replace(":", "");
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            if (info.signatures == null) {
                return false;
            }
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("MD5");
                byte[] digest = md.digest(signature.toByteArray());
                StringBuilder sb = new StringBuilder();
                for (byte b : digest) {
                    // Writes two upper-case hex digits per byte, so byte 0x0A becomes "0A". The
                    // comparison ignores case in any event.
                    sb.append(String.format("%02X", b));
                }
                if (sb.toString().equalsIgnoreCase(expected)) {
                    return true;
                }
            }
        } catch (Exception e) {
            Logger.printException(e);
        }
        return false;
    }
}
