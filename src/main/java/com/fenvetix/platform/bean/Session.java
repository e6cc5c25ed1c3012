package com.fenvetix.platform.bean;

/**
 * In-memory session of the running app: the current user until logout clears it.
 */
public class Session {
    private User user = new User();

    public User getUser() {
        return user;
    }

    public void clear() {
        user = new User();
    }
}
