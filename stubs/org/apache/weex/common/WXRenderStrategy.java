// Stand-in for Apache Weex org.apache.weex.common.WXRenderStrategy: how a page is rendered.
package org.apache.weex.common;

public enum WXRenderStrategy {
    APPEND_ASYNC, APPEND_ONCE, DATA_RENDER, DATA_RENDER_BINARY, JSON_RENDER
}
