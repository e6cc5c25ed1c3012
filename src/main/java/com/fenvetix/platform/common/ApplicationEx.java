/*
 * Application subclass that serves as the app-wide singleton. onCreate runs its setup only in the
 * main process: it publishes the instance through getInstance, creates the Session, initializes
 * the libraries and starts a background job that hashes the installed APK for the HTTP client.
 * Other classes reach the current user, the session and the activity list through this instance,
 * so getInstance and getUser_2 return usable values only after onCreate has finished in the main
 * process. logout stores the login name and clears the session, while exit destroys the
 * SwiperManager and kills the process.
 */
package com.fenvetix.platform.common;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.support.multidex.MultiDex;

import com.crashlytics.android.Crashlytics;
import com.fenvetix.library.encryption.EncryApplication;
import com.fenvetix.library.encryption.EncryptionUtil;
import com.fenvetix.library.util.AppContextHolder;
import com.fenvetix.library.util.LklPreferences;
import com.fenvetix.library.util.Logger;
import com.fenvetix.library.util.ThreadPool;
import com.fenvetix.library.util.UtilsInitializer;
import com.fenvetix.platform.bean.Session;
import com.fenvetix.platform.bean.User;
import com.fenvetix.platform.common.AppInitManager;
import com.fenvetix.shoudanmax.bean.data.DataUtils;
import com.dorledex.swiper.devicemanager.SwiperManager;
import com.loopj.lakala.http.AsyncHttpClient;

import io.fabric.sdk.android.Fabric;

