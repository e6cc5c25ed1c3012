// Stand-in for Apache Weex org.apache.weex.common.WXException: thrown when a module or component cannot be registered.
package org.apache.weex.common;

public class WXException extends Exception {
    public WXException(String message) {
        super(message);
    }
}
