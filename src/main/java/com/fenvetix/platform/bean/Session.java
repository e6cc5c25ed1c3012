package com.fenvetix.platform.bean;

/**
 * In-memory session of the running app: the current user until logout clears it.
 */
public class Session {
    private User user = new User();

    public User getUser() {
        return user;
    }

    /** The KSN of the connected reader, as its verification found it (the terminal's psamNo). */
    public String getCurrentKSN() {
        return com.dorledex.swiper.ReceiptSwiperModule.getTerminalInfo().psamNo;
    }

    public void clear() {
        user = new User();
    }
}
