// Stand-in for the Newland ME-series SDK, Lakala variant (com.newland.lakala.mtype.module.common.swiper.SwipRespCode): result of a track read, only the constant the code names.
package com.newland.lakala.mtype.module.common.swiper;

public enum SwipRespCode {
    SUCCESS
}
