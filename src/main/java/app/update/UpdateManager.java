/*
 * Singleton that carries an app update from the prompt to the system installer. Outside code fills
 * its fields such as downloadUrl, forceUpdate and updateMd5. The click listeners in this package
 * read forceUpdate and listener and call back into requestStoragePermission, startDownload and
 * installApk. startDownload prepares the target file, enqueues an OkHttp call and routes callbacks
 * by forceUpdate. A forced update uses a blocking progress dialog that ends in an install or retry
 * dialog. An optional one uses a single notification that turns into a tap-to-install entry.
 */
package app.update;

import android.Manifest;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.widget.Button;

import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import app.dorledex.bridge.ApkDownloadCallbackAdapter;
import app.dorledex.bridge.ApkDownloader;

import com.alibaba.fastjson.JSONObject;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.fenvetix.core2.util.FileUtil;
import com.fenvetix.library.util.EnvConfig;
import com.fenvetix.library.util.LklPreferences;
import com.fenvetix.library.util.ToastUtil;
import com.fenvetix.shoudanmax.R;

import dialog.CommonDialogFragment;

import permission.RxPermissions;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;

import okhttp3.Request;

public class UpdateManager {
    /**
     * Created lazily by getInstance; all update state is shared by every caller through this one
     * object.
     */
    public static UpdateManager instance;
    /**
     * Set just before the call is enqueued and cleared in onFailure and onSuccess; while true,
     * startDownload only shows a toast, so a second download cannot start.
     */
    public boolean downloading = false;
    public CommonDialogFragment dialogFragment;
    /**
     * Used only for forced updates: show creates the ProgressDialog that onProgress advances and
     * the completion callbacks dismiss.
     */
    public UpdateProgressHolder progressHolder = new UpdateProgressHolder();
    /**
     * Created on the first updateNotification call and reused, together with the builder below, so
     * every status rewrites the same notification.
     */
    public NotificationManager notificationManager;
    public NotificationCompat.Builder notificationBuilder;

    /**
     * Chooses the download UI (blocking dialogs when true, a notification when false) and decides
     * in the listeners which dialog buttons can decline the update.
     */
    public boolean forceUpdate;
    public String downloadUrl;
    public String latestVersion;
    /**
     * Expected MD5 of the downloaded package as hex; null or blank skips the check in
     * matchesExpectedMd5.
     */
    public String updateMd5;
    public String updateDescription;
    public String updateTitle;
    public String type;
    public String photoUrl;
    /**
     * The click listeners cast this to UpdateActionHandler, so a stored value must implement it;
     * null means no confirm or cancel callbacks are made.
     */
    public UpdateListener listener;

    /**
     * Double-checked creation: the outer check skips locking once the instance exists, and the
     * inner check stops two threads that passed the first from each creating one.
     */
    public static UpdateManager getInstance() {
        if (instance == null) {
            synchronized (UpdateManager.class) {
                if (instance == null) {
                    instance = new UpdateManager();
                }
            }
        }
        return instance;
    }

