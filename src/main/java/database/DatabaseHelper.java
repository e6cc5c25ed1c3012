package database;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.fenvetix.shoudanmax.App;

/**
 * The receipt database: table t_tc keeps the TC checks that could not be sent, one row per check
 * (userName, tc_content), until they are sent later.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    public final SQLiteDatabase db;

    public DatabaseHelper() {
        super(App.instance, "receipt.db", null, 1);
        db = getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS t_tc (_id INTEGER PRIMARY KEY AUTOINCREMENT, userName TEXT, tc_content TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
    }
}
