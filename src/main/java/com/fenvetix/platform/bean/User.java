package com.fenvetix.platform.bean;

/**
 * The signed-in user of the current session.
 */
public class User {
    private String loginName = "";

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }
}
