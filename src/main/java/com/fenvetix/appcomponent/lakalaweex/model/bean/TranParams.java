package com.fenvetix.appcomponent.lakalaweex.model.bean;

import java.io.Serializable;

/**
 * Order of a terminal scan payment, handed to the scan-pay page as its param.
 */
public class TranParams implements Serializable {
    public String amount;
    public String orderNo;
    public String tenantId;
    public String locationInfo;
}