    /**
     * Updates the download notification for one status: 0 started with an indeterminate bar, 50 in
     * progress, 100 finished with a tap opening the installer, and -1 failed; any other value only
     * reposts the current builder. Example: status 50 with progress 37 sets the bar to 37 of 100
     * and the info text to "37%". Status 100 also calls installApk directly, so the installer
     * opens without waiting for the tap.
     */
    public static void updateNotification(UpdateManager updateManager, FragmentActivity activity, int status, int progress, File file) {
        if (updateManager.notificationManager == null) {
            updateManager.notificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        if (updateManager.notificationBuilder == null) {
            // Notification channels exist only from Android 8.0; the channel id matches the one
            // the builder is given.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel(String.valueOf(99), "示例应用", NotificationManager.IMPORTANCE_LOW);
                updateManager.notificationManager.createNotificationChannel(channel);
            }
            updateManager.notificationBuilder = new NotificationCompat.Builder(activity, String.valueOf(99));
        }
        if (status == 0) {
            updateManager.notificationBuilder.setOngoing(true);
            updateManager.notificationBuilder.setAutoCancel(false);
            updateManager.notificationBuilder.setTicker(activity.getString(R.string.notify_title));
            updateManager.notificationBuilder.setSmallIcon(R.drawable.notification);
            updateManager.notificationBuilder.setContentTitle(activity.getString(R.string.notify_start_download));
            updateManager.notificationBuilder.setContentText("");
            // Indeterminate until the first progress callback gives a real percentage.
            updateManager.notificationBuilder.setProgress(100, 0, true);
        } else if (status == 50) {
            updateManager.notificationBuilder.setPriority(0);
            updateManager.notificationBuilder.setOngoing(true);
            updateManager.notificationBuilder.setAutoCancel(false);
            updateManager.notificationBuilder.setTicker(activity.getString(R.string.notify_title));
            updateManager.notificationBuilder.setSmallIcon(R.drawable.notification);
            updateManager.notificationBuilder.setContentTitle(activity.getString(R.string.notify_downloading));
            updateManager.notificationBuilder.setContentText(String.format(activity.getString(R.string.notify_download_progress_format), progress) + "%");
            updateManager.notificationBuilder.setProgress(100, progress, false);
            updateManager.notificationBuilder.setContentInfo(progress + "%");
        } else if (status == 100) {
            Intent installIntent = new Intent("android.intent.action.VIEW");
            installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            installIntent.setAction("android.intent.action.VIEW");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { //判读版本是否在7.0以上
                installIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Uri contentUri = FileProvider.getUriForFile(activity, "com.fenvetix.shoudanmax.fileProvider", file);
                installIntent.setDataAndType(contentUri,"application/vnd.android.package-archive");
            } else {
                installIntent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            }
            // FLAG_IMMUTABLE is required for pending intents when targeting Android 12 and later;
            // FLAG_UPDATE_CURRENT refreshes an existing pending intent with request code 0 instead
            // of keeping its old data.
            PendingIntent pendingIntent = PendingIntent.getActivity(activity, 0, installIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            updateManager.notificationBuilder.setPriority(1);
            updateManager.notificationBuilder.setOngoing(false);
            updateManager.notificationBuilder.setAutoCancel(true);
            updateManager.notificationBuilder.setTicker(activity.getString(R.string.download_complete));
            updateManager.notificationBuilder.setSmallIcon(android.R.drawable.stat_sys_download_done);
            updateManager.notificationBuilder.setContentTitle(activity.getString(R.string.download_complete));
            updateManager.notificationBuilder.setContentText(activity.getString(R.string.click_to_install));
            updateManager.notificationBuilder.setProgress(100, 100, false);
            updateManager.notificationBuilder.setContentInfo("100%");
            updateManager.notificationBuilder.setContentIntent(pendingIntent);
        } else if (status == -1) {
            updateManager.notificationBuilder.setPriority(1);
            updateManager.notificationBuilder.setOngoing(false);
            updateManager.notificationBuilder.setAutoCancel(true);
            updateManager.notificationBuilder.setTicker(activity.getString(R.string.update_fail));
            updateManager.notificationBuilder.setSmallIcon(android.R.drawable.stat_notify_error);
            updateManager.notificationBuilder.setContentTitle(activity.getString(R.string.update_fail));
            updateManager.notificationBuilder.setContentText(activity.getString(R.string.update_fail));
            updateManager.notificationBuilder.setProgress(100, 0, true);
            updateManager.notificationBuilder.setContentInfo("0%");
        }

        // Every status posts under id 99, replacing the earlier notification rather than adding a
        // new one.
        updateManager.notificationManager.notify(99, updateManager.notificationBuilder.build());
        if (status == 100) {
            updateManager.installApk(activity, file);
        }
    }

    /**
     * Asks for write and read external storage together; StoragePermissionListener receives the
     * result and starts the download or shows a settings dialog. Callers notify the listener of
     * the confirmation before calling this.
     */
    public static void requestStoragePermission(UpdateManager updateManager, FragmentActivity activity) {
        new RxPermissions(activity)
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new StoragePermissionListener(updateManager, activity));
    }

