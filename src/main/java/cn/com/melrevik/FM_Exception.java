package cn.com.melrevik;

/**
 * Failure of a cube reader operation, such as a command sent while the device is not powered on.
 */
public class FM_Exception extends Exception {
    public FM_Exception(String message) {
        super(message);
    }
}
