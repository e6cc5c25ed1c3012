/*
 * Connection outcomes for HttpListener.onConnectEvent, each with a fixed message.
 */
package com.belrivio.net.http;

public enum HttpConnectEvent {
    EXCEPTION("连接超时等异常"),
    ERROR("发送不成功等错误"),
    RESPONSE_ERROR("HTTP应答错误");

    public String message;

    HttpConnectEvent(String str) {
        this.message = str;
    }
}
