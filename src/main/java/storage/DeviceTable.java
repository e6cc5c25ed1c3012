package storage;

import com.fenvetix.shoudanmax.bean.data.DataUtils;

/**
 * Local storage helpers: per-user preference keys.
 */
public class DeviceTable {

    /** The mask of each bit in a byte of a bit table, bit 0 first. */
    public static final int[] bitMasks = {0x01, 0x02, 0x04, 0x08, 0x10, 0x20, 0x40, 0x80};

    /**
     * The key under which the current user's value of name is kept.
     */
    public static String getKey(String name) {
        return name + "_" + DataUtils.getInstance().getMerchantInfoMax().userId();
    }
}
