package com.fenvetix.shoudanmax.bean;

/**
 * Holds a single flag, which is false unless set by the constructor or setter.
 */
public class UserTypeBean {
    private boolean isRefresh = false;

    public boolean isRefresh() {
        return isRefresh;
    }

    public void setRefresh(boolean refresh) {
        isRefresh = refresh;
    }

    public UserTypeBean(boolean isRefresh) {
        this.isRefresh = isRefresh;
    }

    public UserTypeBean() {
    }
}
