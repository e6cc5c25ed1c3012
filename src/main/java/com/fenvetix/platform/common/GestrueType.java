package com.fenvetix.platform.common;

import java.io.Serializable;

/**
 * 设置手势，修改手势，验证手势登录
 */
public enum GestrueType implements Serializable{
    /*
            创建手势锁
     */
    SET_GESTRUE,
    /*
        重新创建手势锁
     */
    RESET_GESTRUE,
    /*
            手势登录
     */
    LOGIN_GESTRUE


}
