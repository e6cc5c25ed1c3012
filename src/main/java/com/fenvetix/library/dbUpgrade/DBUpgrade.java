/*
 * Chooses the schema migration for an SQLCipher version change; only 8 to 9 runs a step, and any
 * other pair leaves the database as it is.
 */
package com.fenvetix.library.dbUpgrade;

import net.sqlcipher.database.SQLiteDatabase;

import database.UpgradeCallback;

/**
 * 数据库升级
 */
public class DBUpgrade implements UpgradeCallback {

    public static volatile boolean IS_ON_UPGRADE = false;

    public static boolean isOnUpgrade() {
        return IS_ON_UPGRADE;
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
            if(oldVersion==8&&newVersion==9){
                new Version8To9(sqLiteDatabase).upgrade();
            }
    }

}
