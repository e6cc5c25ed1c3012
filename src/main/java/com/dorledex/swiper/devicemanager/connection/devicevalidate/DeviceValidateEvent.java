/*
 * Lists the outcomes a device validation can report.
 */
package com.dorledex.swiper.devicemanager.connection.devicevalidate;

/**
 * 设备验证返回
 */
public enum DeviceValidateEvent {
    Disable,
    User_Conflict,
    Enable,
    Unusable,
    Imsi_error,
    Error,
    Error_040118;
}
