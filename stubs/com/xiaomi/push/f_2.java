// Stand-in for the Xiaomi MiPush SDK's packet parser helpers (com.xiaomi.push.f, not on Maven Central).
package com.xiaomi.push;

import org.xmlpull.v1.XmlPullParser;

import app.protocol.ClientInfo;
import protocol.PacketExtension;

public class f_2 {
    /** Reads an error element; its first child names the condition. */
    public static e_2 a(XmlPullParser parser) throws Exception {
        String condition = "undefined-condition";
        int depth = parser.getDepth();
        while (!(parser.next() == XmlPullParser.END_TAG && parser.getDepth() == depth)) {
            if (parser.getEventType() == XmlPullParser.START_TAG && parser.getDepth() == depth + 1) {
                condition = parser.getName();
            }
        }
        return new e_2(new e_2.a_2(condition));
    }

    /** Reads the element the parser is on, with its attributes, text and children. */
    public static PacketExtension c(XmlPullParser parser) throws Exception {
        PacketExtension element = new PacketExtension(parser.getName(), parser.getNamespace());
        for (int i = 0; i < parser.getAttributeCount(); i++) {
            element.attributes.put(parser.getAttributeName(i), parser.getAttributeValue(i));
        }
        int event;
        while ((event = parser.next()) != XmlPullParser.END_TAG) {
            if (event == XmlPullParser.START_TAG) {
                element.children.add(c(parser));
            } else if (event == XmlPullParser.TEXT) {
                element.text = parser.getText();
            }
        }
        return element;
    }

    /** Reads a message element: its addressing attributes, error and child elements. */
    public static ClientInfo d(XmlPullParser parser) throws Exception {
        ClientInfo message = new ClientInfo();
        message.a_5 = parser.getAttributeValue("", "id");
        message.b = parser.getAttributeValue("", "to");
        message.c = parser.getAttributeValue("", "from");
        message.d = parser.getAttributeValue("", "chid");
        int event;
        while ((event = parser.next()) != XmlPullParser.END_TAG) {
            if (event == XmlPullParser.START_TAG) {
                if (parser.getName().equals("error")) {
                    message.h = a(parser);
                } else {
                    message.f.add(c(parser));
                }
            }
        }
        return message;
    }
}
