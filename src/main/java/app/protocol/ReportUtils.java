/*
 * Static helpers for client reporting: a persistent report key, moving lock-guarded message files
 * between external directories, checking a file against the configured size limit, and deriving a
 * 16-byte key from a string. They keep no state of their own and rely on ReportStatusStore,
 * ReportManager config and DeviceTable.
 */
package app.protocol;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import config.BusinessFactory;

import logger.Logger2;

import report.ReportManager;

import storage.DeviceTable;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileLock;
import java.util.Arrays;

public class ReportUtils {
    /**
     * Reads the key from multi-process shared preferences while holding the ReportStatusStore
     * instance's lock. If the key is missing or empty, or the read throws, a new 20-character
     * random key is generated and committed synchronously, so later calls return the same value.
     */
    public static String getReportKey(Context context) {
        String reportKey = "";
        ReportStatusStore reportStatus = ReportStatusStore.getInstance(context);
        synchronized (reportStatus) {
            try {
                reportKey = reportStatus.context.getSharedPreferences("sp_client_report_status", 0 | Context.MODE_MULTI_PROCESS).getString("sp_client_report_key", "");
            } catch (Throwable th) {

            }
        }

        if (TextUtils.isEmpty(reportKey)) {
            reportKey = BusinessFactory.randomString(20);

            reportStatus = ReportStatusStore.getInstance(context);
            synchronized (reportStatus) {
                SharedPreferences.Editor editor = reportStatus.context.getSharedPreferences("sp_client_report_status", 0 | Context.MODE_MULTI_PROCESS).edit();
                editor.putString("sp_client_report_key", reportKey);
                editor.commit();
            }
        }
        return reportKey;
    }

    /**
     * 把文件从 msgFileDir 移动到 execFileDir
     *
     * @param context
     * @param msgFileDir  原始存放目录名称
     * @param execFileDir 新存放目录名次
     */
    public static void moveLockedFiles(Context context, String msgFileDir, String execFileDir) {

        // 创建存放目录
        File destDir = context.getExternalFilesDir(execFileDir);
        // getExternalFilesDir returns null when external storage is unavailable, in which case
        // nothing is moved.
        if (destDir == null) {
            return;
        }
        if (!destDir.exists()) {
            destDir.mkdirs();
        }

        File srcDir = context.getExternalFilesDir(msgFileDir);
        if (srcDir == null) {
            return;
        }

        // A freshly created source directory holds no files, so the method stops after creating
        // it.
        if (!srcDir.exists()) {
            srcDir.mkdirs();
            return;
        }

        // 得到待移动的文件
        File[] lockedFiles = srcDir.listFiles(new LockFileFilter());
        if (lockedFiles == null || lockedFiles.length <= 0) {
            return;
        }

        FileLock fileLock = null;
        RandomAccessFile raf = null;
        File lockFile = null;

        long current = System.currentTimeMillis();
        // Every copy in one call shares the same timestamp suffix: with current 1000, a.log
        // becomes a.log1000 in the destination.
        for (File lockedFile : lockedFiles) {
            try {
                // 如果文件名为空
                if (lockedFile == null || TextUtils.isEmpty(lockedFile.getAbsolutePath())) {
                    continue;
                }
                // 创建.lock文件
                lockFile = new File(lockedFile.getAbsolutePath() + ".lock");
                DeviceTable.createFile(lockFile);

                // lock() blocks until the exclusive lock on the sibling .lock file is acquired, so
                // copying waits for any other holder of that lock.
                raf = new RandomAccessFile(lockFile, "rw");

                // 锁定文件
                fileLock = raf.getChannel().lock();

                // 将文件复制到目的文件夹
                File file = new File(destDir.getAbsolutePath() + File.separator + lockedFile.getName() + current);
                try {
                    DeviceTable.copyFile(lockedFile, file);
                } catch (IOException e) {
                    e.printStackTrace();
                    lockedFile.delete();
                    file.delete();
                }
                // 删除以前的文件
                lockedFile.delete();
            } catch (Exception e) {
                Logger2.error(e);
            } finally {
                // 释放文件
                if (fileLock != null && fileLock.isValid()) {
                    try {
                        fileLock.release();
                    } catch (IOException e) {
                        Logger2.error(e);
                    }
                }
                // 关闭文件
                if (raf != null) {
                    try {
                        raf.close();
                    } catch (Exception e) {
                    }
                }
                if (lockFile != null) {
                    lockFile.delete();
                }
            }
        }
    }

    /**
     * 检查文件大小是否已经超过临界值
     *
     * @param context
     * @param filePath
     * @return
     */
    public static boolean checkFileSize(Context context, String filePath) {

        File file = new File(filePath);

        // 获得超过最大值
        long maxFileSize = ReportManager.getInstance(context).getConfig().maxFileSize;

        // Returns true when the file is within maxFileSize, or when it did not exist and is
        // created through DeviceTable. Returns false when it is larger or its length cannot be
        // read. With a maxFileSize of 1024, a 1024-byte file passes and a 1025-byte file fails.
        if (file.exists()) {
            try {
                // 获得文件大小
                if (file.length() <= maxFileSize) {
                    return true;
                }
            } catch (Exception e) {
                Logger2.error(e);
            }
        } else {
            DeviceTable.createFile(file);
            return true;
        }
        return false;
    }

    @TargetApi(9)
    public static byte[] buildKey(String key) {
        // Arrays.copyOf truncates a longer hash to 16 bytes and zero-pads a shorter one; the first
        // and last bytes are then overwritten with 'D' and 'T'.
        byte[] returnValue = Arrays.copyOf(HashUtils.hash(key), 16);
        returnValue[0] = (byte)'D';
        returnValue[15] = (byte)'T';
        return returnValue;
    }
}
