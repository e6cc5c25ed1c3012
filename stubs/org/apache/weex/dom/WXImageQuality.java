// Stand-in for Apache Weex org.apache.weex.dom.WXImageQuality: requested image quality.
package org.apache.weex.dom;

public enum WXImageQuality {
    ORIGINAL, LOW, NORMAL, HIGH, AUTO
}
