package com.fenvetix.appcomponent.paymentManager;

/**
 * Card-reader payments of the weex SDK. The session holds the connected reader (its KSN) until it is cleared,
 * e.g. at logout.
 */
public class PaymentManager {
    private static Session session;

    /** The current reader session, or null when none was opened. */
    public static Session getSession() {
        return session;
    }

    public static class Session {
        private String currentKSN;

        public String getCurrentKSN() {
            return currentKSN;
        }

        /** Forgets the reader. */
        public void clear() {
            currentKSN = null;
        }
    }
}
