package com.fenvetix.library.util;

/**
 * Key material of the app. The keys are kept enciphered in the code and resources; the material
 * that deciphers them (and the login public key) is not in this repository, so nothing here
 * deciphers: DecipherKey hands its input back unchanged and checks that compare with its result
 * fail, as they would without the real key. The login public key is the backend's: it is read from
 * the setting app.loginKey (base64 X.509) that a run pairs with the backend it talks to.
 */
public class KeyUtils {

    private static KeyUtils instance;

    public static synchronized KeyUtils getInstance() {
        if (instance == null) {
            instance = new KeyUtils();
        }
        return instance;
    }

    /** Not deciphered: the key material is not in the repository. */
    public String DecipherKey(String cipherText) {
        return cipherText;
    }

    /** The backend's login public key (setting app.loginKey); null when no backend is paired. */
    public String getLKLLoginPublicKey() {
        return System.getProperty("app.loginKey");
    }
}
