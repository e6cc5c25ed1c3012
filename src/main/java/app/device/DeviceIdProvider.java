/*
 * Supplies a per-install identifier. getUuid reads it first from the in-memory AppState, then from
 * the "uuid" key of the "global_v2" preferences, and generates and persists a new random one only
 * when both are empty. Whatever it finds is cached back into AppState, so later calls skip
 * storage. The process-wide instance comes from getInstance, and getUuid hands the public context
 * field to SpHelper. The nested StatusHolder message builds its status strings and its permission
 * bit mask from the StatusBits looked up for its two strings.
 */
package app.device;

import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.c_2;

import com.huawei.hianalytics.ab.bc.ab.bc;

import java.util.UUID;

import app.protocol.BaseMessage;

import app.prefs.SpHelper;

import app.state.AppState;
import app.state.StatusBits;

public class DeviceIdProvider {
    public Context context;
    public static DeviceIdProvider instance;


    /**
     * When z is false the result is an empty string, and neither AppState nor the preferences are
     * touched.
     */
    public String getUuid(boolean z) {
        if (!z) {
            return "";
        }
        String str = AppState.getInstance().info.uuid;
        if (TextUtils.isEmpty(str)) {
            str = SpHelper.getStringPref(context, "global_v2", "uuid", "");
            if (TextUtils.isEmpty(str)) {
                // The UUID string's four dashes are removed, so the 36-character form becomes 32
                // hexadecimal characters.
                str = UUID.randomUUID().toString().replace("-", "");
                SpHelper.putStringPref(context, "global_v2", "uuid", str);
            }
            // The id is written back even when it came from preferences, so the next call returns
            // the in-memory value without a preference read.
            AppState.getInstance().info.uuid = str;
        }
        return str;
    }


    /**
     * Creation happens inside a lock on the class, so concurrent first callers all receive the
     * same object.
     */
    public static DeviceIdProvider getInstance(){
        synchronized (DeviceIdProvider.class){
            if(instance == null){
                instance = new DeviceIdProvider();
            }
            return instance;
        }
    }

    public static class StatusHolder extends BaseMessage {
        public String first;
        public String second;

        public StatusHolder(String first, String second) {
            super(0);
            this.first = first;
            this.second = second;
        }

        /**
         * Returns null when a StatusBits is found for first and second, and an empty string when
         * none is; the phone and email variants below follow the same rule.
         */
        @Override
        public String getNameStatus() {
            StatusBits status = c_2.v(this.first, this.second);
            return status != null ? null : "";
        }

        @Override
        public String getPhoneStatus() {
            StatusBits status = c_2.v(this.first, this.second);
            return status != null ? null : "";
        }

        @Override
        public String getEmailStatus() {
            StatusBits status = c_2.v(this.first, this.second);
            return status != null ? null : "";
        }

        @Override
        public String encrypt(String str) {
            return bc.a().b(str);
        }

        @Override
        public int getPermissionFlags() {
            // Builds a three-bit mask from the StatusBits fetched for first and second: highBit
            // adds 4, middleBit adds 2 and lowBit adds 1. For example, highBit and lowBit set give
            // 4|1 = 5, and a null lookup contributes 0 for that bit.
            StatusBits status = c_2.v(this.first, this.second);
            int flag = ((status != null) && status.highBit) ? 4 : 0;
            status = c_2.v(this.first, this.second);
            flag |= ((status != null) && status.middleBit) ? 2 : 0;
            status = c_2.v(this.first, this.second);
            flag |= (status != null) && status.lowBit ? 1 : 0;
            return flag;
        }
    }
}
