/*
 * Stand-in for net.sqlcipher.database.SQLiteQueryBuilder of SQLCipher for Android, whose native
 * library does not load on the JVM. It builds and runs the query with Android's own
 * android.database.sqlite.SQLiteQueryBuilder (which Robolectric runs). Only the members the
 * project calls.
 */
package net.sqlcipher.database;

import net.sqlcipher.Cursor;

public class SQLiteQueryBuilder {
    private final android.database.sqlite.SQLiteQueryBuilder builder =
            new android.database.sqlite.SQLiteQueryBuilder();

    public void setTables(String inTables) {
        builder.setTables(inTables);
    }

    public Cursor query(SQLiteDatabase db, String[] projectionIn, String selection,
                        String[] selectionArgs, String groupBy, String having, String sortOrder) {
        return SQLiteDatabase.wrap(builder.query(db.database, projectionIn, selection, selectionArgs,
                groupBy, having, sortOrder));
    }
}
