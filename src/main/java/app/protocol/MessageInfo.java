package app.protocol;

/**
 * A message that MessageRouter.dispatchMessage hands to the MessageHandler2 of its type.
 */
public class MessageInfo {
}
