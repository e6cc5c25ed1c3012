package protocol;

import app.protocol.ClientInfo;

/**
 * A push connection that packets are sent over.
 */
public interface Connection {
    void sendPacket(ClientInfo packet);
}
