// Stand-in for Apache Weex org.apache.weex.utils.WXUtils: attribute value conversions.
package org.apache.weex.utils;

public class WXUtils {
    public static String getString(Object value, String df) {
        return value == null ? df : value.toString();
    }

    public static Boolean getBoolean(Object value, Boolean df) {
        if (value == null) {
            return df;
        }
        return value instanceof Boolean ? (Boolean) value : Boolean.valueOf("true".equals(value.toString()));
    }
}
