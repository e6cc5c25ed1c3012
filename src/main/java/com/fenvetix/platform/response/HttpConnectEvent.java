/*
 * Three kinds of connection failure, each with a fixed Chinese message returned by getMessage.
 */
package com.fenvetix.platform.response;

public enum HttpConnectEvent {
    EXCEPTION("连接超时等异常"),
    ERROR("发送不成功等错误"),
    RESPONSE_ERROR("HTTP应答错误");

    String message;

    HttpConnectEvent(String mes){
        message = mes;
    }

    public String getMessage() {
        return message;
    }
}
