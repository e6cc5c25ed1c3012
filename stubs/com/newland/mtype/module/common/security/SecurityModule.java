// Stand-in for the Newland ME-series SDK (com.newland.mtype.module.common.security.SecurityModule): reads the reader's identity.
package com.newland.mtype.module.common.security;

public interface SecurityModule {
    GetDeviceInfo getDeviceInfo();
}
