// Stand-in for Apache Weex org.apache.weex.ui.action.BasicComponentData: a component's type and ref in the page.
package org.apache.weex.ui.action;

public class BasicComponentData {
    public String mRef;
    public String mComponentType;
    public String mParentRef;

    public BasicComponentData(String ref, String componentType, String parentRef) {
        this.mRef = ref;
        this.mComponentType = componentType;
        this.mParentRef = parentRef;
    }
}
