/*
 * Holds a static instance slot and a host list that every new object seeds with one entry, plus
 * the four request modes.
 */
package com.belrivio.net.http;

import java.util.ArrayList;
import java.util.List;

public class FenvetixHttpDns {
    public static FenvetixHttpDns instance;
    public List<String> hosts;

    public FenvetixHttpDns() {
        ArrayList<String> arrayList = new ArrayList<>();
        this.hosts = arrayList;
        arrayList.add("dns.gateway.example");
    }

    public enum RequestMode {
        HOST,
        HOST_SPARE,
        HTTPDNS,
        IP
    }
}
