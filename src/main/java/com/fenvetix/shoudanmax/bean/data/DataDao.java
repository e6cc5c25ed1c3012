/*
 * Stores per-user JSON in two SQLite tables keyed by userId, one for login data with an isLogin
 * flag and one with four columns for merchant, config, authentication and small-speaker JSON.
 * Every save encrypts the JSON with an AES key built from the device IMEI, updates or inserts the
 * row of the current userId, then tells the matching *_Max singleton to reload, which reads the
 * row back through the getters here. The userId and loginName fields are shared state that every
 * query and write uses as its key, so isHasLoginUser or saveMerchantInfoFromJson must set them
 * first; until then rows are read and written under an empty userId.
 */
package com.fenvetix.shoudanmax.bean.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fenvetix.library.encryption.AESUtils;
import com.fenvetix.library.util.DeviceUtil;
import com.fenvetix.shoudanmax.App;

import dao.BaseDao;

public class DataDao extends BaseDao {
    /**
     * Lazily created single instance; its constructor creates the tables.
     */
    public static DataDao instance = null;
    public static final String KEY_IS_LOGIN = "isLogin";
    public static final String LOGIN_MOBILE = "mobile";
    public static final String LOGIN_NAME = "loginname";
    /**
     * This text is the actual column name in the merchant table, so it must match the create
     * statement as written.
     */
    public static final String SMALL_SPEAKERS = "samll_speakers";
    public static final String TABL_EMERCHANT_INFO_NAME_MAX = "user_merchant_info_max";
    public static final String TABL_LOGIN_INFO_NAME_MAX = "user_login_info_max";
    public static final String USER_ID = "userId";
    public static final String MERCHANT_INFO_MAX = "merchant_info_max";
    public static final String CONFIG_INFO_MAX = "config_info_max";
    public static final String AUTH_INFO_MAX = "auth_info_max";
    public static final String LOGIN_INFO_MAX = "login_info_max";
    private String loginName = "";
    /**
     * Key for every lookup and write in both tables; set by isHasLoginUser and
     * saveMerchantInfoFromJson and cleared by setAllUserLoginFalse.
     */
    private String userId = "";
    /**
     * One row per user, with each JSON column holding encrypted text that is filled in separately
     * by its own save method.
     */
    private final String sql_table_merchant_info = "create table if not exists user_merchant_info_max(userId text primary key,merchant_info_max text,config_info_max text,loginname text,samll_speakers text,auth_info_max text)";
    private final String sql_table_login_info = "create table if not exists user_login_info_max(userId text primary key,login_info_max text,loginname text,isLogin text)";

    public static DataDao getInstance() {
        if (instance == null) {
            instance = new DataDao();
        }
        return instance;
    }

    public DataDao() {
        // Runs "create table if not exists" on each construction, so existing rows survive; the
        // inherited db must already be open.
        createTable();
    }

    private void createTable() {
        db.execSQL("create table if not exists user_merchant_info_max(userId text primary key,merchant_info_max text,config_info_max text,loginname text,samll_speakers text,auth_info_max text)");
        db.execSQL("create table if not exists user_login_info_max(userId text primary key,login_info_max text,loginname text,isLogin text)");
    }

