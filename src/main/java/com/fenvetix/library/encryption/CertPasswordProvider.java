package com.fenvetix.library.encryption;

import android.content.Context;

/**
 * Password of the client certificate and trust store. The password is kept hidden outside the
 * code and is not in this repository, so there is none to give: null.
 */
public class CertPasswordProvider {

    public static String getCertPassword(Context context) {
        return null;
    }
}
