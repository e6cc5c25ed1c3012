/*
 * Two-valued choice, YES or NO, kept as an enum instead of a boolean.
 */
package com.dorledex.swiper.devicemanager.controller;

/**
 * 刷卡是否需要键盘输入
 *
 */
public enum SwipeDefine$SwipeKeyBoard {
    YES,
    NO
}
