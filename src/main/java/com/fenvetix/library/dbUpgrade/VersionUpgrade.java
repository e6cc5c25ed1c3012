/*
 * Base for one migration step. upgrade raises DBUpgrade.IS_ON_UPGRADE, runs the subclass's excute,
 * hands any exception to onError, lowers the flag and posts this object on the default EventBus.
 */
package com.fenvetix.library.dbUpgrade;

import android.database.SQLException;
import net.sqlcipher.database.SQLiteDatabase;

import org.greenrobot.eventbus.EventBus;

/**
 * 版本升级
 * 可根据多态来重用该类
 */
public abstract class VersionUpgrade implements DBOnUpgrade {

    private SQLiteDatabase sqLiteDatabase;

    public VersionUpgrade(SQLiteDatabase sqLiteDatabase) {
        this.sqLiteDatabase = sqLiteDatabase;
    }

    public SQLiteDatabase getSqLiteDatabase() {
        return sqLiteDatabase;
    }

    /**
     * 具体执行升级是方法
     */
    public abstract void excute();
    /**
     * 异常处理
     * @param e
     */
    public void onError(Exception e) {

    };

    /**
     * 升级入口
     */
    @Override
    public void upgrade() {
        DBUpgrade.IS_ON_UPGRADE = true;
        // Runs inside the helper's onUpgrade, whose transaction and database it uses.
        new Runnable() {

            // The Runnable is run directly, so all of this happens synchronously on the calling
            // thread.
            @Override
            public void run() {
                try {
                    excute();
                } catch (SQLException e) {
                    onError(e);
                    e.printStackTrace();
                    e.getMessage();
                } catch (Exception e) {
                    onError(e);
                    e.printStackTrace();
                }
                // Reached even after a failure, since both catch blocks absorb the exception;
                // subscribers find the flag already cleared when the event arrives.
                DBUpgrade.IS_ON_UPGRADE = false;

                EventBus.getDefault().post(VersionUpgrade.this);
            }
        }.run();
    }

}
