/*
 * Phone brand, model and maker, copied from Build when the class first loads.
 */
package device;

import android.os.Build;

/** 手机品牌、型号与厂商，用于选择音频刷卡器参数。 */
public class DeviceModelInfo {
    public static String brand = Build.BRAND;
    public static String model = Build.MODEL;
    public static String manufacturer = Build.MANUFACTURER;
}
