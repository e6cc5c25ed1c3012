/*
 * Common accessors that let the different ad beans be shown through one type.
 */
package com.fenvetix.shoudanmax.base;

public interface AdvertiseInterface {

    String getAdTitle();

    String getWebTitle();

    String getAdUrl();

    String getDorneLixUrl();

    String getAdImageUrl();

    String getAdContent();

    int getAdIdx();
}
