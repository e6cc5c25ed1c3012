package com.fenvetix.appcomponent.lakalaweex.model;

/**
 * A received HTTP response, as logged by MyPrinter.
 */
public class Response {
    public int status;
    public boolean ok;
    public String statusText;
    public String data;
    public String errInfo;
}
