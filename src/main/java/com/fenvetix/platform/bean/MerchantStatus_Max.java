/*
 * Integer status codes compared against getMerchantStatus results. Codes 0 to 3 match the
 * MerchantStatus codes, while 4 and 5 describe merchants with no entry.
 */
package com.fenvetix.platform.bean;

public class MerchantStatus_Max {

    public static final int TIMEOUT =3;
    public static final int PROCESSING=0;
    public static final int COMPLETED =1;
    public static final int FAILED=2;//未通过
    public static int FROZEN=99;   //冻结
	public static int NONE=100;

	public static final int NONE_AND_STOCK=4;//用户没有进件，有库存机
	public static final int NONE_AND_NO_STOCK=5;//用户既没有进件，又没有库存机
}
