/*
 * Migrates the user tables from version 8 to 9. Both tables lose mobile as their key, keep its
 * value as loginname and gain a userId primary key. userId is then filled from the userId in each
 * user's decrypted merchant_info_max JSON. excute runs the table rebuild first because the second
 * step reads and matches on the new loginname column. An exception from any rebuild statement
 * leaves excute, so later statements and the userId step do not run.
 */
package com.fenvetix.library.dbUpgrade;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fenvetix.library.util.StringUtil;
import com.fenvetix.shoudanmax.bean.data.DataDao;

import java.util.ArrayList;

import net.sqlcipher.database.SQLiteDatabase;

/**
 *数据库 版本升级
 */
public class Version8To9 extends VersionUpgrade {
    public Version8To9(SQLiteDatabase sqLiteDatabase) {
        super(sqLiteDatabase);
    }

    /**
     * SQLite cannot change a table's primary key in place, so each table is copied to a temporary
     * backup, dropped, recreated with the new columns and refilled, with mobile copied into
     * loginname.
     */
    private void alterTable() {
        String sql = "CREATE TEMPORARY TABLE user_merchant_info_max_backup(mobile text primary key,merchant_info_max text,config_info_max text,samll_speakers text,auth_info_max text)";
        getSqLiteDatabase().execSQL(sql);

        sql = "INSERT INTO user_merchant_info_max_backup(mobile,merchant_info_max,config_info_max,samll_speakers,auth_info_max) SELECT mobile,merchant_info_max,config_info_max,samll_speakers,auth_info_max FROM user_merchant_info_max";
        getSqLiteDatabase().execSQL(sql);

        sql = "DROP TABLE user_merchant_info_max";
        getSqLiteDatabase().execSQL(sql);

        // The copy below does not supply userId, so each row starts with userId NULL; SQLite
        // allows NULL in a non-integer primary key, so many such rows can coexist.
        sql = "CREATE TABLE user_merchant_info_max(userId text primary key,merchant_info_max text,config_info_max text,loginname text,samll_speakers text,auth_info_max text)";
        getSqLiteDatabase().execSQL(sql);

        sql = "INSERT INTO user_merchant_info_max(loginname,merchant_info_max,config_info_max,samll_speakers,auth_info_max) SELECT mobile AS loginname,merchant_info_max,config_info_max,samll_speakers,auth_info_max FROM user_merchant_info_max_backup";
        getSqLiteDatabase().execSQL(sql);

        sql = "DROP TABLE user_merchant_info_max_backup";
        getSqLiteDatabase().execSQL(sql);


        sql = "CREATE TEMPORARY TABLE user_login_info_max_backup(mobile text primary key,login_info_max text,isLogin text)";
        getSqLiteDatabase().execSQL(sql);

        sql = "INSERT INTO user_login_info_max_backup(mobile,login_info_max,isLogin) SELECT mobile,login_info_max,isLogin FROM user_login_info_max";
        getSqLiteDatabase().execSQL(sql);

        sql = "DROP TABLE user_login_info_max";
        getSqLiteDatabase().execSQL(sql);

        sql = "CREATE TABLE user_login_info_max(userId text primary key,login_info_max text,loginname text,isLogin text)";
        getSqLiteDatabase().execSQL(sql);

        sql = "INSERT INTO user_login_info_max(loginname,login_info_max,isLogin) SELECT mobile AS loginname,login_info_max,isLogin FROM user_login_info_max_backup";
        getSqLiteDatabase().execSQL(sql);

        sql = "DROP TABLE user_login_info_max_backup";
        getSqLiteDatabase().execSQL(sql);
    }

    /**
     * 保存userId的本地数据
     */
    private void saveAllUserIdsFromLoginInFor() {
        Cursor cursor = null;
        try {
            cursor = getSqLiteDatabase().query("user_merchant_info_max", null, null, null, null, null, null);
            if (null != cursor && cursor.getCount() > 0) {
                cursor.moveToFirst();
                ArrayList<JSONObject> list = new ArrayList<JSONObject>();
                // moveToFirst plus one moveToNext per pass visits each row exactly once over the
                // getCount passes.
                for (int i = 0; i < cursor.getCount(); i++) {
                    // A record that can't be read keeps no userId; the others still get theirs.
                    try {
                        String merchant_info_max = DataDao.decrypt(cursor.getString(cursor.getColumnIndex("merchant_info_max")));
                        String loginname = cursor.getString(cursor.getColumnIndex("loginname"));
                        // Rows whose decrypted merchant_info_max is empty are skipped and keep
                        // userId NULL.
                        if (!TextUtils.isEmpty(merchant_info_max)) {
                            JSONObject json = JSON.parseObject(merchant_info_max);
                            JSONObject json2 = new JSONObject();
                            json2.put("loginname", loginname);
                            json2.put("userId", json.getString("userId"));
                            list.add(json2);
                        }
                    } catch (Exception e) {
                        onError(e);
                    }
                    cursor.moveToNext();
                }

                // Updates run only after the cursor pass. Each one matches on the old loginname
                // and writes userId together with the loginname rewritten by
                // StringUtil.formatPhoneN3S4N4, so every row sharing that loginname in either
                // table gets the same values.
                for (JSONObject json : list) {
                    ContentValues value = new ContentValues();
                    value.put("userId", json.getString("userId"));
                    value.put("loginname", StringUtil.formatPhoneN3S4N4(json.getString("loginname")));
                    getSqLiteDatabase().update("user_login_info_max", value, "loginname = ? ",
                            new String[]{json.getString("loginname")});
                    getSqLiteDatabase().update("user_merchant_info_max", value, "loginname = ? ",
                            new String[]{json.getString("loginname")});
                }
            }

        } catch (Exception e) {
            // A failed query or update ends the userId step, and rows not yet updated keep userId
            // NULL; the finally block still closes the cursor.
            e.printStackTrace();
            onError(e);
        } finally {
            if (cursor != null)
                cursor.close();
        }

    }

    @Override
    public void excute() {
        alterTable();
        // 保存userId
        saveAllUserIdsFromLoginInFor();
    }

    /**
     * Discards the error, so a failed row leaves no trace, and a failed pass leaves only the stack
     * trace printed above.
     */
    @Override
    public void onError(Exception e) {
    }
}
