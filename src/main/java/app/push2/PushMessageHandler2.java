/*
 * Handles seven kinds of Flyme push intents, chosen by the type given at construction. The kinds
 * are 0 notification arrived, 1 notification state, 2 push switch status, 3 register status, 4
 * subscribe-tags status, 5 register feedback, and any other value unregister feedback. matches
 * decides whether an intent belongs to this kind, and parseIntent turns its extras into a result
 * object, saving push id, expiry or switch settings through PushSettings where relevant.
 * dispatchResult forwards that object to the PushMessageCallback, or records the notification id
 * for type 1. handleStatus acts only for type 1, and getFilterFlag gives each kind its own flag
 * value.
 */
package app.push2;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.meizu.cloud.pushinternal.DebugLogger;
import com.meizu.cloud.pushsdk.handler.MessageV3;
import com.meizu.cloud.pushsdk.handler.MzPushMessage;
import com.meizu.cloud.pushsdk.platform.message.PushSwitchStatus;
import com.meizu.cloud.pushsdk.platform.message.RegisterStatus;
import com.meizu.cloud.pushsdk.platform.message.SubTagsStatus;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import app.notification.NotificationIdStore;
import app.pushcallback.PushMessageCallback;
import app.pushdata.PushEventTracker;
import app.pushdata.PushSettings;
import app.pushhandler.BaseMessageHandler;
import app.pushplatform.PlatformFactory;

public class PushMessageHandler2 extends BaseMessageHandler {
    /**
     * Every switch in this class branches on this value, and values outside 0 to 5 all fall to the
     * unregister branch.
     */
    public final int type;

    public PushMessageHandler2(Context context, PushMessageCallback callback, int type) {
        super(context, callback);
        this.type = type;
    }

    @Override // BaseMessageHandler
    public boolean matches(Intent intent) {
        switch (this.type) {
            case 0:
                DebugLogger.i("AbstractMessageHandler", "start NotificationArrivedHandler match");
                // Types 0 to 4 all require the MESSAGE action and differ only in the message type
                // read from the intent.
                return "com.meizu.flyme.push.intent.MESSAGE".equals(intent.getAction()) && "notification_arrived".equals(getMessageType(intent));
            case 1:
                DebugLogger.i("AbstractMessageHandler", "start NotificationStateMessageHandler match");
                return "com.meizu.flyme.push.intent.MESSAGE".equals(intent.getAction()) && "notification_state".equals(getMessageType(intent));
            case 2:
                DebugLogger.i("AbstractMessageHandler", "start PushSwitchStatusHandler match");
                return "com.meizu.flyme.push.intent.MESSAGE".equals(intent.getAction()) && "push_status".equals(getMessageType(intent));
            case 3:
                DebugLogger.i("AbstractMessageHandler", "start RegisterStatusHandler match");
                return "com.meizu.flyme.push.intent.MESSAGE".equals(intent.getAction()) && "register_status".equals(getMessageType(intent));
            case 4:
                DebugLogger.i("AbstractMessageHandler", "start SubScribeTagsStatusHandler match");
                return "com.meizu.flyme.push.intent.MESSAGE".equals(intent.getAction()) && "sub_tags_status".equals(getMessageType(intent));
            case 5:
                DebugLogger.i("AbstractMessageHandler", "start RegisterMessageHandler match");
                // Because && binds tighter than ||, the FEEDBACK action matches on its own, while
                // the REGISTRATION action matches only with a non-empty registration_id extra.
                return "com.meizu.flyme.push.intent.REGISTER.FEEDBACK".equals(intent.getAction()) || "com.meizu.c2dm.intent.REGISTRATION".equals(intent.getAction()) && !TextUtils.isEmpty(intent.getStringExtra("registration_id"));
            default:
                DebugLogger.i("AbstractMessageHandler", "start UnRegisterMessageHandler match");
                // By the same precedence, the UNREGISTER.FEEDBACK action always matches, and the
                // UNREGISTER action matches only when the unregistered extra is empty.
                return "com.meizu.flyme.push.intent.UNREGISTER.FEEDBACK".equals(intent.getAction()) || "com.meizu.c2dm.intent.UNREGISTER".equals(intent.getAction()) && TextUtils.isEmpty(intent.getStringExtra("unregistered"));
        }
    }