    public JSONObject getLoginInfo() {
        JSONObject jsonObject = null;
        // Reads the current user's row; the result is null when there is no row, the column is
        // empty, or decrypting or parsing throws (caught below).
        Cursor cursor = db.query(TABL_LOGIN_INFO_NAME_MAX, null, "userId = ?", new String[]{this.userId}, null, null, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    String strDecrypt = decrypt(getCursorByKey(cursor, LOGIN_INFO_MAX));
                    // An empty decrypted string, from a null or empty column, gives null rather
                    // than an empty object.
                    jsonObject = strDecrypt.length() > 0 ? JSON.parseObject(strDecrypt) : null;
                }
            } catch (Exception e) {
                e.toString();
            } catch (Throwable th) {
                cursor.close();
                throw th;
            }
        }
        cursor.close();
        return jsonObject;
    }

    public boolean isHasLoginUser() {
        boolean z = false;
        // Takes the first row whose isLogin is "1"; the query has no ORDER BY, so with several
        // such rows which one wins is not fixed.
        Cursor cursor = db.query(TABL_LOGIN_INFO_NAME_MAX, null, "isLogin = ?", new String[]{"1"}, null, null, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    String cursorByKey = getCursorByKey(cursor, LOGIN_NAME);
                    // Puts the found user into DataUtils and into this object, so later reads and
                    // writes target that row.
                    DataUtils.setLoginName(cursorByKey);
                    this.loginName = cursorByKey;
                    this.userId = getCursorByKey(cursor, USER_ID);
                    z = true;
                }
            } catch (Exception e) {
                e.toString();
            }
        }
        cursor.close();
        return z;
    }

    public void saveLoginInfoFromJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put(LOGIN_NAME, this.loginName);
            contentValues.put(USER_ID, this.userId);
            contentValues.put(LOGIN_INFO_MAX, encrypt(jsonObject.toString()));
            // Update when the user already has a row, insert otherwise; with an empty userId this
            // writes a row keyed by "".
            if (isExistUser(this.userId, TABL_LOGIN_INFO_NAME_MAX)) {
                db.update(TABL_LOGIN_INFO_NAME_MAX, contentValues, "userId = ?", new String[]{this.userId});
            } else {
                db.insert(TABL_LOGIN_INFO_NAME_MAX, null, contentValues);
            }
            // Reloads the singleton so its in-memory copy matches what was just stored.
            LoginInfo_Max.getInstance().updateLoginInfo();
        } catch (Exception e) {
            e.toString();
        }
    }

    public synchronized void updateUserLoginSateTrue() {
        String str = "UPDATE user_login_info_max SET isLogin = 1 where userId=?";
        // The column has text affinity, so SQLite stores the integer 1 as '1', which is what
        // isHasLoginUser matches.
        db.execSQL(str, new Object[]{this.userId});
    }

    public synchronized void setAllUserLoginFalse() {
        try {
            // Affects every row, not only the current user, turning each '1' in isLogin into '0'.
            String str = "UPDATE user_login_info_max SET isLogin = REPLACE(isLogin,'1','0')";
            db.execSQL(str);
            // Overwrites stored JSON with "{}" so each reload yields empty objects;
            // saveMerchantInfoFromJson reloads userId from DataUtils, so the config save that
            // follows uses that id. The small-speaker column is left as it is.
            saveLoginInfoFromJson(JSON.parseObject("{}"));
            saveAuthInfoFromJson(JSON.parseObject("{}"));
            saveMerchantInfoFromJson(JSON.parseObject("{}"));
            saveConfigInfoFromJson(JSON.parseObject("{}"));
            // Cleared only after the saves, since they use userId as their row key.
            this.userId = "";
            this.loginName = "";
        } catch (Exception e) {
            e.toString();
        }
    }

    public JSONObject getMerchantInfo() {
        JSONObject jsonObject = null;
        Cursor cursor = null;
        try {
            try {
                cursor = db.query(TABL_EMERCHANT_INFO_NAME_MAX, null, "userId = ?", new String[]{this.userId}, null, null, null);
                // The cursor is closed on every path: match, no match, exception, and any
                // Throwable rethrown from the outer block.
                if (cursor != null && cursor.moveToFirst()) {
                    String strDecrypt = decrypt(getCursorByKey(cursor, MERCHANT_INFO_MAX));
                    jsonObject = strDecrypt.length() > 0 ? JSON.parseObject(strDecrypt) : null;
                    if (cursor != null) {
                        try {
                            cursor.close();
                        } catch (Exception e) {
                            e.getMessage();
                        }
                    }
                } else if (cursor != null) {
                    try {
                        cursor.close();
                    } catch (Exception e2) {
                        e2.getMessage();
                    }
                }
            } catch (Exception e3) {
                e3.toString();
                if (cursor != null) {
                    try {
                        cursor.close();
                    } catch (Exception e4) {
                        e4.getMessage();
                    }
                }
            }
            return jsonObject;
        } catch (Throwable th) {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e5) {
                    e5.getMessage();
                }
            }
            throw th;
        }
    }

    public void saveMerchantInfoFromJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        try {
            // The only save that takes userId from DataUtils, so it can move later reads and
            // writes to another row.
            this.userId = DataUtils.getInstance().getUserId();
            ContentValues contentValues = new ContentValues();
            contentValues.put(LOGIN_NAME, this.loginName);
            contentValues.put(USER_ID, this.userId);
            contentValues.put(MERCHANT_INFO_MAX, encrypt(jsonObject.toString()));
            if (isExistUser(this.userId, TABL_EMERCHANT_INFO_NAME_MAX)) {
                db.update(TABL_EMERCHANT_INFO_NAME_MAX, contentValues, "userId = ?", new String[]{this.userId});
            } else {
                db.insert(TABL_EMERCHANT_INFO_NAME_MAX, null, contentValues);
            }
            MerchantInfo_Max.getInstance().updateMerchantInfo();
        } catch (Exception e) {
            e.toString();
        }
    }

    public JSONObject getConfigInfo() {
        JSONObject jsonObject = null;
        Cursor cursor = db.query(TABL_EMERCHANT_INFO_NAME_MAX, null, "userId = ?", new String[]{this.userId}, null, null, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    // Config, auth and small-speaker JSON share the merchant table row, each in
                    // its own column.
                    String strDecrypt = decrypt(getCursorByKey(cursor, CONFIG_INFO_MAX));
                    jsonObject = strDecrypt.length() > 0 ? JSON.parseObject(strDecrypt) : null;
                }
            } catch (Exception e) {
                e.toString();
            } catch (Throwable th) {
                cursor.close();
                throw th;
            }
        }
        cursor.close();
        return jsonObject;
    }

    public void saveConfigInfoFromJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put(LOGIN_NAME, this.loginName);
            contentValues.put(USER_ID, this.userId);
            contentValues.put(CONFIG_INFO_MAX, encrypt(jsonObject.toString()));
            if (isExistUser(this.userId, TABL_EMERCHANT_INFO_NAME_MAX)) {
                db.update(TABL_EMERCHANT_INFO_NAME_MAX, contentValues, "userId = ?", new String[]{this.userId});
            } else {
                db.insert(TABL_EMERCHANT_INFO_NAME_MAX, null, contentValues);
            }
            // Triggers ConfigInfo_Max to read this row back and rebuild its BusinessConfig.
            ConfigInfo_Max.getInstance().updateConfigInfo();
        } catch (Exception e) {
            e.toString();
        }
    }

    public JSONObject getSmallSpeakers() {
        JSONObject jsonObject = null;
        Cursor cursor = db.query(TABL_EMERCHANT_INFO_NAME_MAX, null, "userId = ?", new String[]{this.userId}, null, null, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    // Unlike the other getters there is no length check here; a parse failure is
                    // caught and null is returned.
                    jsonObject = JSON.parseObject(decrypt(getCursorByKey(cursor, SMALL_SPEAKERS)));
                }
            } catch (Exception e) {
                e.toString();
            } catch (Throwable th) {
                cursor.close();
                throw th;
            }
        }
        cursor.close();
        return jsonObject;
    }

    public void saveSmallSpeakersFromJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put(LOGIN_NAME, this.loginName);
            contentValues.put(USER_ID, this.userId);
            contentValues.put(SMALL_SPEAKERS, encrypt(jsonObject.toString()));
            if (isExistUser(this.userId, TABL_EMERCHANT_INFO_NAME_MAX)) {
                db.update(TABL_EMERCHANT_INFO_NAME_MAX, contentValues, "userId = ?", new String[]{this.userId});
            } else {
                db.insert(TABL_EMERCHANT_INFO_NAME_MAX, null, contentValues);
            }
            // SmallSpeakers_Max refreshes through a method named updateConfigInfo, as the other
            // holder does.
            SmallSpeakers_Max.getInstance().updateConfigInfo();
        } catch (Exception e) {
            e.toString();
        }
    }

    private String encrypt(String str) throws Exception {
        // Null or empty input is stored as "", and decrypt maps "" back to "", so the getters then
        // return null.
        return TextUtils.isEmpty(str) ? "" : AESUtils.encrypt(str, getImeiAesKey());
    }

    public static String decrypt(String str) throws Exception {
        return TextUtils.isEmpty(str) ? "" : new String(AESUtils.decrypt(str, getImeiAesKey()));
    }

    // AES key derived from the device IMEI, padded to 16 characters
    private static String getImeiAesKey() {
        // The key is tied to the device IMEI, so stored text only decrypts while the same IMEI is
        // read; otherwise decrypt throws and the getters return null.
        String imei = DeviceUtil.getIMEI(App.instance);
        if (TextUtils.isEmpty(imei)) {
            return "REPLACE_WITH_KEY";
        }
        String str = "!@#$%^&*" + imei + "asdfghjkl";
        // Example: a 15-digit IMEI gives an 8+15+9 = 32-character string whose first 16 characters
        // are the 8 symbols plus the first 8 IMEI digits; an IMEI of 16 or more characters
        // supplies all 16 itself.
        return imei.length() >= 16 ? imei.substring(0, 16) : str.substring(0, 16);
    }

    public String getLoginName() {
        return this.loginName;
    }

    public void setLoginName(String str) {
        this.loginName = str;
    }

    private synchronized boolean isExistUser(String str, String str2) {
        Cursor cursorQuery;
        // Only the userId column is fetched; any row count above zero means the caller updates
        // instead of inserting.
        cursorQuery = db.query(str2, new String[]{USER_ID}, "userId = ?", new String[]{str}, null, null, null);
        boolean z = cursorQuery.getCount() > 0;
        cursorQuery.close();
        return z;
    }

    private String getCursorByKey(Cursor cursor, String str) {
        // Reads the named column of the current cursor row as a string; a null column value comes
        // back null and decrypt turns it into "".
        return cursor.getString(cursor.getColumnIndex(str));
    }

    public void updateDataIfHasLoginUser() {
        // isHasLoginUser sets userId first, so the five reloads that follow all read that user's
        // rows; with no logged-in row nothing is reloaded.
        if (isHasLoginUser()) {
            MerchantInfo_Max.getInstance().updateMerchantInfo();
            LoginInfo_Max.getInstance().updateLoginInfo();
            AuthInfo_Max.getInstance().updateAuthInfo();
            ConfigInfo_Max.getInstance().updateConfigInfo();
            SmallSpeakers_Max.getInstance().updateConfigInfo();
        }
    }

    public JSONObject getAuthInfo() {
        JSONObject jsonObject = null;
        Cursor cursor = db.query(TABL_EMERCHANT_INFO_NAME_MAX, null, "userId = ?", new String[]{this.userId}, null, null, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    String strDecrypt = decrypt(getCursorByKey(cursor, AUTH_INFO_MAX));
                    // A stored "{}" decrypts to non-empty text and parses to an empty object, not
                    // null.
                    jsonObject = strDecrypt.length() > 0 ? JSON.parseObject(strDecrypt) : null;
                }
            } catch (Exception e) {
                e.toString();
            } catch (Throwable th) {
                cursor.close();
                throw th;
            }
        }
        cursor.close();
        return jsonObject;
    }

    public void saveAuthInfoFromJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put(LOGIN_NAME, this.loginName);
            contentValues.put(USER_ID, this.userId);
            contentValues.put(AUTH_INFO_MAX, encrypt(jsonObject.toString()));
            if (isExistUser(this.userId, TABL_EMERCHANT_INFO_NAME_MAX)) {
                db.update(TABL_EMERCHANT_INFO_NAME_MAX, contentValues, "userId = ?", new String[]{this.userId});
            } else {
                db.insert(TABL_EMERCHANT_INFO_NAME_MAX, null, contentValues);
            }
            // Reloads AuthInfo_Max from the row just written, so its isBiopsy reflects this save.
            AuthInfo_Max.getInstance().updateAuthInfo();
        } catch (Exception e) {
            e.toString();
        }
    }
}
