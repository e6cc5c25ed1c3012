package msg.api;

import android.content.Context;

import java.util.List;

/**
 * Supplies message items and receives a Context both for setup and for each fetch.
 */
public interface MessageListProvider {
    void initialize(Context context);

    /**
     * 获取消息列表的方法
     *
     * @param context Context
     * @return List<MessageItem> 消息列表
     */
    List<MessageItem> getMessageList(Context context);
}