    @Override // BaseMessageHandler
    public void dispatchResult(Object obj, PlatformFactory flymeOpenPlatformFactory) {
        switch (this.type) {
            case 0:
                MessageV3 messageV3 = (MessageV3) obj;
                PushMessageCallback arrivedCallback = this.callback;
                // A null message or a missing callback makes this branch do nothing.
                if (arrivedCallback != null && messageV3 != null) {
                    arrivedCallback.onNotificationArrived(this.context, MzPushMessage.fromMessageV3(messageV3));
                    return;
                }
                return;
            case 1:
                // This is the state object built by parseIntent for type 1; its c field was set
                // there from the flyme:notification_id extra.
                com.meizu.cloud.pushsdk.handler.a.b.c_2 stateMessage = (com.meizu.cloud.pushsdk.handler.a.b.c_2) obj;
                DebugLogger.e("AbstractMessageHandler", "store notification id " + stateMessage.c);
                String uploadDataPackageName = stateMessage.a_5.getUploadDataPackageName();
                int i = stateMessage.c;
                // Ids are grouped by upload package name in the shared NotificationIdStore map and
                // stored as strings. The first id for a package creates a new set, so ids 3 then 7
                // for one package give {"3","7"}.
                Set storedIds = (Set) ((ConcurrentHashMap) NotificationIdStore.notifyIds).get(uploadDataPackageName);
                DebugLogger.i("NotificationUtils", "store notifyId " + i);
                if (storedIds == null) {
                    HashSet hashSet = new HashSet();
                    hashSet.add(String.valueOf(i));
                    ((ConcurrentHashMap) NotificationIdStore.notifyIds).put(uploadDataPackageName, hashSet);
                    return;
                }
                storedIds.add(String.valueOf(i));
                return;
            case 2:
                PushSwitchStatus pushSwitchStatus = (PushSwitchStatus) obj;
                PushMessageCallback switchCallback = this.callback;
                if (switchCallback != null && pushSwitchStatus != null) {
                    switchCallback.onPushStatus(this.context, pushSwitchStatus);
                    return;
                }
                return;
            case 3:
                RegisterStatus registerStatus = (RegisterStatus) obj;
                PushMessageCallback registerStatusCallback = this.callback;
                if (registerStatusCallback != null && registerStatus != null) {
                    registerStatusCallback.onRegisterStatus(this.context, registerStatus);
                    return;
                }
                return;
            case 4:
                SubTagsStatus subTagsStatus = (SubTagsStatus) obj;
                PushMessageCallback tagsCallback = this.callback;
                if (tagsCallback != null && subTagsStatus != null) {
                    tagsCallback.onSubTagsStatus(this.context, subTagsStatus);
                    return;
                }
                return;
            case 5:
                String str = (String) obj;
                PushMessageCallback registerCallback = this.callback;
                // The registration id is forwarded even when null or empty, since only the
                // callback is checked.
                if (registerCallback != null) {
                    registerCallback.onRegister(this.context, str);
                    return;
                }
                return;
            default:
                Boolean bool = (Boolean) obj;
                PushMessageCallback unregisterCallback = this.callback;
                // The Boolean from parseIntent is forwarded without its own null check.
                if (unregisterCallback != null) {
                    unregisterCallback.onUnRegister(this.context, bool);
                    return;
                }
                return;
        }
    }

    @Override // BaseMessageHandler
    public void handleStatus(Object obj) {
        // Only the notification-state kind has status handling; every other type returns at once.
        if (this.type != 1) {
            return;
        }
        com.meizu.cloud.pushsdk.handler.a.b.c_2 stateMessage = (com.meizu.cloud.pushsdk.handler.a.b.c_2) obj;
        // This state comes from the flyme:notification_state extra, which defaults to 0 when
        // absent.
        int i = stateMessage.d;
        // States -2 and -1 are reported through PushEventTracker with the codes "npm" and "sipm",
        // along with the message's package, device, task, sequence id and timestamp. States 0 and
        // 1 are only logged, and any other value does nothing.
        if (i == -2) {
            DebugLogger.e("AbstractMessageHandler", "notification STATE_NOTIFICATION_SHOW_ACCESS_DENY");
            PushEventTracker.trackNotificationEvent(this.context, false, stateMessage.a_5.getUploadDataPackageName(), stateMessage.a_5.getDeviceId(), stateMessage.a_5.getTaskId(), stateMessage.a_5.getSeqId(), "npm", stateMessage.a_5.getPushTimestamp());
        } else if (i == -1) {
            DebugLogger.e("AbstractMessageHandler", "notification STATE_NOTIFICATION_SHOW_INBOX");
            PushEventTracker.trackNotificationEvent(this.context, false, stateMessage.a_5.getUploadDataPackageName(), stateMessage.a_5.getDeviceId(), stateMessage.a_5.getTaskId(), stateMessage.a_5.getSeqId(), "sipm", stateMessage.a_5.getPushTimestamp());
        } else if (i != 0) {
            if (i != 1) {
                return;
            }
            DebugLogger.e("AbstractMessageHandler", "notification STATE_NOTIFICATION_SHOW_FLOAT");
        } else {
            DebugLogger.e("AbstractMessageHandler", "notification STATE_NOTIFICATION_SHOW_NORMAL");
        }
    }

