package msg.api;

/**
 * One message of the list a MessageListProvider supplies.
 */
public class MessageItem {
}
