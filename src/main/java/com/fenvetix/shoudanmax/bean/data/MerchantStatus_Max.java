package com.fenvetix.shoudanmax.bean.data;

/**
 * 商户审核状态
 */
public class MerchantStatus_Max {

    /**
     * 待审批
     */
    public final static int PROCESSING = 0;
    /**
     * 审批完成
     */
    public final static int COMPLETED = 1;
    /**
     * 审批失败
     */
    public final static int FAILED = 2;
    /**
     * 审批超时
     */
    public final static int TIMEOUT = 3;
    /**
     * 空值
     */
    public final static int NONE = 5;

    /**
     * 冻结状态
     */
    public static int FROZEN = 99;


}