    @Override // BaseMessageHandler
    public Object parseIntent(Intent intent) {
        switch (this.type) {
            case 0:
                // Returns the parcelable pushMessage extra, which dispatchResult later casts to
                // MessageV3.
                return intent.getParcelableExtra("pushMessage");
            case 1:
                String stringExtra = intent.getStringExtra("notification_extra_show_package_name");
                String stringExtra2 = intent.getStringExtra("notification_extra_task_id");
                String stringExtra3 = intent.getStringExtra("notification_extra_seq_id");
                String stringExtra4 = intent.getStringExtra("notification_extra_device_id");
                String stringExtra5 = intent.getStringExtra("notification_extra_push_timestamp");
                String stringExtra6 = intent.getStringExtra("notification_state_message");
                DebugLogger.i("AbstractMessageHandler", "current taskId " + stringExtra2 + " seqId " + stringExtra3 + " deviceId " + stringExtra4 + " packageName " + stringExtra);
                // Wraps a MessageV3 parsed from this app's package name and the show-package,
                // timestamp, device id, task id, sequence id and state-message extras, in that
                // argument order.
                com.meizu.cloud.pushsdk.handler.a.b.c_2 stateMessage = new com.meizu.cloud.pushsdk.handler.a.b.c_2(MessageV3.parse(this.context.getPackageName(), stringExtra, stringExtra5, stringExtra4, stringExtra2, stringExtra3, stringExtra6));
                String stringExtra7 = intent.getStringExtra("flyme:notification_pkg");
                int intExtra = intent.getIntExtra("flyme:notification_id", 0);
                int intExtra2 = intent.getIntExtra("flyme:notification_state", 0);
                // Notification id, source package and state are copied in after construction, and
                // missing int extras become 0.
                stateMessage.c = intExtra;
                stateMessage.b = stringExtra7;
                stateMessage.d = intExtra2;
                return stateMessage;
            case 2:
                PushSwitchStatus pushSwitchStatus = (PushSwitchStatus) intent.getSerializableExtra("extra_app_push_switch_status");
                // Local switch settings are saved only when the code is "200", but the status
                // object is returned either way.
                if ("200".equals(pushSwitchStatus.getCode())) {
                    String packageName = resolvePackageName(intent);
                    DebugLogger.e("AbstractMessageHandler", "PushSwitchStatusHandler update local " + packageName + " switch status " + pushSwitchStatus);
                    PushSettings.saveNotificationSwitch(this.context, packageName, pushSwitchStatus.isSwitchNotificationMessage());
                    PushSettings.saveThroughMessageSwitch(this.context, packageName, pushSwitchStatus.isSwitchThroughMessage());
                }
                return pushSwitchStatus;
            case 3:
                RegisterStatus registerStatus = (RegisterStatus) intent.getSerializableExtra("extra_app_push_register_status");
                // Nothing is saved when the push id is empty.
                if (!TextUtils.isEmpty(registerStatus.getPushId())) {
                    PushSettings.savePushId(this.context, registerStatus.getPushId(), this.context.getPackageName());
                    // Expiry is stored as absolute seconds: 5,000,000 ms now plus an expire time
                    // of 3,600 gives 5,000 + 3,600 = 8,600, cast to int.
                    PushSettings.savePushIdExpireTime(this.context, (int) ((System.currentTimeMillis() / 1000) + registerStatus.getExpireTime()), this.context.getPackageName());
                }
                return registerStatus;
            case 4:
                return (SubTagsStatus) intent.getSerializableExtra("extra_app_push_sub_tags_status");
            case 5:
                String stringExtra8 = intent.getStringExtra("registration_id");
                // The registration id is saved even when the extra is absent, and its expiry is
                // set to 0.
                PushSettings.savePushId(this.context, stringExtra8, this.context.getPackageName());
                PushSettings.savePushIdExpireTime(this.context, 0, this.context.getPackageName());
                return stringExtra8;
            default:
                boolean booleanExtra = intent.getBooleanExtra("extra_app_is_unregister_success", false);
                String stringExtra9 = intent.getStringExtra("registration_error");
                String stringExtra10 = intent.getStringExtra("unregistered");
                DebugLogger.i("AbstractMessageHandler", "processUnRegisterCallback 5.0:" + booleanExtra + " 4.0:" + stringExtra9 + " 3.0:" + stringExtra10);
                // Unregistering counts as success, and the saved push id is cleared, when there is
                // no registration_error, or the success flag is true, or an unregistered value is
                // present. Only an error with neither of the other two gives FALSE.
                if (TextUtils.isEmpty(stringExtra9) || booleanExtra || !TextUtils.isEmpty(stringExtra10)) {
                    PushSettings.savePushId(this.context, "", this.context.getPackageName());
                    return Boolean.TRUE;
                }
                return Boolean.FALSE;
        }
    }

    @Override // BaseMessageHandler
    public int getFilterFlag() {
        switch (this.type) {
            case 0:
                return 131072;
            case 1:
                return 32768;
            case 2:
                return 256;
            case 3:
                return 512;
            case 4:
                return 2048;
            case 5:
                return 16;
            default:
                return 32;
        }
    }
}
