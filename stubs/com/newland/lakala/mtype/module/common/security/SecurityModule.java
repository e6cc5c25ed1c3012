// Stand-in for the Newland ME-series SDK, Lakala variant (com.newland.lakala.mtype.module.common.security.SecurityModule): reads the reader's identity.
package com.newland.lakala.mtype.module.common.security;

public interface SecurityModule {
    GetDeviceInfo getDeviceInfo();
}
