// Stand-in for the Newland ME-series SDK (com.newland.mtype.module.common.qpcard.QPCardType): constants the codecs name.
package com.newland.mtype.module.common.qpcard;

public enum QPCardType {}
