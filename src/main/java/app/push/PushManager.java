/*
 * Keeps a push on/off switch in app preferences, applies it to the push channel that matches the
 * device, and registers the app for push at startup. isPushEnabled and setPushEnabled read and
 * write one boolean under DeviceTable.getKey("pushSwitch"). applyPushSwitch reads that boolean and
 * turns the matching channel on or off. initPush connects HMS when BusinessFactory.isHuawei()
 * holds, subscribes to the "public" channel, and saves the current installation, keeping its id in
 * installationId.
 */
package app.push;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import cn.leancloud.AVException;
import cn.leancloud.AVInstallation;
import cn.leancloud.AVMixPushManager;
import cn.leancloud.AVObject;
import cn.leancloud.callback.AVCallback;
import cn.leancloud.push.PushService;

import com.avos.avoscloud.AVAnalytics;
import com.xiaomi.mipush.sdk.MiPushClient;

import storage.DeviceTable;

import app.protocol.SDKHelper;

import app.rx.ResultObserver;

import com.fenvetix.platform.common.AppPreferences;

import app.util.StringHelper;

import config.BusinessFactory;

import io.reactivex.disposables.Disposable;

/**
 * 推送管理类
 *
 */
@SuppressWarnings("all")
public class PushManager {
    /**
     * Starts null. initPush assigns it from the current installation, and the save callback
     * assigns it again.
     */
    public static String installationId;
    public static boolean isPushEnabled() {
        AppPreferences appPreferences = AppPreferences.getInstance();
        String key = DeviceTable.getKey("pushSwitch");
        // Defaults to false, so push counts as off until setPushEnabled(true) has been stored.
        return appPreferences.sharedPreferences.getBoolean(key, false);
    }

    public static void setPushEnabled(boolean bool) {
        AppPreferences appPreferences = AppPreferences.getInstance();
        String key = DeviceTable.getKey("pushSwitch");
        appPreferences.editor.putBoolean(key, bool);
        // commit writes to storage before returning, unlike apply.
        appPreferences.editor.commit();
    }

    /**
     * 应用推送开关设置
     */
    public static void applyPushSwitch(Context context) {
        boolean isPush = isPushEnabled();

        // The branches are tried in order and only the first match is applied. A device that
        // matches none of the four checks gets no change.
        if (BusinessFactory.isHuawei()) {

            if (isPush) {
                AVMixPushManager.turnOnHMSPush(context, new AVCallback<Void>() {
                    @Override
                    public void internalDone0(Void result, AVException e) {
                    }
                });
            } else {
                AVMixPushManager.turnOffHMSPush(context, new AVCallback<Void>() {
                    @Override
                    public void internalDone0(Void result, AVException e) {

                    }
                });
            }
        } else if (android.os.Build.MANUFACTURER.toLowerCase().equals("xiaomi")) {//小米
            if (isPush) {
                MiPushClient.enablePush(context);
            } else {
                MiPushClient.disablePush(context);
            }
        } else if (Build.BRAND.toLowerCase().contains("oppo")) {//oppo
            if (isPush) {
                AVMixPushManager.resumeOppoPush();
            } else {
                AVMixPushManager.pauseOppoPush();
            }
        } else if(BusinessFactory.isFlyme()){
            //meizu flyme
            if(isPush){
                AVMixPushManager.registerFlymePush(context, "YOUR_FLYME_APP_ID", "YOUR_FLYME_APP_KEY");
            }else{
                cn.leancloud.flyme.AVMixPushManager.unRegisterMixPush();
            }
        }
    }

    /**
     * 初始化推送管理类
     * @param context
     */
    public static void initPush(Context context, Intent intent, Class cls) {
        if( BusinessFactory.isHuawei()){
            // The cast requires context to be an Activity whenever isHuawei() is true. Any other
            // Context throws ClassCastException here.
            AVMixPushManager.connectHMS((Activity) context);
        }

        SDKHelper.printLog(null, "context:" +context, null);

        SDKHelper.printLog(null, "clazz:" + cls, null);
        AVAnalytics.trackAppOpened(intent);
        PushService.setDefaultPushCallback(context, cls);
        PushService.subscribe(context, "public", cls);

        // The id is read before the save, so installationId is set even if the save never emits.
        installationId = AVInstallation.getCurrentInstallation().getInstallationId();
        AVInstallation.getCurrentInstallation().saveInBackground().subscribe(new ResultObserver<AVObject>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(AVObject value) {
                SDKHelper.tagLog("pushd", StringHelper.newBuilderOf("installationId:").append(installationId).toString(), null);
                Log.e("pushd", "installationId:" + installationId);
                // Re-read after the save emits. The log line above shows the value held before
                // this re-read.
                installationId = AVInstallation.getCurrentInstallation().getInstallationId();
                AVInstallation.getCurrentInstallation().getObjectId();
                SDKHelper.tagLog("pushd", "installationId:" + installationId ,null);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {
            }
        });
    }
}
