// Stand-in for the Newland ME-series SDK (com.newland.mtype.module.common.swiper.TradeShowMsg): constants the codecs and the Bluetooth reader controller name.
package com.newland.mtype.module.common.swiper;

public enum TradeShowMsg {
    DEFAULT_MSG, FULLSCREEN_MSG
}
