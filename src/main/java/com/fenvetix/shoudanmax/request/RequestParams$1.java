/*
 * Empty HashMap<String, String> subclass that adds no behaviour of its own.
 */
package com.fenvetix.shoudanmax.request;

import java.util.HashMap;

class RequestParams$1 extends HashMap<String, String> {
}
