package com.belrivio.net.http;

import java.util.HashMap;
import java.util.Map;

/**
 * Names of the parameters that go into a trade request's MAC.
 */
public class MacParamKeys {
    public static final Map<String, Integer> keys = new HashMap<>(ParamOrder.orders);
}
