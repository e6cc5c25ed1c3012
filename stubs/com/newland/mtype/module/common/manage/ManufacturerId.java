// Stand-in for the Newland ME-series SDK (com.newland.mtype.module.common.manage.ManufacturerId): constants the codecs name.
package com.newland.mtype.module.common.manage;

public enum ManufacturerId { NEWLAND, LIMAVADY, CENTERM, TAISOL, UNKNOWN }
