package app.protocol;

import com.xiaomi.push.e_2;

import java.util.ArrayList;
import java.util.List;

import protocol.PacketExtension;

/**
 * A packet received from a push connection (message, iq or presence): id, to, from, channel id,
 * its child elements and an error, if any.
 */
public class ClientInfo {
    public String a_5;
    public String b;
    public String c;
    public String d;
    public final List<PacketExtension> f = new ArrayList<PacketExtension>();
    public e_2 h;
}
