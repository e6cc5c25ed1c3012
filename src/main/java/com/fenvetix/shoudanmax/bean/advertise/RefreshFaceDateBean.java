package com.fenvetix.shoudanmax.bean.advertise;

/**
 * Has no fields or methods, so an instance carries no data beyond its type.
 */
public class RefreshFaceDateBean {
}
