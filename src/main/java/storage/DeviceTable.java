package storage;

import com.fenvetix.shoudanmax.bean.data.DataUtils;

import java.io.File;
import java.io.IOException;

/**
 * Local storage helpers: per-user preference keys and plain file operations.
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

    /**
     * Creates the file and its folders; false when it cannot be created.
     */
    public static boolean createFile(File file) {
        if (file.exists()) {
            return true;
        }
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try {
            return file.createNewFile();
        } catch (IOException e) {
            return false;
        }
    }
}
