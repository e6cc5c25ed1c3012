// Stand-in for the Newland ME-series SDK (com.newland.mtype.module.common.manage.UpdateAppRespCode): constants the codecs name.
package com.newland.mtype.module.common.manage;

public enum UpdateAppRespCode {}
