/*
 * Downloads an upgrade package from a URL in the start intent, saves it to a freshly created file,
 * and then opens the system package installer on it. Download callbacks update the shared status
 * field. They send each stage to a listener set through the bound UpgradeBinder, or to one reused
 * system notification when no listener is set. A start request is dropped while status is start or
 * progress. The service stops itself after success or failure only when no listener is attached.
 */
package com.fenvetix.core.upgrade;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import androidx.core.content.FileProvider;

import com.fenvetix.core.R;
import com.fenvetix.library.util.Downloader;
import com.fenvetix.core2.util.FileUtil;

import java.io.File;
import java.io.IOException;

public class AppUpgradeService extends Service{
    public AppUpgradeService(){}

    /**
     * Created once on first use and then reused, so every stage rewrites the same builder;
     * settings such as defaults or content info carry over to a later stage that does not
     * overwrite them.
     */
    private NotificationCompat.Builder notificationBuilder;
    private NotificationManager mNotificationManager;
    private UpgradeListener listener;
    /**
     * Null until the first download callback; onStartCommand reads it to reject a second request
     * while a download is starting or in progress.
     */
    private UpgradeStatus status = null;
    private UpgradeBinder binder = new UpgradeBinder();


    /**
     * Once set, every later stage goes to this listener instead of a notification, and the service
     * no longer stops itself when a download ends.
     */
    public void setListener(UpgradeListener listener) {
        this.listener = listener;
    }

    /**
     * Returned from onBind so a bound client can reach the running service and call setListener on
     * it.
     */
    public class UpgradeBinder extends Binder{
        public AppUpgradeService getService(){
            return AppUpgradeService.this;
        }
    }

    private enum UpgradeStatus{
        start,progress,success,fail
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String url = intent.getStringExtra("url");
        // A missing or empty url, or a status still at start or progress, makes the command do
        // nothing; a status of null, success or fail lets a new download begin.
        if (TextUtils.isEmpty(url) || status == UpgradeStatus.start ||
                status == UpgradeStatus.progress) {
            return START_NOT_STICKY;
        }

        startDownload(url);
        // START_REDELIVER_INTENT asks the system to restart the service with this same intent if
        // its process is killed while the service is still started.
        return START_REDELIVER_INTENT;
    }

    /**
     * Public, so a bound client can also start a download directly, without the status check made
     * in onStartCommand.
     */
    public void startDownload(String url){
        final File targetFile = prepareDownloadFile(url);

        // A null file means the directory or the empty file could not be created; failure is
        // reported and the service stops at once, whether or not a listener is set.
        if (targetFile == null) {
            showFailNotification();
            stopSelf();
            return;
        }
        // The downloader writes into targetFile and reports through downloadListener below, whose
        // callbacks drive status and the notifications.
        Downloader.getInstance().download(url, targetFile,downloadListener);
    }

    /**
     * Each callback first records the stage in status, then shows it; only success and fail end
     * the run through stopIfFinished.
     */
    Downloader.DownloadListener downloadListener = new Downloader.DownloadListener() {
        @Override
        public void onStart() {
            status = UpgradeStatus.start;
            showStartNotification();
        }

        @Override
        public void onSuccess(File file) {
            status = UpgradeStatus.success;
            showCompleteNotification(file);
            stopIfFinished();
        }

        @Override
        public void onProgress(int progress) {
            status = UpgradeStatus.progress;
            showProgressNotification(progress);
        }

        @Override
        public void onFail(Exception e) {
            status = UpgradeStatus.fail;
            showFailNotification();
            stopIfFinished();
        }
    };

    /**
     * 准备下载文件
     *
     * @return 新建的空目标文件，失败时为 null
     */
    private File prepareDownloadFile(String url) {
        // 文件夹
        String directoryPath = (FileUtil.sdCardAvailable() ? FileUtil.getSDCardPath()
                : FileUtil.getInnerPath(getApplicationContext()))
                + File.separator + "acmepay";

        // A directory that cannot be created yields null, which startDownload treats as a failure.
        if (!FileUtil.createDirectory(directoryPath)) {
            return null;
        }
        // 文件地址
        String fileName = url.substring(url.lastIndexOf("/"));
        String filePath = directoryPath + File.separator + fileName;
        File file = new File(filePath);
        try {
            // Any older file at that path is deleted first so createNewFile starts from an empty
            // file; createNewFile returning false or throwing makes the method return null.
            FileUtil.deleteFile(file);
            boolean result = file.createNewFile();
            if (!result) {
                return null;
            }
        } catch (IOException e) {
            return null;
        }
        return file;
    }

    /**
     * With a listener attached only listener.onStart runs; otherwise an ongoing notification with
     * an indeterminate bar shows that the download has begun.
     */
    private void showStartNotification() {
        if (listener != null){
            listener.onStart();
            return;
        }

        if (mNotificationManager == null){
            mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        }

        if (notificationBuilder == null){
            // From Android O a notification needs a channel, so channel "99" is created before the
            // builder is bound to that id; every show method repeats this because any of them,
            // including the fail path from startDownload, may run first.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel mChannel = new NotificationChannel(String.valueOf(99), "示例收款", NotificationManager.IMPORTANCE_LOW);
                mNotificationManager.createNotificationChannel(mChannel);
            }
            notificationBuilder = new NotificationCompat.Builder(this, String.valueOf(99));
        }

