/*
 * Routes incoming messages and intents to a handler chosen by their es type, through one
 * process-wide instance. The constructor registers four handlers: a ServiceMessageHandler, and
 * ComponentMessageHandlers with mode 0 for activities, 1 for providers and 2 for service
 * components. scheduleMessage records the message type on the shared router and hands the payload
 * to a ScheduledMessageTask, which runs with no delay on the JobScheduler executor.
 */
package app.protocol;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.xiaomi.push.es;

import config.BusinessFactory;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

public final class MessageRouter {

    public volatile static MessageRouter mInstance;

    public HashMap<es, MessageHandler2> handlers;
    public Context context;
    public int messageType;
    public MessageCallback listener;
    public String appKey;
    public String appId;

    /**
     * Looks the handler up directly, so the type must be one of the four registered in the
     * constructor.
     */
    public static void dispatchMessage(MessageRouter router, es type, Context context, MessageInfo info) {
        router.handlers.get(type).processMessage(context, info);
    }

    public MessageRouter(Context context) {
        this.handlers = new HashMap<>();
        this.context = context;
        this.handlers.put(es.SERVICE_ACTION, new ServiceMessageHandler());
        this.handlers.put(es.SERVICE_COMPONENT, new ComponentMessageHandler(2));
        this.handlers.put(es.ACTIVITY, new ComponentMessageHandler(0));
        this.handlers.put(es.PROVIDER, new ComponentMessageHandler(1));
    }

    /**
     * 单例
     *
     * @param context
     * @return
     */
    public static MessageRouter getInstance(Context context) {
        // Only the first caller's context is kept; contexts passed on later calls are ignored.
        if (mInstance == null) {
            synchronized (MessageRouter.class) {
                if (mInstance == null) {
                    mInstance = new MessageRouter(context);
                }
            }
        }
        return mInstance;
    }

    public void dispatchIntent(es type, Context context, Intent intent, String key) {
        // Only a null type is rejected here; a non-null type must still be registered in handlers.
        if (type != null) {
            this.handlers.get(type).processIntent(context, intent, key);
        } else {
            BusinessFactory.report(context, "null", 1008, "A receive a incorrect message with empty type");
        }
    }

    public void scheduleMessage(Context context, String appId, int messageType, String appKey, String payload) {
        // appId, appKey and payload must all be non-empty; otherwise the message is reported with
        // code 1008, and a null appId appears as "null" in that report.
        if (!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(appKey) && !TextUtils.isEmpty(payload)) {
            this.messageType = messageType;
            JobScheduler scheduler = JobScheduler.getInstance(this.context);
            ScheduledMessageTask task = new ScheduledMessageTask(this, appId, context, appKey, payload);
            scheduler.executor.schedule(task, 0, TimeUnit.SECONDS);
        } else {
            BusinessFactory.report(context, "" + appId, 1008, "A receive a incorrect message");
        }
    }
}
