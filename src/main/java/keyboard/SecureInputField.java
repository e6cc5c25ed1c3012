/*
 * Wraps one protected input view, fixed at construction, as a registry entry.
 */
package keyboard;

import cn.zalreria.iprotect.plugin.CEditText;

/**
 * 登记在 SecureInputRegistry 中的一个安全输入框
 */
public class SecureInputField {
    public final CEditText editText;

    public SecureInputField(CEditText editText) {
        this.editText = editText;
    }
}
