/*
 * Base for messages keyed by an int type, combining three roles: binary encoding hooks,
 * request-result callbacks and routing on merchant status. The encoding hooks have plain defaults.
 * mergeFrom(byte[]) and writeTo(byte[]) wrap them around an InputReader or c_2 over an array, and
 * toByteArray sizes a buffer with computeSize before writing, for type 3 only. onResult and
 * onConnectEvent turn a request outcome into one onCardAddResult call. routeByMerchantStatus picks
 * onOpened, onNotOpened or onPendingStatus from the status held by DataUtils, and getDeviceSerial
 * and getDeviceId fill and reuse fields of the shared AppState device info.
 */
package app.protocol;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import listener.ResultListener;
import com.fenvetix.shoudanmax.bean.data.DataUtils;
import com.ralbevex.register.bean.OpenBankInfo;
import com.belrivio.net.http.HttpConnectEvent;
import com.belrivio.net.http.HttpListener;
import com.belrivio.net.http.ResultServices;
import com.xiaomi.push.c_2;
import com.xiaomi.push.d_2;
import com.xiaomi.push.jt;

import device.PermissionChecker;
import store.AppState;
import store.DeviceInfo;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseMessage implements ResultListener, HttpListener {
    /**
     * Selects the routing branch in routeByMerchantStatus (0 or any other value) and whether
     * toByteArray serializes (3 only).
     */
    public int type;

    public BaseMessage(int type) {
        this.type = type;
    }

    /**
     * Subclasses that encode must override this, because toByteArray allocates exactly the number
     * it returns.
     */
    public int computeSize() {
        return -1;
    }

    public int getSerializedSize() {
        return 0;
    }

    // The message and transport hooks have plain defaults here (nothing read, nothing written),
    // so the merchant-status subclasses that never use them, anonymous ones included, compile.
    public BaseMessage mergeFrom(InputReader input) throws IOException {
        return this;
    }

    /**
     * Returning -1 makes readFully throw jt on its first call for any positive length.
     */
    public int readBytes(byte[] buffer, int offset, int length) throws jt {
        return -1;
    }

    public void setCachedSize(int size) {
    }

    public void writeTo(c_2 output) throws IOException {
    }

    @Override
    public void onResult(ResultServices services) {
        if (services.isSuccess()) {
            OpenBankInfo openBankInfo;
            try {
                // A JSON parse failure becomes a null info. Both that and a null from
                // constructCardAdd lead to the fixed message saying the bank is not supported yet
                // and the card should be changed.
                openBankInfo = OpenBankInfo.constructCardAdd(new JSONObject(services.retData));
            } catch (JSONException e) {
                e.printStackTrace();
                openBankInfo = null;
            }
            onCardAddResult(openBankInfo, openBankInfo == null ? "暂不支持此银行，请更换银行卡" : null);
            return;
        }
        // On failure the info is null and the message is the server's retMsg.
        onCardAddResult(null, services.retMsg);
    }

    @Override
    public void onConnectEvent(HttpConnectEvent event) {
        // As OpenBankHelper.OpenBankSubscriber's failure: no info and no message.
        onCardAddResult(null, null);
    }

    public void onCardAddResult(OpenBankInfo openBankInfo, String message) {
    }

    /**
     * This is abstract, so each subclass must decide what happens for a status outside the cases
     * routed to onOpened and onNotOpened.
     */
    public abstract void onPendingStatus();

    /** Merchant status 5: the merchant is not opened yet. */
    public void onNotOpened() {
    }

    /** Merchant status 1: the merchant is opened. */
    public void onOpened() {
    }

    @Override
    public void routeByMerchantStatus() {
        // For example, with type 0, status 5 goes to onNotOpened and status 1 to onPendingStatus.
        // With any other type, 1 goes to onOpened, 5 to onNotOpened, and any other value, such as
        // 3, to onPendingStatus.
        switch (this.type) {
            default: {
                // The status is read again from the DataUtils singleton on every call, so routing
                // follows its current value.
                int merchantStatus = DataUtils.getInstance().getMerchantInfoMax().getMerchantStatus();
                if (merchantStatus != 1) {
                    if (merchantStatus != 5) {
                        onPendingStatus();
                    } else {
                        onNotOpened();
                    }
                } else {
                    onOpened();
                }
                return;
            }
            case 0: {
                if (DataUtils.getInstance().getMerchantInfoMax().getMerchantStatus() == 5) {
                    onNotOpened();
                } else {
                    onPendingStatus();
                }
                return;
            }
        }
    }

    public BaseMessage mergeFrom(byte[] buffer, int offset, int length) throws d_2 {
        try {
            InputReader inputReader = new InputReader(buffer, offset, length);
            mergeFrom(inputReader);
            // mergeFrom(InputReader) returns either at tag 0 or when skipField refuses a tag, and
            // the last tag is then checked against 0.
            inputReader.checkLastTagWas(0);
            return this;
        } catch (d_2 e) {
            // d_2 is passed on as it is, matching the throws clause; any other IOException is
            // wrapped as an unchecked RuntimeException.
            throw e;
        } catch (IOException e) {
            throw new RuntimeException("Reading from a byte array threw an IOException (should never happen).");
        }
    }

    public void writeTo(byte[] buffer, int offset, int length) {
        try {
            c_2 output = new c_2(buffer, offset, length);
            writeTo(output);
            // If the output's b and c still differ after writing, the method throws. The length
            // given must therefore match what writeTo(c_2) writes, and toByteArray meets this by
            // sizing the buffer from computeSize.
            if (output.b - output.c == 0) {
                return;
            }
            throw new IllegalStateException("Did not write as much data as expected.");
        } catch (IOException e) {
            throw new RuntimeException("Serializing to a byte array threw an IOException (should never happen).");
        }
    }

    public byte[] toByteArray() {
        switch (this.type) {
            case 3: {
                // computeSize is called here instead of getSerializedSize, so the buffer size
                // comes from the current fields and the cached size is refreshed.
                int serializedSize = computeSize();
                byte[] buffer = new byte[serializedSize];
                writeTo(buffer, 0, serializedSize);
                return buffer;
            }
            default:
                return null;
        }
    }

    public BaseMessage mergeFrom(byte[] buffer) throws d_2 {
        mergeFrom(buffer, 0, buffer.length);
        return this;
    }

    public int readFully(byte[] buffer, int offset, int length) {
        try {
            int total = 0;
            // For example, with length 10, reads of 6 then 4 return 10. Reads of 6 then 0 throw jt
            // saying 10 bytes were wanted and only 6 arrived. A length of 0 returns 0 without
            // calling readBytes.
            while (total < length) {
                int readBytes = readBytes(buffer, offset + total, length - total);
                if (readBytes <= 0) {
                    throw new jt("Cannot read. Remote side has closed. Tried to read " + length + " bytes, but only got " + total + " bytes.");
                }
                total += readBytes;
            }
            return total;
        } catch (Throwable thrown) {
            // Any throwable, including jt or a subclass's UnsupportedOperationException, comes out
            // unchanged.
            throw rethrow(thrown);
        }
    }

    public String getDeviceSerial(Context context) {
        DeviceInfo deviceInfoMax = AppState.getInstance().deviceInfo;
        // A serial is fetched only while the shared field is empty; otherwise the stored value is
        // returned.
        if (TextUtils.isEmpty(deviceInfoMax.serial)) {
            String fetched = "";
            String serial = Build.SERIAL;
            // The permission-gated lookup runs only when Build.SERIAL is empty or equals
            // "unknown", ignoring case.
            if (TextUtils.isEmpty(serial) || serial.equalsIgnoreCase("unknown")) {
                if (context == null || PermissionChecker.isPermissionDenied(context, "android.permission.READ_PHONE_STATE")) {
                    serial = "";
                } else {
                    try {
                        // Below API 26, fetched stays "", so the serial ends up empty.
                        if (Build.VERSION.SDK_INT >= 26) {
                            fetched = Build.getSerial();
                        }
                        serial = fetched;
                    } catch (SecurityException e) {
                        serial = "";
                    }
                }
            }
            // An empty result is stored too, but the isEmpty check means the next call tries
            // again.
            deviceInfoMax.serial = serial;
        }
        return deviceInfoMax.serial;
    }

    public String getDeviceId(Context context) {
        DeviceInfo deviceInfoMax = AppState.getInstance().deviceInfo;
        if (TextUtils.isEmpty(deviceInfoMax.deviceId)) {
            String deviceId = "";
            // Without the permission the id stays "". With it, the id comes from TelephonyManager,
            // whose getDeviceId can return null; that null is stored, and the next call retries.
            if (!PermissionChecker.isPermissionDenied(context, "android.permission.READ_PHONE_STATE")) {
                try {
                    // "phone" is the value of Context.TELEPHONY_SERVICE.
                    TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
                    if (telephonyManager != null) {
                        deviceId = telephonyManager.getDeviceId();
                    }
                } catch (SecurityException e) {
                    // not allowed to read the device id; it stays empty
                }
            }
            deviceInfoMax.deviceId = deviceId;
        }
        return deviceInfoMax.deviceId;
    }

    // rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // At the call site T is inferred as an unchecked type, and the erased cast lets the
        // original throwable propagate as is. The RuntimeException return type lets callers write
        // throw rethrow(...) so the compiler sees the path end.
        throw (T) thrown;
    }
}