        notificationBuilder.setOngoing(true)
                .setAutoCancel(false)
                .setTicker(getString(R.string.core_upgrade_fenvetix))
                .setSmallIcon(R.drawable.icon_noti_new)
                .setContentTitle(getString(R.string.core_download_fenvetix))
                .setContentText("")
                .setProgress(100, 0, true);
        // Notification id 99 is shared by all stages, so each call replaces the previous
        // notification rather than adding another.
        mNotificationManager.notify(99,notificationBuilder.build());
    }

    /**
     * progress is drawn against a maximum of 100, so it is expected as a percentage; 42 gives a
     * bar at 42 of 100 and content info "42%".
     */
    private void showProgressNotification(int progress){
        if (listener != null){
            listener.onProgress(progress);
            return;
        }

        if (mNotificationManager == null){
            mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        }

        if (notificationBuilder == null){
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel mChannel = new NotificationChannel(String.valueOf(99), "示例收款", NotificationManager.IMPORTANCE_LOW);
                mNotificationManager.createNotificationChannel(mChannel);
            }
            notificationBuilder = new NotificationCompat.Builder(this, String.valueOf(99));
        }

        // Zero turns off default sound, vibration and lights, so the frequent progress updates
        // stay quiet.
        notificationBuilder.setDefaults(0) // 通知声音和震动的设置
                .setOngoing(true)
                .setAutoCancel(false)
                .setTicker(getString(R.string.core_upgrade_fenvetix))
                .setSmallIcon(R.drawable.icon_noti_new)
                .setContentTitle(getString(R.string.core_downloading_fenvetix))
                .setContentText(String.format(getString(R.string.core_downloading_progress), progress)
                                + "%")
                .setProgress(100, progress, false)
                .setContentInfo(progress + "%");
        mNotificationManager.notify(99,notificationBuilder.build());
    }

    /**
     * With a listener, only listener.onSuccess runs, so neither the notification nor the automatic
     * install happens and the listener must act on the file itself.
     */
    private void showCompleteNotification(File file) {
        if (listener != null) {
            listener.onSuccess(file);
            return;
        }

        // 构造安装intent
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(apkUri(file), "application/vnd.android.package-archive");
        // The same install intent is wrapped in an immutable PendingIntent so tapping the finished
        // notification reopens the installer; FLAG_UPDATE_CURRENT keeps a matching existing one
        // and updates its extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        if (mNotificationManager == null){
            mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        }

        if (notificationBuilder == null){
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel mChannel = new NotificationChannel(String.valueOf(99), "示例收款", NotificationManager.IMPORTANCE_LOW);
                mNotificationManager.createNotificationChannel(mChannel);
            }
            notificationBuilder = new NotificationCompat.Builder(this, String.valueOf(99));
        }
        // Unlike the earlier stages this one can be dismissed (not ongoing, auto-cancel), plays
        // the default sound and shows a full bar.
        notificationBuilder.setDefaults(Notification.DEFAULT_SOUND)
                .setOngoing(false)
                .setAutoCancel(true)
                .setTicker(getString(R.string.core_download_fenvetix_complete))
                .setSmallIcon(android.R.drawable.stat_sys_download_done)
                .setContentTitle(getString(R.string.core_download_fenvetix_complete))
                .setContentText(getString(R.string.core_download_fenvetix_complete_prompt))
                .setProgress(100, 100, false)
                .setContentInfo("100%")
                .setContentIntent(pendingIntent);
        mNotificationManager.notify(99,notificationBuilder.build());

        // The installer is also launched right away, so the notification mainly serves to reopen
        // it later.
        installApk(file);
    }

    /**
     * Also reached straight from startDownload before any download callback; with a listener it
     * calls the no-argument onFail, so the exception is not passed on.
     */
    private void showFailNotification() {
        if (listener != null) {
            listener.onFail();
            return;
        }

        if (mNotificationManager == null){
            mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        }

        if (notificationBuilder == null){
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel mChannel = new NotificationChannel(String.valueOf(99), "示例收款", NotificationManager.IMPORTANCE_LOW);
                mNotificationManager.createNotificationChannel(mChannel);
            }
            notificationBuilder = new NotificationCompat.Builder(this, String.valueOf(99));
        }

        // Dismissible with the default sound; the bar is left indeterminate and the content info
        // reads "0%".
        notificationBuilder.setDefaults(Notification.DEFAULT_SOUND)
                .setOngoing(false)
                .setAutoCancel(true)
                .setTicker(getString(R.string.core_download_fenvetix_fail))
                .setSmallIcon(android.R.drawable.stat_notify_error)
                .setContentTitle(getString(R.string.core_download_fenvetix_fail))
                .setContentText(getString(R.string.core_download_fenvetix_fail))
                .setProgress(100, 0, true)
                .setContentInfo("0%");
        mNotificationManager.notify(99,notificationBuilder.build());
    }

    /**
     * Without a listener the service stops itself; with one it only signals onFinish and keeps
     * running, leaving its lifetime to the caller.
     */
    private void stopIfFinished() {
        if (listener != null) {
            listener.onFinish();
            return;
        }

        stopSelf();
    }

    /**
     * Implemented by a bound client to take over every stage; each method is called in place of
     * the matching notification.
     */
    public interface UpgradeListener{
        public void onStart();
        public void onProgress(int progress);
        public void onSuccess(File file);
        public void onFail();
        public void onFinish();
    }

    /**
     * Starts the installer from a service context, which needs FLAG_ACTIVITY_NEW_TASK; the
     * read-URI grant lets the installer open the content URI from apkUri.
     */
    public void installApk(File file) {// 构造安装intent
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(apkUri(file), "application/vnd.android.package-archive");
        startActivity(intent);
    }

    // 7.0以上经FileProvider把安装包交给安装器
    private Uri apkUri(File file) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? FileProvider.getUriForFile(this, getPackageName().concat(".fileProvider"), file)
                : Uri.fromFile(file);
    }
}
