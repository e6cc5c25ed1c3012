// Stand-in for LeanCloud's com.avos.avoscloud.AVOSCloud: the server set for each of its services.
package com.avos.avoscloud;

import java.util.EnumMap;
import java.util.Map;

public class AVOSCloud {
    public enum SERVER_TYPE { STATS }

    public static final Map<SERVER_TYPE, String> servers = new EnumMap<>(SERVER_TYPE.class);

    public static void setServer(SERVER_TYPE type, String host) {
        servers.put(type, host);
    }
}
