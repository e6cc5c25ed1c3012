package com.fenvetix.shoudanmax.activityMax.webbusiness;

/**
 * Business type.
 */
public enum  BusType {
    /**
     * Finish busType.
     */
    FINISH("0"),
    /**
     * Alert dialog busType.
     */
    ALERT_DIALOG("1"),
    /**
     * Request trade busType.
     */
    REQUEST_TRADE("2");

    private String value;

    /**
     * Stores the string code "0", "1" or "2" for this type.
     */
    BusType(String value) {
        this.value = value;
    }
}
