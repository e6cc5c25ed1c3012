// Stand-in for Apache Weex org.apache.weex.bridge.JSCallback: the page's callback handed to a module method.
package org.apache.weex.bridge;

public interface JSCallback {
    /** Answers once; the page's callback is released afterwards. */
    void invoke(Object data);

    /** Answers and keeps the callback for later answers. */
    void invokeAndKeepAlive(Object data);
}
