package com.fenvetix.appcomponent.lakalaweex.util;

import com.belrivio.net.http.ParamOrder;
import com.fenvetix.library.util.StringUtil;

import org.json.JSONObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import app.protocol.SdkUtils;

/**
 * The MAC input of a page's trade request, by the rule of the app's own requests (HttpRequest): the values of the MAC
 * fields (ParamOrder) in their order, the amount formatted, trimmed and joined by single spaces, characters outside
 * [0-9A-Za-z,. *] removed; and the random number of a trade.
 */
public class Mac {

    public static String resolveMacDataByJson(JSONObject params) {
        List<String> names = new ArrayList<>();
        for (java.util.Iterator<String> it = params.keys(); it.hasNext(); ) {
            String name = it.next();
            if (ParamOrder.orders.containsKey(name) && !("Amount".equals(name) && params.optString(name).trim().isEmpty())) {
                names.add(name);
            }
        }
        Collections.sort(names, new Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                return ParamOrder.orders.get(a) - ParamOrder.orders.get(b);
            }
        });
        List<String> values = new ArrayList<>();
        for (String name : names) {
            String value = params.optString(name).trim();
            values.add("Amount".equals(name) ? StringUtil.formatAmount(value) : value);
        }
        return String.join(" ", values).replaceAll("[^0-9A-Za-z,. *]", "").trim();
    }

    /** 8 random bytes in hex. */
    public static String getRnd() {
        byte[] rnd = new byte[8];
        new SecureRandom().nextBytes(rnd);
        return SdkUtils.bytesToHex(rnd);
    }
}
