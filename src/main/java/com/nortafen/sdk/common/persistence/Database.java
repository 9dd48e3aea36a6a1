package com.nortafen.sdk.common.persistence;

import android.content.ContentValues;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.nortafen.sdk.residential.persistence.PermissionType;
import com.nortafen.sdk.support.logging.UnikeyLogTags;
import com.nortafen.sdk.support.logging.Unilog;
import com.nortafen.sdk.support.util.Assert;

import java.util.Set;
import java.util.TreeSet;

import javax.inject.Inject;

import net.sqlcipher.Cursor;
import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteQueryBuilder;

/**
 * <h1>Encapsulates access to the sqlCipher database. This is the main class that communicates with
 * <p/>
 * the database being encrypted.</h1>
 */
public class Database {
  /**
   * The on-disk file name. The static safeDelete and initialize must both use this same name, or a
   * delete would miss the encrypted file.
   */
  private static final String DATABASE_NAME = "kevo";
  /* package */ SQLiteDatabase getRawDatabase() { return database; }


  /**
   * Deletes the file without needing an open instance. This means it works even when no password
   * is available.
   */
  public static void safeDelete(@NonNull final Context context) {
    // This is the completely static version of database.delete
    new UniKeySQLiteOpenHelper(context, DATABASE_NAME).deleteDatabase();
  }

  /**
   * Does nothing when the database is not open. The handle is closed and cleared before the file
   * is removed, so later calls see a closed database.
   */
  public void delete() {
    if (database != null) {
      database.close();
      database = null;
      safeDelete(this.context);
    }
  }


  private SQLiteDatabase database;


  private final Context context;


  private final PasswordProvider passwordProvider;


  @Inject
  Database(
      final Context context,
      final PasswordProvider passwordProvider
  ) {
    this.context = context;
    this.passwordProvider = passwordProvider;
  }

  /**
   * Opens the database.
   * @return false if opening database failed.
   */
  public boolean initialize() {
    // Calling this again is harmless. An open handle is reused, and the password is not asked for
    // a second time.
    if (this.database != null) {
      return true;
    }
    Unilog.i(UnikeyLogTags.DATA_STATE, "Attempting to get account...");
    String secureKey = passwordProvider.getPassword();
    // Without a password the encrypted file cannot be opened. The method returns false and leaves
    // the database null.
    if (secureKey == null) {
      Unilog.w(UnikeyLogTags.DATA_STATE, "No account available");
      return false;
    }

    // The native SQLCipher libraries must be loaded before any database is opened.
    SQLiteDatabase.loadLibs(this.context);
    final UniKeySQLiteOpenHelper sqLiteOpenHelper = new UniKeySQLiteOpenHelper(this.context, Database.DATABASE_NAME);
    try {
      this.database = sqLiteOpenHelper.getWritableDatabase(secureKey);
      return true;
    } catch (Exception e) { //If something went wrong when opening the file try to re-create it
      Unilog.wtf(UnikeyLogTags.DATA_FAILURE, e, "Cannot getWritableDatabase with secureKey");
      Assert.never(e);
      // On the second try the existing file is deleted and a new one is made. All stored data is
      // lost, but the SDK keeps working.
      try {
        sqLiteOpenHelper.deleteDatabase();
        this.database = sqLiteOpenHelper.getWritableDatabase(secureKey);
        return true;
      } catch (Exception e2) { //Re-creating the database failed as well
        Unilog.wtf(UnikeyLogTags.DATA_FAILURE, e2, "Unable to open database: ");
        return false;
      }
    }
  }

  /**
   * Executes a query. (Passthrough to the underlying implementation.)
   *
   * @return the cursor, or null if the database is not open or the query failed
   */
  @Nullable
  public Cursor query(
      @NonNull final String table,
      @Nullable final String[] columns,
      @Nullable final String selection
  ) {
    // Returns null when the database is closed or the query throws. Callers must check for null
    // and close any cursor they get.
    if (this.database != null) {
      final SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
      qb.setTables(table);

      try {
        return qb.query(
            this.database,
            columns,
            selection,
            null,
            null,
            null,
            null
        );

      } catch (Exception e) {
        Unilog.wtf(UnikeyLogTags.DATA_FAILURE, e, "cannot query: ");
      }
    }

    return null;
  }

