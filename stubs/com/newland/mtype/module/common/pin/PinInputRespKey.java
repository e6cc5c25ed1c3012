// Stand-in for the Newland ME-series SDK (com.newland.mtype.module.common.pin.PinInputRespKey): constants the codecs name.
package com.newland.mtype.module.common.pin;

public enum PinInputRespKey {}
