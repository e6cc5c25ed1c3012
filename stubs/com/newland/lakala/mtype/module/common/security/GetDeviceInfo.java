// Stand-in for the Newland ME-series SDK, Lakala variant (com.newland.lakala.mtype.module.common.security.GetDeviceInfo): device information (maker and application version);
// the core2 adapters only name the type.
package com.newland.lakala.mtype.module.common.security;

import com.newland.lakala.mtype.module.common.manage.ManufacturerId;

public class GetDeviceInfo {
    public ManufacturerId manufacturerId;
    public String appVersion;

    public ManufacturerId getManufacturerId() {
        return manufacturerId;
    }

    public String getAppVersion() {
        return appVersion;
    }
}
