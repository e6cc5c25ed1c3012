/*
 * Four authentication states, each storing a Chinese description in desc.
 */
package com.fenvetix.platform.bean;

public enum AuthenticationStatus {
    /**
     * 未知状态
     */
    UNKNOWN("未知状体"),
    /**
     * 未申请
     */
    NONE("未申请"),
    /**
     * 通过
     */
    PASS("通过"),
    /**
     * 未通过
     */
    FAILURE("未通过");

    AuthenticationStatus(String desc) {
        this.desc = desc;
    }

    private String desc;
}
