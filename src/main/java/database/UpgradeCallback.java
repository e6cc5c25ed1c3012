package database;

import net.sqlcipher.database.SQLiteDatabase;

/**
 * Migrates the app database between schema versions.
 */
public interface UpgradeCallback {
    void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion);
}
