package app.protocol;

/**
 * A packet received from a push connection (message, iq or presence).
 */
public class ClientInfo {
}
