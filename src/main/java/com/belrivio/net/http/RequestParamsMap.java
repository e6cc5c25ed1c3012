/*
 * A plain HashMap from string keys to string values, with nothing added.
 */
package com.belrivio.net.http;

import java.util.HashMap;

class RequestParamsMap extends HashMap<String, String> {

    public RequestParamsMap() {

    }
}
