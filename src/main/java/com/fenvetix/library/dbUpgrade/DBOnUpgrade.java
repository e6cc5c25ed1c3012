package com.fenvetix.library.dbUpgrade;

/**
 * 数据库升级入口
 */
public interface DBOnUpgrade {

    /**
     * 升级
     */
    void upgrade();
}