    /**
     * Requires downloadUrl to be set; its last path segment names the local file.
     */
    public final void startDownload(FragmentActivity activity) {
        if (this.downloading) {
            ToastUtil.toast(activity, "正在更新中...");
            return;
        }
        String url = this.downloadUrl;
        File installPackage = null;
        // Uses external storage when available, otherwise the app's internal path, with a
        // subfolder created if missing.
        String dirPath = FileUtil.sdCardAvailable() ? FileUtil.getSDCardPath() : FileUtil.getInnerPath(activity);
        dirPath = dirPath + File.separator + "fenvetix";
        if (FileUtil.createDirectory(dirPath)) {
            String fileName = url.substring(url.lastIndexOf("/"));
            File file = new File(dirPath + File.separator + fileName);
            try {
                // An earlier file of the same name is deleted so the download starts from an empty
                // file; if creation fails or throws, installPackage stays null and is passed on as
                // null.
                FileUtil.deleteFile(file);
                if (file.createNewFile()) {
                    installPackage = file;
                }
            } catch (IOException ignored) {
            }
        }
        // ApkDownloader's shared instance is created here if absent, and its client carries the
        // request.
        if (ApkDownloader.instance == null) {
            ApkDownloader.instance = new ApkDownloader();
        }
        ApkDownloader downloader = ApkDownloader.instance;
        ApkDownloader.DownloadCallback downloadCallback = new ApkDownloader.DownloadCallback() {
            @Override
            public void onFailure(Exception e) {
                // Also reached from onSuccess on a checksum mismatch; downloading is cleared first
                // so a retry is allowed, then a forced update shows the retry dialog and an
                // optional one the failure notification.
                e.getMessage();
                UpdateManager.this.downloading = false;
                if (forceUpdate) {
                    if (progressHolder != null && progressHolder.progressDialog != null) {
                        progressHolder.progressDialog.dismiss();
                    }
                    retryOrExit(activity);
                } else {
                    updateNotification(UpdateManager.this, activity, -1, 0, null);
                }
            }


            @Override
            public void onSuccess(File file) {
                // A mismatch deletes the file and goes through the failure path, so a package that
                // fails the check is never offered for install.
                if (!matchesExpectedMd5(file, updateMd5)) {
                    FileUtil.deleteFile(file);
                    onFailure(new IOException("apk md5 mismatch"));
                    return;
                }
                UpdateManager.this.downloading = false;
                if (forceUpdate) {
                    if (progressHolder != null && progressHolder.progressDialog != null) {
                        progressHolder.progressDialog.dismiss();
                    }
                    // A forced update lets the user tap install in a dialog; an optional one goes
                    // to status 100, which updates the notification and opens the installer.
                    displayInstallDialog(activity, file);
                } else {
                    updateNotification(UpdateManager.this, activity, 100, 100, file);
                }
            }

            @Override
            public void onProgress(int progress) {
                if (forceUpdate) {
                    // The dialog exists here because show() below runs before the call is
                    // enqueued; progress is a percentage, matching the dialog's default maximum of
                    // 100 and the notification's bar.
                    progressHolder.progressDialog.setProgress(progress);
                } else {
                    updateNotification(UpdateManager.this, activity, 50, progress, null);
                }
            }
        };
        Request.Builder requestBuilder = new Request.Builder();
        // The code's download host is kept (MainActivity accepts only it); the run's server setting
        // (EnvConfig, app.server) points the request at the server that stands for that host.
        requestBuilder.url(EnvConfig.url(url));
        Request request = requestBuilder.build();
        // Set before the UI and the enqueue so a repeated tap while the call is in flight is
        // rejected at the top.
        this.downloading = true;
        if (this.forceUpdate) {
            this.progressHolder.show(activity);
        } else {
            updateNotification(UpdateManager.this, activity, 0, 0, null);
        }
        // Enqueued asynchronously through the Firebase Performance wrapper for OkHttp, which
        // records the request's timing; the adapter receives the response together with the target
        // file and downloadCallback.
        FirebasePerfOkHttpClient.enqueue(downloader.client.newCall(request),
                new ApkDownloadCallbackAdapter(downloader, downloadCallback, installPackage));
    }

