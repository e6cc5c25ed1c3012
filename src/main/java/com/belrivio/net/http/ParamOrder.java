/*
 * Maps each MAC field name to its index in names, e.g. busid 0, termid 1, hsmtrade 16, filled once
 * when the class loads. Lookups are case-sensitive, so "Amount" must be looked up with that
 * capital.
 */
package com.belrivio.net.http;

import java.util.HashMap;
import java.util.Map;

/**
 * Position of each MAC field in the MAC input.
 */
public class ParamOrder {
    public static final Map<String, Integer> orders = new HashMap<>();

    static {
        String[] names = {"busid", "termid", "mobile", "Amount", "series", "tdtm", "sid", "srcsid", "sysref", "sytm",
                "cardtype", "posemc", "tcvalue", "tcicc55", "scpic55", "acinstcode", "hsmtrade"};
        for (int i = 0; i < names.length; i++) {
            orders.put(names[i], i);
        }
    }
}
