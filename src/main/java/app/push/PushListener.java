package app.push;

/**
 * Set on PushMessageHandler2 by the screen that takes push messages; while none is set, incoming
 * messages are not cached for later.
 */
public interface PushListener {
}
