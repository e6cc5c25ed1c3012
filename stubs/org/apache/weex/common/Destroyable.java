// Stand-in for Apache Weex org.apache.weex.common.Destroyable: a module told when its page's instance is destroyed.
package org.apache.weex.common;

public interface Destroyable {
    void destroy();
}
