/*
 * Sends a tagged message to java.util.logging, getting the logger by tag name. When prependSpace
 * is set, the tag first gets one of two alternating prefixes, so back-to-back calls use different
 * logger names. Priority 4 logs at INFO; 5 and every other value log at WARNING.
 */
package com.fenvetix.appcomponent.lakalaweex.util.log;

import app.util.StringHelper;

import java.util.logging.Level;

class JulLogBridge {

    /**
     * The two prefixes picked in turn by getFinalTag.
     */
    private static String[] prefix = {". ", " ."};

    /**
     * Shared counter between calls, flipping between 0 and 1.
     */
    private static int index = 0;

    public JulLogBridge() {
        // Always throws, so the class is used only through its static methods.
        throw new UnsupportedOperationException();
    }

    private static String getFinalTag(String tag, boolean prependSpace) {
        if (prependSpace) {
            // Starting from 0, the first call sets index to 1 and uses prefix[1], the next uses
            // prefix[0], and so on.
            index = (index + 1) % 2;
            StringBuilder builder = new StringBuilder();
            tag = StringHelper.appendTwoStrings(builder, prefix[index], tag);
        }
        return tag;
    }

    public static void log(int priority, String tag, String msg, boolean prependSpace) {
        tag = getFinalTag(tag, prependSpace);
        java.util.logging.Logger logger = java.util.logging.Logger.getLogger(prependSpace ? tag : tag);
        switch (priority) {
            // i
            case 4: {
                logger.log(Level.INFO, msg);
                break;
            }

            // w
            case 5: {
                logger.log(Level.WARNING, msg);
                break;
            }

            // Any priority other than 4 or 5 is logged at WARNING.
            default: {
                logger.log(Level.WARNING, msg);
                break;
            }
        }
    }
}
