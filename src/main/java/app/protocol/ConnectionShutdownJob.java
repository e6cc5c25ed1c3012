/*
 * Queued push-service job that, when run, shuts down the channel of the given XmConnection with
 * the stored reason code and exception; a() returns a description naming both.
 */
package app.protocol;

import com.xiaomi.push.service.XMPushService;

public class ConnectionShutdownJob extends XMPushService.i_2 {
    public final XmConnection connection;
    public final int reason;
    public final Exception cause;

    public ConnectionShutdownJob(XmConnection connection, int id, int reason, Exception cause) {
        super(id);
        this.connection = connection;
        this.reason = reason;
        this.cause = cause;
    }

    @Override
    public String a() {
        return "shutdown the connection. " + this.reason + ", " + this.cause;
    }

    @Override
    public void b() {
        this.connection.channel.shutdown(this.reason, this.cause);
    }
}