  /**
   * Executes an update. (Passthrough to the underlying implementation.)
   *
   * @return the number of rows affected, or -1 on failure
   */
  public long update(
      @NonNull final String table,
      @NonNull final ContentValues contentValues,
      @NonNull final String whereClause
  ) {
    // Reads the field into a local once, so a delete() running at the same time cannot null it
    // between the check and the use.
    final SQLiteDatabase databse = this.database;
    if (databse != null) {
      try {
        return databse.update(table, contentValues, whereClause, null);

      } catch (Exception e) {
        Unilog.wtf(UnikeyLogTags.DATA_FAILURE, e, "cannot update: ");
      }
    } else {
      Unilog.wtf(UnikeyLogTags.DATA_FAILURE, "update: The database is null!!");
      Assert.never();
    }

    return -1l;
  }

  /**
   * Executes a delete.
   *
   * @return the number of rows affected, or -1 on failure
   */
  public long delete(@NonNull String table, String whereClause) {
    SQLiteDatabase database = this.database;
    if (database != null) {
      try {
        return database.delete(table, whereClause, null);
      }catch (Exception e) {
        Unilog.wtf(UnikeyLogTags.DATA_FAILURE, e, "cannot delete: ");
      }
    }else {
      Unilog.wtf(UnikeyLogTags.DATA_FAILURE, "delete: The database is null!!");
      Assert.never();
    }
    return -1L;
  }

  /**
   * Executes an insert.
   *
   * @return the row id of the new row, or -1 on failure
   */
  public long insert(
          @NonNull final String table,
          @Nullable final ContentValues values
  ) {
    final SQLiteDatabase database = this.database;
    if (database != null) {
      // A row that breaks a constraint returns -1 instead of replacing the existing row.
      try {
        //No nullColumnHack column; a conflicting insert fails
        return database.insertWithOnConflict(table, "", values, SQLiteDatabase.CONFLICT_FAIL);
      }catch (Exception e) {
        Unilog.wtf(UnikeyLogTags.DATA_FAILURE, e, "insertion failed: ");
      }
    }else {
      Unilog.wtf(UnikeyLogTags.DATA_FAILURE, "insert: The database is null!!");
      Assert.never();
    }
    return -1L;
  }

  /**
   * Walks the permissions table looking for keys that are expired. If it finds any, it deletes
   * them.
   */
  public void flushExpiredKeys() {
    // Deletes by id one row at a time. Each failure is logged, and the loop goes on to the next
    // key.
    for (final String keyId : fetchExpiredKeys()) {

      delete(
          "permissions",
          "_id='" + keyId + "'"
      );
    }
  }

  /**
   * Walks the permissions table and collects the ids of keys that are expired.
   */
  @NonNull
  private Set<String> fetchExpiredKeys() {
    // Using a set means each id is deleted only once, even if it appears more than once.
    final Set<String> expiredKeys = new TreeSet<>();

    final String columns[] = new String[]{
        "_id",
        "validTo"
    };
    final Cursor permissionData = query("permissions", columns, null);
    if (permissionData == null) {
      return expiredKeys;
    }

    // Walk the permissions and collect the expired ones
    if (permissionData.getCount() > 0) {
      permissionData.moveToFirst();
      while (!permissionData.isAfterLast()) {

        // A negative number of seconds left means the key's validTo is already in the past.
        if (PermissionType.getSecondsRemaining(
            permissionData.getString(
                permissionData.getColumnIndex(columns[1])
            )
        ) < 0) {

          expiredKeys.add(
              permissionData.getString(
                  permissionData.getColumnIndex(columns[0])
              )
          );
        }
        permissionData.moveToNext();
      }
    }
    // This only runs on the normal path. If reading a row throws, the cursor stays open.
    permissionData.close();

    return expiredKeys;
  }
}
