/*
 * Keyed by name; putting the same name again replaces the earlier field.
 */
package keyboard;

import java.util.HashMap;

/**
 * 安全输入框的登记表：按名字找到输入框，取其密文
 */
public class SecureInputRegistry {
    public HashMap<String, SecureInputField> fields = new HashMap<>();
}
