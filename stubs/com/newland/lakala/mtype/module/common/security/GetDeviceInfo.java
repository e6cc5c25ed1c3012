// Stand-in for the Newland ME-series SDK, Lakala variant (com.newland.lakala.mtype.module.common.security.GetDeviceInfo): device information; the core2 adapters only name the type.
package com.newland.lakala.mtype.module.common.security;

public class GetDeviceInfo {
}
