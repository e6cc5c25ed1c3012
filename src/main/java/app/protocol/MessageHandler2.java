package app.protocol;

import android.content.Context;
import android.content.Intent;

/**
 * MessageHandler2 接口用于 ComponentMessageHandler
 * 和 ServiceMessageHandler 实现
 *
 * 消息处理接口
 */
public interface MessageHandler2 {
    /**
     * MessageRouter.dispatchMessage calls this on the handler registered for the message's type.
     */
    void processMessage(Context context, MessageInfo messageInfo);

    void processIntent(Context context, Intent intent, String key);
}
