/*
 * Review states, each tied to a string code, with a lookup that maps a code back to its constant.
 */
package com.fenvetix.platform.bean;

import java.util.HashMap;
import java.util.Map;

public enum MerchantStatus {

    TIMEOUT("3"), //超时
    PROCESSING("0"),//处理中
    COMPLETED("1"), //完成
    FAILURE("2"),//未通过
    FROZEN("4"),   //冻结
	NONE("5");


    /**
     * Keyed by toString(), which returns the code, so fromString("2") gives FAILURE. An unknown
     * code or null returns null.
     */
    private static final Map<String, MerchantStatus> stringToEnum = new HashMap<String, MerchantStatus>();
    static { // Initialize map from value to enum constant
        for (MerchantStatus s : values()){
            stringToEnum.put(s.toString(), s);
        }
    }
    private String value;

    public String getValue() {
        return value;
    }

    MerchantStatus(String value) {
        this.value = value;
    }

    public static MerchantStatus fromString(String string) {
        return stringToEnum.get(string);
    }

    @Override
    public String toString() {
        return value;
    }
}
