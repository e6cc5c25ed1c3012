// Stand-in for the secure keyboard's native library (CKbdJniLib, JNI, not in this repository).
package cn.zalreria.iprotect.plugin;

import com.fenvetix.library.jni.KeyboardKeyPair;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;

/**
 * Keeps the characters of each named keyboard in memory; every instance made with the same name
 * shares them and the handle. It draws no keys, so touches add nothing: the keys a person presses
 * come from the run's input through press(). getValue gives the typed characters RSA-encrypted
 * (PKCS#1, hex) under the run-time key pair it shares with the FenvetixNative stand-in
 * (KeyboardKeyPair), which SecurityEditText.decryptText decrypts; getEncryptedPinCode and
 * getMeasureValue give null.
 */
public class CKbdJniLib {

    private static final Map<String, StringBuilder> BUFFERS = new HashMap<>();
    private static final Map<String, Integer> HANDLES = new HashMap<>();

    public final String keyboardName;
    public final int handle;
    public boolean initialized = false;

    public CKbdJniLib(String keyboardName) {
        this.keyboardName = keyboardName;
        synchronized (BUFFERS) {
            if (!HANDLES.containsKey(keyboardName)) {
                HANDLES.put(keyboardName, HANDLES.size() + 1);
                BUFFERS.put(keyboardName, new StringBuilder());
            }
            handle = HANDLES.get(keyboardName);
        }
    }

    private StringBuilder buffer() {
        synchronized (BUFFERS) {
            return BUFFERS.get(keyboardName);
        }
    }

    public void initKeyboard() {
        initialized = true;
    }

    public void drawKeyboard() {
    }

    public void resizeKeyboard(int width, int height, int orientation) {
    }

    public void handleTouch(int action, float x, float y) {
    }

    public boolean isVibratorEnabled() {
        return false;
    }

    public void initHead() {
    }

    public void drawHead(boolean pressed) {
    }

    public void resizeHead(int width, int height) {
    }

    public void initTopLayer() {
    }

    public void drawTopLayer() {
    }

    public void resizeTopLayer(int width, int height) {
    }

    public void clear() {
        buffer().setLength(0);
    }

    public short getLength() {
        return (short) buffer().length();
    }

    public char getComplexDegree() {
        return 0;
    }

    public String getMeasureValue() {
        return null;
    }

    public String getValue(String random) {
        String typed = buffer().toString();
        if (typed.isEmpty()) return "";
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, KeyboardKeyPair.publicKey());
            StringBuilder hex = new StringBuilder();
            for (byte b : cipher.doFinal(typed.getBytes(StandardCharsets.UTF_8))) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (Exception e) {
            return null;
        }
    }

    /** A person pressing these keys on the keyboard named keyboardName (the run's input). */
    public static void press(String keyboardName, String keys) {
        new CKbdJniLib(keyboardName).buffer().append(keys);
    }

    public byte[] getEncryptedPinCode() {
        return null;
    }

    public void release() {
        clear();
        initialized = false;
    }

    public long getVersion() {
        return 0;
    }

    public void setAccepts(String accepts) {
    }

    public void setAlgorithmCode(String algorithmCode) {
    }

    public void setCalcFactor(String modulusExp) {
    }

    public void setChallengeCode(byte[] challengeCode) {
    }

    public void setConfirmStyle(short confirmStyle) {
    }

    public void setContentType(int contentType) {
    }

    public void setDictionaryFilter(String dictionaryFilter) {
    }

    public void setFinishMode(short finishMode) {
    }

    public void setHashRandom(String hashRandom) {
    }

    public void setMaxLength(short maxLength) {
    }

    public void setMinLength(short minLength) {
    }

    public void setMode(short mode) {
    }

    public void setSoftkbdMode(short mode) {
    }

    public void setSoftkbdStyle(short style) {
    }

    public void setSoftkbdType(short type) {
    }
}
