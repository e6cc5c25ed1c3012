package storage;

import com.fenvetix.shoudanmax.bean.data.DataUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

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

    public static void copyFile(File from, File to) throws IOException {
        createFile(to);
        InputStream in = new FileInputStream(from);
        try {
            OutputStream out = new FileOutputStream(to);
            try {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }
}
