// Stand-in for the Xiaomi MiPush SDK's iq packet (com.xiaomi.push.b, not on Maven Central).
package com.xiaomi.push;

import java.util.HashMap;
import java.util.Map;

import app.protocol.ClientInfo;

public class b_2 extends ClientInfo {
    public a_2 l = a_2.b;
    public final Map<String, String> m = new HashMap<String, String>();

    /** The iq type: b get, c set, d result, e error. */
    public enum a_2 {
        b("get"), c("set"), d("result"), e("error");

        private final String value;

        a_2(String value) {
            this.value = value;
        }

        /** The type named by the attribute, or null when it names none. */
        public static a_2 a(String type) {
            if (type == null) {
                return null;
            }
            for (a_2 t : values()) {
                if (t.value.equals(type.toLowerCase())) {
                    return t;
                }
            }
            return null;
        }

        @Override
        public String toString() {
            return value;
        }
    }
}
