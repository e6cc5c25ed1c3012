package com.fenvetix.library.encryption;

/**
 * EncryptionUtil under the name the old login screen uses.
 */
public class LocalCipher extends EncryptionUtil {
}
