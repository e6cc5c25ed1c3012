/*
 * Reports one of three device statuses chosen by type: 0 for the active-app list, 1 for battery,
 * and any other value for storage. getReportType, getInfo and getPeriod all switch on the same
 * type, so each report kind stays paired with its payload and with its period of 5, 20 or 23. Type
 * 0 supplies no payload and returns null.
 */
package app.protocol;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import com.xiaomi.push.ho;

import java.io.File;
import java.util.Iterator;
import java.util.Set;

import org.json.JSONObject;

public class DeviceStatusSource extends BaseStatusSource {
    public final int type;

    public DeviceStatusSource(Context context, int period, int type) {
        super(context, period);
        this.type = type;
    }

    @Override
    public ho getReportType() {
        switch (this.type) {
            case 0:
                return ho.AppActiveList;
            case 1:
                return ho.Battery;
            default:
                return ho.Storage;
        }
    }

    @Override
    public String getInfo() {
        switch (this.type) {
            case 0:
                return null;
            case 1:
                return this.getBatteryInfo();
            default:
                // The storage payload joins formatted RAM and ROM figures with raw totals, e.g.
                // ram:<ramInfo>,rom:<romInfo>|ramOriginal:<n>KB,romOriginal:<m>KB.
                String ramInfo = DeviceInfoUtils.getRamInfo();
                String romInfo = DeviceInfoUtils.getRomInfo();
                String bootrom = DeviceInfoUtils.getRamSize() + "KB";

                File path = Environment.getDataDirectory();
                String sd =  path.getPath();
                // Total size of the data partition in KB, computed in long arithmetic: 4096-byte
                // blocks times 1,000,000 blocks is 4,096,000,000, which exceeds int range, and
                // dividing by 1024 gives 4000000KB.
                StatFs stat = new StatFs(sd);
                long blockSize = stat.getBlockSizeLong();
                long blockCount = stat.getBlockCountLong();
                String sdcard = blockSize * blockCount / 1024L + "KB";
                String ramrom = "ram:" + ramInfo + ",rom:" + romInfo + "|ramOriginal:" + bootrom + ",romOriginal:" + sdcard;
                return ramrom;
        }
    }

    @Override
    public int getPeriod() {
        switch (this.type) {
            case 0:
                return 5;
            case 1:
                return 20;
            default:
                return 23;
        }
    }

    /**
     * Reads the last sticky battery-change broadcast, because registering a null receiver returns
     * it without listening, and puts every non-empty extra key into a JSON object with stringified
     * values. A key that fails to store is skipped. The JSON is appended only after all keys are
     * handled, so a missing intent, empty extras or an outer exception yields an empty string.
     */
    public String getBatteryInfo() {
        StringBuilder sb = new StringBuilder();

        try {
            IntentFilter filter = new IntentFilter("android.intent.action.BATTERY_CHANGED");
            Intent batteryStatus = super.context.registerReceiver(null, filter);
            if (batteryStatus != null) {
                Bundle value = batteryStatus.getExtras();
                if (value != null) {
                    Set keys = value.keySet();
                    JSONObject json = new JSONObject();
                    if (keys != null && keys.size() > 0) {
                        Iterator iterator = keys.iterator();

                        while (iterator.hasNext()) {
                            String key = (String) iterator.next();
                            if (!TextUtils.isEmpty(key)) {
                                try {
                                    json.put(key, String.valueOf(value.get(key)));
                                } catch (Exception e) {
                                }
                            }
                        }

                        sb.append(json);
                    }
                }
            }
        } catch (Exception e) {
        }

        return sb.toString();
    }
}
