package protocol;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A child element of a packet: name, namespace, attributes, text and its own child elements.
 */
public class PacketExtension {
    public final String name;
    public final String namespace;
    public final Map<String, String> attributes = new HashMap<String, String>();
    public final List<PacketExtension> children = new ArrayList<PacketExtension>();
    public String text;

    public PacketExtension(String name, String namespace) {
        this.name = name;
        this.namespace = namespace;
    }
}
