/*
 * Maps a numeric code string to a fixed channel label through one static switch, with no state
 * kept between calls.
 */
package com.fenvetix.library.util;

import java.util.Objects;

public class ChannelUtil {    //各商店渠道号

    public static String getChannel(String number) {
        // Null input fails here with NullPointerException before reaching the switch.
        Objects.requireNonNull(number);
        String channel = "";
        switch (number) {
            case "2":
                channel = "BDYYZX";
                break;
            case "3":
                channel = "TXYDPT";
                break;
            case "4":
                channel = "360";
                break;
            case "5":
                channel = "XMYYSD";
                break;
            case "6":
                channel = "WDJ";
                break;
            case "7":
                channel = "AZSC";
                break;
            case "8":
                channel = "LXLSD";
                break;
            case "9":
                channel = "YYH";
                break;
            case "10":
                channel = "HW";
                break;
            case "11":
                channel = "OPPO";
                break;
            case "12":
                channel = "VIVO";
                break;
            case "13":
                channel = "FLYME";
                break;
            // Code "99" and every unmatched code, such as "1", "14" or an empty string, yield the
            // same label, so a caller cannot tell them apart from the result.
            case "99":
                channel = "LKLGW";
                break;
            default:
                channel = "LKLGW";
                break;
        }
        return channel;
    }
}
