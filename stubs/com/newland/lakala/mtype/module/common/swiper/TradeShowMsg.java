// Stand-in for the Newland ME-series SDK, Lakala variant (com.newland.lakala.mtype.module.common.swiper.TradeShowMsg): how the reader shows the trade prompt.
package com.newland.lakala.mtype.module.common.swiper;

public enum TradeShowMsg {
    DEFAULT_MSG, FULLSCREEN_MSG
}
