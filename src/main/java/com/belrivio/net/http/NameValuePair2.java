/*
 * Read access to a parameter's name, string value and raw object.
 */
package com.belrivio.net.http;

public interface NameValuePair2 {
    String getName();

    String getValue();

    Object getObject();
}
