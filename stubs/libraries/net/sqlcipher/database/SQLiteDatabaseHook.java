/*
 * Stand-in for net.sqlcipher.database.SQLiteDatabaseHook of SQLCipher for Android, whose native
 * library does not load on the JVM. SQLiteOpenHelper calls it on every open, as SQLCipher does
 * around keying the database.
 */
package net.sqlcipher.database;

public interface SQLiteDatabaseHook {
    void preKey(SQLiteDatabase database);

    void postKey(SQLiteDatabase database);
}
