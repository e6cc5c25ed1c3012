// Stand-in for the Newland ME-series SDK, Lakala variant (com.newland.lakala.mtype.module.common.manage.ManufacturerId): the reader's maker, only the constant the code names.
package com.newland.lakala.mtype.module.common.manage;

public enum ManufacturerId { NEWLAND }
