package dao;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.fenvetix.shoudanmax.App;

/**
 * Base of the data access objects: opens the app database once and hands it to subclasses as db;
 * each DAO creates its own tables.
 */
public class BaseDao {
    private static final String DB_NAME = "fenvetix_max.db";
    private static final int DB_VERSION = 9;
    private static SQLiteOpenHelper helper;
    protected SQLiteDatabase db;

    public BaseDao() {
        synchronized (BaseDao.class) {
            if (helper == null) {
                helper = new SQLiteOpenHelper(App.instance, DB_NAME, null, DB_VERSION) {
                    @Override
                    public void onCreate(SQLiteDatabase sqLiteDatabase) {
                    }

                    @Override
                    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
                    }
                };
            }
        }
        db = helper.getWritableDatabase();
    }
}
