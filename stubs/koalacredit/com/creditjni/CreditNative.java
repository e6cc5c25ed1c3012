/*
 * Stand-in for the liveness vendor's native key library (a JNI .so, not in the repository): the
 * public key the liveness photo's request key is sealed with. Here it is the stand-in backend's
 * public key (X.509, base64), read from the setting app.loginKey.
 */
package koalacredit.com.creditjni;

public class CreditNative {
    public static String getPublicKey() {
        return System.getProperty("app.loginKey");
    }
}