import location.GpsHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ApplicationEx extends EncryApplication {

    public boolean animationsEnabled = true;
    public boolean debugEnabled = true;

    /**
     * Set only in onCreate of the main process; in any other process of the app it stays null.
     */
    private static ApplicationEx instance;
    /**
     * Ordered from oldest to newest; getTopActivity treats the last element as the foreground one.
     */
    protected List<Activity> activities = new ArrayList<>();

    public boolean appRunning = false;
    protected String statusCode = "00";

    private Session session;
    private boolean exited = false;
    private String loginName = "";

    private boolean alive = true;

    public String getStatusCode() {
        return statusCode;
    }
    
    /** The ad configuration last loaded (AdCallback keeps it under "Version"+versionCode), as the "messages" of the old ad store. */
    public String getAdConfigJson() {
        return "{\"messages\":" + LklPreferences.getInstance().getString("Version" + com.fenvetix.library.util.Util.getVersionCode()) + "}";
    }

    public String getLoginName2() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public void setFlagA(boolean flagA) {
        this.flagA = flagA;
    }

    public void setFlagB(boolean flagB) {
        this.flagB = flagB;
    }

    public boolean isFlagD() {
        return flagD;
    }

    public void setFlagD(boolean flagD) {
        this.flagD = flagD;
    }

    public void setFlagC(boolean flagC) {
        this.flagC = flagC;
    }

    private boolean flagA = false;
    private boolean flagB = true;
    private boolean flagC = false;
    private boolean flagD = false;
    private Bitmap bitmap = null;

    public static ApplicationEx getInstance() {
        return instance;
    }

    /**
     * Matches this process's pid against the running app processes. If none matches, the fallback
     * name never equals the package name, so onCreate skips all setup.
     */
    private String getCurrentProcessName() {
        int pid = android.os.Process.myPid();
        ActivityManager mActivityManager = (ActivityManager)
                getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager
                .getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return "unkwown process";
    }

    @Override
    public void onCreate() {
        appRunning = true;
        String processName = getCurrentProcessName();
        // Android calls onCreate once per process. Only the process named after the package gets
        // the singleton, the session, the libraries and the hashing job.
        if (getPackageName().equals(processName)) {
            super.onCreate();
            // Done before any activity exists, so views created later pick up the replaced font.
            replaceMonospaceFont();
            instance = this;
            session = new Session();
            initLibraries();
            AppContextHolder.application = this;

            // Reading the whole APK is slow, so the hashing runs on the thread pool. Until it
            // finishes, AsyncHttpClient.SHA1 and CRC32 keep their earlier values.
            ThreadPool.getInstance()
            .execute(new Runnable() {

                @Override
                public void run() {
                    AsyncHttpClient.SHA1 = getApkSha1();
                    AsyncHttpClient.CRC32 = getDexCrc();
                    Logger.print("System.out", AsyncHttpClient.SHA1);
                    Logger.print("System.out", AsyncHttpClient.CRC32 + "");
                }
            });
        }
    }

    /**
     * function: 替换 Monospace 字体
     */
    private void replaceMonospaceFont() {
        // Reflection replaces the static Typeface.MONOSPACE, so every view that asks for the
        // monospace family gets the asset font. A reflection failure is only printed, and the
        // platform font stays in place.
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/textstyle.ttf");
        Field field = null;
        try {
            field = Typeface.class.getDeclaredField("MONOSPACE");
            field.setAccessible(true);
            field.set(null, typeface);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs before onCreate, so classes in secondary dex files can be loaded by onCreate and by
        // the libraries it initializes.
        MultiDex.install(this);
    }

    public Activity getTopActivity() {
        // Returns null on an empty list instead of throwing.
        return (activities.size() == 0) ? null : activities.get(activities.size() - 1);
    }

    public void finishAllActivity() {
        if (activities == null || activities.size() == 0)
            return;
        // Calls finish on each activity but leaves them all in the list.
        for (int i = 0; i < activities.size(); i++) {
            activities.get(i).finish();
        }
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        SwiperManager.getInstance(null).onDestroy();
        appRunning = false;
    }

    public User getUser_2() {
        return session.getUser();
    }

    public Session getSession() {
        return session;
    }

    public void exit() {
        // The flags are changed and the SwiperManager is destroyed first, because killing this
        // process ends all further execution.
        instance.exited = false;
        instance.alive = false;
        SwiperManager.getInstance(null).onDestroy();
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    public boolean isExited() {
        return exited;
    }

    protected void initLibraries() {
        AppInitManager.init();
        UtilsInitializer.init();

        Fabric.with(this, new Crashlytics());
        GpsHelper.getInstance()
        .init();
    }

    public void logout() {
        // Marks every stored user as logged out before reading the login name to keep.
        DataUtils.getInstance()
        .getDataDao()
        .setAllUserLoginFalse();

        String loginName = DataUtils.getInstance()
        .getLoginName();

        try {
            // The login name is saved encrypted under "login_name_max". If encryption fails, the
            // error is only printed and the session is still cleared.
            LklPreferences.getInstance()
            .putString(
            "login_name_max",
            EncryptionUtil.encrypt(loginName, EncryptionUtil.getKey(ApplicationEx.getInstance())));
        } catch (Exception e) {
            e.printStackTrace();
        }
        getSession().clear();
    }

    /**
     * 获取本地
     * dex的crc
     */
    public String getDexCrc() {

        String path = getPackageCodePath();
        Long lon = Long.parseLong("11111");

        try {

            ZipFile zip = new ZipFile(path);
            ZipEntry zipEntry = zip.getEntry("classes.dex");
            // The CRC comes from the zip metadata of the classes.dex entry and is returned as a
            // decimal string; an IOException yields an empty string.
            return zipEntry.getCrc() + "";

        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 获取APK的SHA1
     */
    public String getApkSha1() {
        String path = getPackageCodePath();
        try {
            // Streams the APK through SHA-1 in 1 KB blocks.
            MessageDigest md = MessageDigest.getInstance("SHA-1");
            byte[] buf = new byte[1024];
            FileInputStream mFIS = new FileInputStream(new File(path));
            int length = 0;
            while ((length = mFIS.read(buf)) > 0) {
                md.update(buf, 0, length);
            }
            // Signum 1 makes the digest a positive number. toString(16) drops leading zeros, so a
            // digest whose first byte is 0x0a gives a string that starts with "a" and is shorter
            // than 40 characters.
            BigInteger bigInt = new BigInteger(1, md.digest());
            mFIS.close();
            return bigInt.toString(16);
        } catch (Exception e) {
            // Any failure, including a missing algorithm or an unreadable file, returns an empty
            // string.
            e.printStackTrace();
        }
        return "";
    }
}
