// Stand-in for the Newland ME-series SDK (com.newland.mtype.DeviceState): constants the codecs name.
package com.newland.mtype;

public enum DeviceState {}
