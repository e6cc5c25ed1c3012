// Stand-in for the Newland ME-series SDK (com.newland.mtype.ModuleType): the reader's modules, only the constants the code names.
package com.newland.mtype;

public enum ModuleType {
    COMMON_CARDREADER, COMMON_SWIPER, COMMON_ICCARD, COMMON_NCCARD, COMMON_EMV, COMMON_QPBOC, COMMON_PININPUT,
    COMMON_SECURITY, COMMON_DEVICEMANAGER, COMMON_SCANNER, COMMON_LCD
}