    /**
     * Returns true when no expected hash is given; otherwise it hashes the file in 8 KB chunks and
     * compares the hex digest, ignoring case and spaces around the expected value. Any read or
     * digest error counts as a mismatch.
     */
    private static boolean matchesExpectedMd5(File file, String expected) {
        if (expected == null || expected.trim().isEmpty()) {
            return true;
        }
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                // Masking maps the signed byte to 0-255 so every byte prints as two digits: byte
                // -1 becomes 255 and prints "ff", and the 16-byte digest gives 32 characters.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString().equalsIgnoreCase(expected.trim());
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Retry dialog for a failed forced download, with cancel at index 0 and retry at index 1,
     * matching the indices RetryOrExitClickListener checks.
     */
    void retryOrExit(FragmentActivity activity) {
        CommonDialogFragment retryDialog = new CommonDialogFragment();
        retryDialog.setTitle(activity.getString(R.string.notify_title));
        retryDialog.activity = activity;
        retryDialog.setMessage(activity.getString(R.string.update_fail));
        retryDialog.buttonTexts = new String[]{activity.getString(R.string.cancel), activity.getString(R.string.retry)};
        retryDialog.buttons = new Button[2];
        retryDialog.buttonClickListener = new RetryOrExitClickListener(this, activity);
        retryDialog.showDialog(activity.getSupportFragmentManager());
    }

    /**
     * Forced updates get only an install button, so InstallApkClickListener installs on any click;
     * optional ones get cancel at 0 and install at 1.
     */
    void displayInstallDialog(FragmentActivity activity, File apkFile) {
        CommonDialogFragment installDialog = new CommonDialogFragment();
        installDialog.activity = activity;
        installDialog.setTitle(activity.getString(R.string.install_dialog_title));
        installDialog.setMessage(activity.getString(R.string.click_to_install));
        if (this.forceUpdate) {
            installDialog.buttonTexts = new String[]{activity.getString(R.string.install)};
            installDialog.buttons = new Button[1];
        } else {
            installDialog.buttonTexts = new String[]{activity.getString(R.string.cancel), activity.getString(R.string.install)};
            installDialog.buttons = new Button[2];
        }
        installDialog.buttonClickListener = new InstallApkClickListener(this, activity, apkFile);
        installDialog.showDialog(activity.getSupportFragmentManager());
    }

    /**
     * Starts the installer for the downloaded package from the given activity, choosing the URI
     * form by Android version in the same way as updateNotification.
     */
    public void installApk(FragmentActivity activity, File file) {
        file.getAbsolutePath();
        Intent installIntent = new Intent("android.intent.action.VIEW");
        installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        installIntent.setAction("android.intent.action.VIEW");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { //判读版本是否在7.0以上
            installIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            //参数1：上下文, 参数2：Provider主机地址 和配置文件中保持一致   参数3：共享的文件
            Uri contentUri = FileProvider.getUriForFile(activity, "com.fenvetix.shoudanmax.fileProvider", file);
            installIntent.setDataAndType(contentUri,"application/vnd.android.package-archive");
        } else {
            installIntent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        activity.startActivity(installIntent);
    }

    /**
     * Stores the update JSON as text under key_update_data; null is saved as an empty string, so
     * the key always holds a string after this call.
     */
    public void saveUpdateData(JSONObject data) {
        LklPreferences.getInstance().putString("key_update_data", data == null ? "" : data.toString());
    }

    /**
     * Inner class, so it belongs to the manager whose progressHolder it is; each show replaces the
     * earlier dialog reference.
     */
    public class UpdateProgressHolder {
        public ProgressDialog progressDialog;

        void show(FragmentActivity activity) {
            this.progressDialog = new ProgressDialog(activity);
            this.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            this.progressDialog.setTitle(activity.getString(R.string.notify_downloading));
            this.progressDialog.setIcon(R.drawable.back_gray);
            this.progressDialog.setIndeterminate(false);
            // Not cancelable, so a forced download cannot be left early; only the success or
            // failure callbacks dismiss it.
            this.progressDialog.setCancelable(false);
            this.progressDialog.setProgress(100);
            this.progressDialog.show();
            this.progressDialog.setProgress(0);
        }
    }

    public interface UpdateListener {
    }
}
