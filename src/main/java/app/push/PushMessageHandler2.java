/*
 * Turns a push payload into an action chosen from the current app state: open the message, cache
 * it for the user, or launch the app. handlePushJson parses the outer PushBean and then its
 * embedded msgExtInfo string, and passes the inner bean to dispatchPush. dispatchPush checks
 * whether a process with the app's process name is running and reads the static AppState flags to
 * choose openPushActivity, cacheMessage or launchApp. Cached messages go into pendingMessages
 * keyed by user id, and caching needs a listener on the singleton.
 */
package app.push;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.fenvetix.push.avos.activity.HuaWeiPushRecieveActivity;
import com.fenvetix.push.avos.bean.PushBean;
import com.fenvetix.shoudanmax.bean.data.DataUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.protocol.SDKHelper;

import app.util.StringHelper;

public class PushMessageHandler2 {
    /**
     * Maps a user id to that user's cached messages in arrival order. In this code only
     * cacheMessage fills it, and nothing here clears it.
     */
    public static final HashMap<String, List<PushBean.MsgExtInfoBean>> pendingMessages = new HashMap<>();
    public static PushMessageHandler2 instance = null;
    public boolean enabled = true;
    public PushListener listener;

    /**
     * Creates the shared instance on first use. synchronized makes concurrent first calls get the
     * same object.
     */
    public static synchronized PushMessageHandler2 getInstance() {
        if (instance == null) {
            instance = new PushMessageHandler2();
        }
        return instance;
    }

