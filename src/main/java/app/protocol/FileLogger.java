/*
 * Appends each message as a timestamped line to one file fixed at construction; error lines carry
 * the throwable's stack trace text after the message.
 */
package app.protocol;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import logging.LogListener;

/**
 * Appends log lines to log/log.txt in the app's external files folder (files folder when there
 * is none).
 */
public class FileLogger implements LogListener {
    private final File file;

    public FileLogger(Context context) {
        File dir = context.getExternalFilesDir(null);
        // getExternalFilesDir returns null when external storage is unavailable, hence the
        // fallback to internal files.
        this.file = new File(dir != null ? dir : context.getFilesDir(), "log/log.txt");
    }

    @Override
    public void onLogInfo(String message) {
        write(message);
    }

    @Override
    public void onLogError(String message, Throwable throwable) {
        write(throwable == null ? message : message + "\n" + Log.getStackTraceString(throwable));
    }

    /**
     * Synchronized so lines from several threads don't interleave; the file is reopened in append
     * mode for each line, and mkdirs creates the log folder on first use.
     */
    private synchronized void write(String message) {
        try {
            file.getParentFile().mkdirs();
            FileWriter writer = new FileWriter(file, true);
            try {
                writer.write(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()) + " " + message + "\n");
            } finally {
                writer.close();
            }
        } catch (IOException e) {
            // the log is best effort
        }
    }
}
