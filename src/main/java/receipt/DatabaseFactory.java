package receipt;

import database.DatabaseHelper;

/**
 * Opens the receipt database.
 */
public class DatabaseFactory {
    public static DatabaseHelper create() {
        return new DatabaseHelper();
    }
}
