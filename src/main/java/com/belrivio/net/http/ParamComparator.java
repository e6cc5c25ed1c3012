/*
 * Orders parameter pairs by the rank each name maps to in ParamOrder.orders, lower first; a name
 * without a rank unboxes null and throws NullPointerException.
 */
package com.belrivio.net.http;

import java.util.Comparator;

// 获取请求key 对应的排序顺序
public class ParamComparator implements Comparator {
    @Override
    public int compare(Object obj, Object obj2) {
        String name1 = ((NameValuePair2) obj).getName();
        String name2 = ((NameValuePair2) obj2).getName();
        return ((Integer) ParamOrder.orders.get(name1)).intValue() - ((Integer) ParamOrder.orders.get(name2)).intValue();
    }
}
