// Stand-in for the Newland ME-series SDK (com.newland.mtype.module.common.manage.ProductID): constants the codecs name.
package com.newland.mtype.module.common.manage;

public enum ProductID { LKL_SKB, LKL_FH, UNKNOWN }
