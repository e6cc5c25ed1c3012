package com.fenvetix.cswiper6.bluetooth;

/**
 * Command set of the connected ME-series reader, from its "LKLV" command version: below 2, 2 up to 3, and 3 or more.
 */
public enum CommandProtocolVer {
    VERSION_ONE, VERSION_TWO, VERSION_THREE
}
