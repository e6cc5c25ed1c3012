// Stand-in for the secure keyboard's native library (CKbdJniLib, JNI, not in this repository).
package cn.zalreria.iprotect.plugin;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the characters of each named keyboard in memory; every instance made with the same name
 * shares them and the handle. It draws no keys, so touches add nothing. Encrypted output needs
 * the library's key, which is not in this repository: getValue, getEncryptedPinCode and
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
        return null;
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
