package com.fenvetix.platform.common.securitykeyboard;

import cn.zalreria.iprotect.plugin.CEditText;
import cn.zalreria.iprotect.plugin.CKbdJniLib;

/**
 * Sets a secure field up under a name (its own keyboard library state) and gives the transformer
 * that reads its input.
 */
public class SecurityManagerFactory {

    public static InputTransformer create(final CEditText editText, String name) {
        editText.editTextName = name;
        editText.jniLib = new CKbdJniLib(name);
        editText.initialized = true;
        return new InputTransformer() {
            @Override
            public String encrypt(String random) {
                return editText.getValue(random);
            }
        };
    }
}