    /**
     * Both setters return this, so calls chain, e.g.
     * getInstance().setEnabled(true).setListener(l).
     */
    public PushMessageHandler2 setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public PushMessageHandler2 setListener(PushListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * 保存当前应用的生命周期事件
     */
    public static final class AppState {
        /**
         * None of these flags is written by the code here. dispatchPush tests them in the order
         * isLaunching, isLogining, isGuideing, isInMain, so an earlier true flag takes precedence
         * over later ones.
         */
        public static boolean isLaunching = false;
        public static boolean isGuideing = false;
        public static boolean isLogining = false;
        public static boolean isInMain = false;
    }

    /**
     * 处理推送数据并进行分发
     *
     * @param data
     * @param context
     */
    public static void handlePushJson(Context context, String data) {
        try {
            SDKHelper.log("PushManager", "content is :" + data);
            PushBean pushBean = JSON.parseObject(data, PushBean.class);
            if (pushBean != null) {
                // A null or empty msgExtInfo gives a null inner bean, which is still dispatched. A
                // null pushBean skips dispatch entirely.
                PushBean.MsgExtInfoBean part = !TextUtils.isEmpty(pushBean.getMsgExtInfo()) ? JSON.parseObject(pushBean.getMsgExtInfo(), PushBean.MsgExtInfoBean.class) : null;
                dispatchPush(context, part);
            }
            boolean enabled = PushMessageHandler2.getInstance().enabled;
            PushListener listener = PushMessageHandler2.getInstance().listener;
        } catch (Exception e) {
            e.printStackTrace();
            SDKHelper.log("PushManager", e.getMessage());
        }
    }


    /**
     * 消息分发器
     *
     * @param data
     * @param context
     */
    public static void dispatchPush(Context context, PushBean.MsgExtInfoBean data) {
        // Compared for exact equality with running process names. For example, a process named
        // com.example.app matches only itself, not com.example.app:push.
        String packageName = context.getApplicationInfo().processName;

        Log.e("PushBean.MsgExtInfoBean", StringHelper.newBuilderOf("--------handlePushData===========").append("isLaunching:").append(PushMessageHandler2.AppState.isLaunching).append(",isGuideing:").append(PushMessageHandler2.AppState.isLogining).append(",isLogining:").append(PushMessageHandler2.AppState.isGuideing).append(",isInMain:").append(PushMessageHandler2.AppState.isInMain).toString());

        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        boolean isLive = false;
        if (am != null) {
            List processInfos = am.getRunningAppProcesses();
            for (Object processInfo : processInfos) {
                ActivityManager.RunningAppProcessInfo info = (ActivityManager.RunningAppProcessInfo) processInfo;
                if (info.processName.equals(packageName)) {
                    isLive = true;
                    break;
                }
            }
        }

        // Not live launches the app. Live with isLaunching or isLogining caches the message. Live
        // with isGuideing defers to callback. Live with isInMain opens the message. Live with no
        // flag set launches the app.
        if (isLive) {
            if (PushMessageHandler2.AppState.isLaunching) {
                //启动中；缓存消息
                cacheMessage(context, data);
            } else if (PushMessageHandler2.AppState.isLogining) {
                //登录中；缓存消息
                cacheMessage(context, data);
            } else if (PushMessageHandler2.AppState.isGuideing) {
                //导航页；判断是否为免登录
                if (!callback(context)) {
                    // callback returned false, meaning the user is logged in or no listener is
                    // set. The message then opens only if isInMain is also true and is cached
                    // otherwise.
                    if (PushMessageHandler2.AppState.isInMain) {
                        //已登录(免登录)；直接打开
                        openPushActivity(context, data);
                    } else {
                        //未登录；缓存消息
                        cacheMessage(context, data);
                    }
                } else {
                    SDKHelper.log("PushManager", "在登录页没有处理的地方");
                }
            } else if (PushMessageHandler2.AppState.isInMain) {
                //其他页面(调用中)；直接打开
                openPushActivity(context, data);
            } else {
                //前台服务；启动应用
                launchApp(context, data);
            }
        } else {
            //无前台服务进程；启动应用
            launchApp(context, data);
        }


    }

    /**
     * 启动应用
     *
     * @param msg
     * @param context
     */
    public static void launchApp(Context context, PushBean.MsgExtInfoBean msg) {
        Bundle bundle = new Bundle();
        // Same extra key that openPushActivity uses, so both paths deliver the message under one
        // name.
        bundle.putParcelable("fenvetixPushMsg", msg);
        SDKHelper.printLog(null, "启动应用", null);
        try {
            PackageManager pm = context.getPackageManager();
            // Extras are attached only when a launch intent exists. Any exception from
            // startActivity is caught and logged below.
            Intent intent = pm.getLaunchIntentForPackage(context.getPackageName());
            if (intent != null) {
                intent.putExtras(bundle);
            }
            context.startActivity(intent);
        } catch (Exception e) {
            SDKHelper.printLog(null, "启动应用异常：" + e, null);
        }


    }


    /**
     * 缓存收到的推送消息
     */
    public static void cacheMessage(Context context, PushBean.MsgExtInfoBean msg) {
        try {
            // Caches only when the message is non-null, a listener is set, the user is logged in
            // and merchant info exists. In any other case the message is dropped without a log.
            if (msg != null && PushMessageHandler2.getInstance().listener != null
                    && DataUtils.getInstance().getLoginInfoMax().isHasLogin()
                    && DataUtils.getInstance().getMerchantInfoMax().isHasMerchantInfo()) {
                if (PushMessageHandler2.getInstance().listener == null) return;
                String userId = DataUtils.getInstance().getUserId();
                // Reuses the user's list or starts a new one. The put below stores it, so the
                // first message for a user creates the entry.
                List<PushBean.MsgExtInfoBean> messages = PushMessageHandler2.pendingMessages.get(userId);
                if (messages == null)
                    messages = new ArrayList<>();
                messages.add(msg);
                SDKHelper.printLog(null, "保存缓存数据", null);
                pendingMessages.put(userId, messages);
            }
        } catch (Exception e) {
            e.printStackTrace();
            SDKHelper.log("pushMsgCache", "message:>>>" + e.getMessage());
        }
    }

    /**
     * 判断是否登录
     */
    public static boolean callback(Context context) {
        // Returns false when no listener is set. Returns true (not logged in: defer) when DataUtils
        // is null, there is no merchant info, or the user id or login name is empty.
        if (getInstance().listener == null) return false;
        DataUtils dataUtils = DataUtils.getInstance();
        if (dataUtils == null
                || !dataUtils.getMerchantInfoMax().isHasMerchantInfo()
                || TextUtils.isEmpty(dataUtils.getMerchantInfoMax().userId())
                || TextUtils.isEmpty(dataUtils.getLoginName())) {
            return true;
        }
        return false;
    }


    /**
     * 启动推送详情界面的类；可修改
     */
    public static void openPushActivity(Context context, PushBean.MsgExtInfoBean msgExtInfoBean) {
        //打开推送详情的界面
        if (context == null) return;
        // When the context already is the receiving activity, the message is handed over in place
        // instead of starting it again.
        if (context instanceof HuaWeiPushRecieveActivity) {
            ((HuaWeiPushRecieveActivity) context).handlePushMsg(msgExtInfoBean);
        } else {
            Intent intent = new Intent(context, HuaWeiPushRecieveActivity.class);
            // NEW_TASK lets startActivity work when context is not an Activity, such as an
            // application or service context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("fenvetixPushMsg", msgExtInfoBean);
            context.startActivity(intent);
            SDKHelper.log("PushManager", "startPushHandlerActivity and msgExtInfo is : " + (msgExtInfoBean != null ? msgExtInfoBean.toString() : null));
        }
    }

}
