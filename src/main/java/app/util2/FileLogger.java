/*
 * Appends diagnostics to files in a folder, named by logFolder, under external storage. writeLog
 * adds one tagged text line to StringLog.txt, and writeBytes appends raw bytes to a file the
 * caller names. Both build the same directory path and create the folder on first use. Both
 * swallow write errors, so a logging failure never reaches the caller.
 */
package app.util2;

import android.os.Environment;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;

public class FileLogger {

    /**
     * Read on each call, so changing it sends later writes to a different folder.
     */
    public static String logFolder = new String("LogOfSwipJar");

    public static void writeLog(final String TAG, String strContext) {
        File externalStorageDirectory = Environment.getExternalStorageDirectory();
        File dirFile = new File(externalStorageDirectory.getPath() + File.separator + logFolder);//定义 log 文件路径
        File logFile = new File(externalStorageDirectory.getPath() + File.separator + logFolder + File.separator + "StringLog.txt");
        // The file is pre-created only when the folder is new; otherwise the append-mode writer
        // creates it if it is missing.
        if (!dirFile.exists()) {
            dirFile.mkdirs();
            try {
                logFile.createNewFile();
            } catch (IOException e) {
            }
        }

        FileWriter fileWriter = null;
        try {
            fileWriter = new FileWriter(logFile, true);
            // Each entry has the form [TAG] : text followed by CRLF; for example writeLog("Pay",
            // "ok") appends [Pay] : ok\r\n.
            fileWriter.write("[" + TAG + "]" + " : " + strContext + "\r\n");
        } catch (IOException e) {
        } finally {
            if (fileWriter != null) {
                try {
                    fileWriter.close();
                } catch (IOException e) {
                }
            }
        }
    }

    public static void writeBytes(String fileName, byte[] data) {
        File externalStorageDirectory = Environment.getExternalStorageDirectory();
        File logDirFile = new File(externalStorageDirectory.getPath() + File.separator + logFolder);
        File logFile = new File(externalStorageDirectory.getPath() + File.separator + logFolder + File.separator + fileName);
        if (!logDirFile.exists()) {
            logDirFile.mkdirs();
            try {
                logFile.createNewFile();
            } catch (IOException e) {
            }
        }

        DataOutputStream dos = null;
        try {
            // Append mode keeps earlier data, and the buffered bytes reach the file when close
            // runs in the finally block.
            dos = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(logFile, true)));
            dos.write(data);
        } catch (Exception e) {
        } finally {
            if (dos != null) {
                try {
                    dos.close();
                } catch (IOException e) {
                }
            }
        }
    }
}
