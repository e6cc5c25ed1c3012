/*
 * Holds process-wide network access settings: a lazily created singleton, a host list filled at
 * construction, and a current request mode. That mode starts at HOST, and resetNetworkState sets
 * it back to HOST.
 */
package com.fenvetix.core.http;

import com.fenvetix.library.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class FenvetixHttpDns {
    private String logTag = FenvetixHttpDns.class.getSimpleName();

    private static FenvetixHttpDns instance;
    private String ip = "";
    //可用域名列表
    private List<String> hosts = new ArrayList<>();
    private int index = 0;
    private int timeout = 8000;

    public static FenvetixHttpDns getInstance() {
        if (instance == null) {
            instance = new FenvetixHttpDns();
        }
        return instance;
    }

    /**
     * Appends rather than replaces, so each extra call adds the same host again; the constructor
     * calls it once.
     */
    public void initHosts() {
        hosts.add("service.example");
    }

    public FenvetixHttpDns() {
        initHosts();
    }

    /**
     * Ways a request may reach the server; HOST is both the initial value and the one
     * resetNetworkState restores.
     */
    public enum RequestMode {
        //域名方式访问
        HOST,
        //备用域名
        HOST_SPARE,
        //HttpDns解析的IP方式访问
        HTTPDNS,
        //非HttpDns解析的IP方式访问
        IP
    }

    private RequestMode requestMode = RequestMode.HOST;

    public void resetNetworkState() {
        Logger.d(logTag, "初始化网络状态");
        requestMode = RequestMode.HOST;
    }
}
