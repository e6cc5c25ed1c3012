// Stand-in for the Xiaomi MiPush SDK's packet error (com.xiaomi.push.e, not on Maven Central).
package com.xiaomi.push;

public class e_2 {
    public final a_2 condition;

    public e_2(a_2 condition) {
        this.condition = condition;
    }

    @Override
    public String toString() {
        return condition.toString();
    }

    /** An error condition; a is bad-request. */
    public static class a_2 {
        public static final a_2 a = new a_2("bad-request");
        private final String value;

        public a_2(String value) {
            this.value = value;
        }

        @Override
        public String toString() {
            return value;
        }
    }
}
