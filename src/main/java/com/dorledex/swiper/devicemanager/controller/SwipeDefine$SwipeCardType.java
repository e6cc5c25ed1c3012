/*
 * Card input kinds: magnetic or IC, each with or without a keyboard.
 */
package com.dorledex.swiper.devicemanager.controller;

public enum SwipeDefine$SwipeCardType {
    MAGNETIC_NORMAL,
    IC_NORMAL,
    MAGNETIC_KEYBOARD,
    IC_KEYBOARD;
}
