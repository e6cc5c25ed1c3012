package cn.com.melrevik.cube.enumertate;

/**
 * Power state of the cube reader session.
 */
public enum EnumControlState {
    DeviceInitial, DevicePowerOn, DevicePowerOff
}
