package com.fenvetix.platform.bean;

/**
 * Large-amount access state, covering unknown, unsupported, under review, approved, rejected, and
 * approved but closed.
 */
public enum LargeAmountAccess {

    UNKNOWN,

    //不支持
    NOTSUPPORT,

    SUPPORT,

    /**
     * 审核中
     */
    PROCESSING,

    //通过
    SUCCESS,

    //失败
    FAILURE,

    /**
     * 审核通过，但关闭服务
     */
    CLOSED



}
