// Stand-in for the Newland ME-series SDK (com.newland.mtype.module.common.swiper.SwipRespCode): constants the codecs name.
package com.newland.mtype.module.common.swiper;

public enum SwipRespCode {}
