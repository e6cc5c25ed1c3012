/*
 * States of scan-code payment support, declared as plain constants with no attached values.
 */
package com.fenvetix.platform.bean;

//扫码支持的状态
public enum  ScancodeAccess {

    UNKNOWN, NOTSUPPORT, SUPPORT, PROCESSING, COMPLETED, FAILURE, CLOSED, NONE

}
