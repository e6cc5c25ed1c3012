// Stand-in for the Newland ME-series SDK (com.newland.mtype.module.common.manage.PersonalizationState): constants the codecs name.
package com.newland.mtype.module.common.manage;

public enum PersonalizationState {}
