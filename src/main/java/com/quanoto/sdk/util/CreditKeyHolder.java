/*
 * Holds a public key fetched once from CreditNative when the class initializes.
 */
package com.quanoto.sdk.util;

import koalacredit.com.creditjni.CreditNative;

/**
 * 获取publickey
 */
public class CreditKeyHolder {
    public static final String PUBLIC_KEY = CreditNative.getPublicKey();
}
