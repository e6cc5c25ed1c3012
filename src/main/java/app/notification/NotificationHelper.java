package app.notification;

/**
 * The push SDK's notification helper that a DefaultChannelCreator is made for.
 */
public class NotificationHelper {
}
