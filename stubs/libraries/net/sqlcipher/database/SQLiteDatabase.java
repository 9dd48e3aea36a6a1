/*
 * Stand-in for net.sqlcipher.database.SQLiteDatabase of SQLCipher for Android, whose native
 * library does not load on the JVM. It runs over Android's own android.database.sqlite database
 * (which Robolectric runs): the file is not encrypted. Only the members the project calls.
 */
package net.sqlcipher.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.CursorWrapper;
import android.database.MatrixCursor;

import net.sqlcipher.Cursor;

public class SQLiteDatabase {
    public static final int CONFLICT_FAIL = android.database.sqlite.SQLiteDatabase.CONFLICT_FAIL;

    final android.database.sqlite.SQLiteDatabase database;

    SQLiteDatabase(android.database.sqlite.SQLiteDatabase database) {
        this.database = database;
    }

    /**
     * SQLCipher loads its native libraries here; Android's SQLite needs none.
     */
    public static void loadLibs(Context context) {
    }

    /**
     * SQLCipher's own pragmas are answered here, as Android's SQLite ignores them: cipher_migrate
     * reports 0, success, because a database that is never encrypted has nothing to migrate.
     */
    public Cursor rawQuery(String sql, String[] selectionArgs) {
        // Only this exact text, case and outer spaces aside, is answered; with a trailing
        // semicolon Android's SQLite gives no row, unlike SQLCipher.
        if (sql.trim().equalsIgnoreCase("PRAGMA cipher_migrate")) {
            MatrixCursor result = new MatrixCursor(new String[]{"cipher_migrate"});
            result.addRow(new Object[]{"0"});
            return wrap(result);
        }
        return wrap(database.rawQuery(sql, selectionArgs));
    }

    public void execSQL(String sql) {
        database.execSQL(sql);
    }

    public int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
        return database.update(table, values, whereClause, whereArgs);
    }

    public int delete(String table, String whereClause, String[] whereArgs) {
        return database.delete(table, whereClause, whereArgs);
    }

    public long insertWithOnConflict(String table, String nullColumnHack, ContentValues initialValues,
                                     int conflictAlgorithm) {
        return database.insertWithOnConflict(table, nullColumnHack, initialValues, conflictAlgorithm);
    }

    public void close() {
        database.close();
    }

    static Cursor wrap(android.database.Cursor cursor) {
        return cursor == null ? null : new SQLCipherCursor(cursor);
    }

    private static class SQLCipherCursor extends CursorWrapper implements Cursor {
        SQLCipherCursor(android.database.Cursor cursor) {
            super(cursor);
        }
    }
}
