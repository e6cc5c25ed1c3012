package security;

import java.util.HashMap;
import java.util.Map;

/**
 * Working keys of each terminal, by terminal id, as issued when the terminal signs in.
 */
public class TerminalKeys {
    private static final Map<String, String[]> keys = new HashMap<>();

    public static synchronized void setKeys(String terminalId, String masterKey, String macKey) {
        keys.put(terminalId == null ? "" : terminalId, new String[]{masterKey, macKey});
    }

    public static synchronized String getMasterKey(String terminalId) {
        String[] pair = keys.get(terminalId == null ? "" : terminalId);
        return pair == null ? "" : pair[0];
    }

    public static synchronized String getMacKey(String terminalId) {
        String[] pair = keys.get(terminalId == null ? "" : terminalId);
        return pair == null ? "" : pair[1];
    }
}
