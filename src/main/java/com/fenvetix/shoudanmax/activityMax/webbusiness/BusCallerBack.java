package com.fenvetix.shoudanmax.activityMax.webbusiness;

/**
 * Receiver of the business calls a page of BusWebView makes (see BusType).
 */
public interface BusCallerBack {
}
