/*
 * Stand-in for net.sqlcipher.Cursor of SQLCipher for Android (net.zetetic:android-database-sqlcipher),
 * whose native library does not load on the JVM. As in SQLCipher, it is Android's Cursor; the
 * cursors come from Android's own SQLite, which Robolectric runs.
 */
package net.sqlcipher;

public interface Cursor extends android.database.Cursor {
}
