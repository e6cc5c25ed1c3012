// Stand-in for the Newland ME-series SDK (com.newland.mtype.module.common.security.GetDeviceInfo): the reader's identity.
package com.newland.mtype.module.common.security;

public interface GetDeviceInfo {
    String getKsn();

    String getCommandVersion();
}
