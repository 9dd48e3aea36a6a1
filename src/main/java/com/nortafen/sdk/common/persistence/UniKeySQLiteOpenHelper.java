/*
 * Opens an SQLCipher-encrypted database and keeps its schema at version 16. On first open,
 * onCreate builds all eight tables in their latest shape. On older files, onUpgrade applies each
 * schema step above the stored version in ascending order: it adds columns, re-creates tables, or
 * rebuilds tables through dropColumns, which copies the kept columns into a fresh table. After the
 * key is applied, the hook runs SQLCipher's cipher_migrate and stops the open if it does not
 * report success. deleteDatabase removes the database file found through the stored application
 * context and name.
 */
package com.nortafen.sdk.common.persistence;

import android.content.Context;
import android.database.Cursor;

import com.nortafen.sdk.residential.network.legacy.NetworkService;
import com.nortafen.sdk.support.logging.UnikeyLogTags;
import com.nortafen.sdk.support.logging.Unilog;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteDatabaseHook;
import net.sqlcipher.database.SQLiteOpenHelper;

class UniKeySQLiteOpenHelper extends SQLiteOpenHelper {
    /**
     * Database name given to the constructor; deleteDatabase resolves the file path from it.
     */
    private String mName;
    /**
     * Holds the application context taken in the constructor, used to find the database path and
     * passed to NetworkService.clear during upgrades.
     */
    Context mContext;
    /**
     * Must be incremented each time a table is modified.
     */
    private static final int DATABASE_VERSION = 16;

    UniKeySQLiteOpenHelper(Context context, String dbName) {
        // The hook runs around the keying of each opened database; only postKey does any work.
        super(context, dbName, null, DATABASE_VERSION, new SQLiteDatabaseHook() {
            @Override
            public void preKey(SQLiteDatabase database) {}

            @Override
            public void postKey(SQLiteDatabase database) {
                Cursor cursor = database.rawQuery("PRAGMA cipher_migrate", null);
                cursor.moveToFirst();
                if (!cursor.getString(0).equals("0")) {
                    throw new IllegalStateException("3.x to 4.x sqlcipher migration failed");
                }
                cursor.close();
            }
        });
        mContext = context.getApplicationContext();
        mName = dbName;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // A null database is ignored instead of failing.
        if (db == null) {
            return;
        }
        // Every statement uses IF NOT EXISTS, so on a database that already has some of these
        // tables only the missing ones are added.
        try {
            db.execSQL("CREATE TABLE IF NOT EXISTS Certificates (PrivateKey TEXT, PrivateSigningKey TEXT, PublicSigningKey TEXT, SignedPublicCertificate TEXT, UUID TEXT, DeviceName TEXT, Expiry TEXT, DeviceType TEXT)");
            db.execSQL("CREATE TABLE IF NOT EXISTS Locks (_id TEXT NOT NULL PRIMARY KEY, name TEXT, description TEXT, LockSharedSecret TEXT, activePermissions NUMERIC, pendingPermissions NUMERIC, rejectedPermissions NUMERIC, revokedPermissions NUMERIC, HardwareCertificate TEXT, brand TEXT, firmwareVersion TEXT, upgradeVersion TEXT, Latitude TEXT, Longitude TEXT, Timezone TEXT, upgradeStatus TEXT, NinePlusOne TEXT DEFAULT 'NO', availableKeyCount TEXT DEFAULT '0', totalKeyCount TEXT DEFAULT '0', maxKeyCount TEXT DEFAULT '0', remainingKeyCount TEXT DEFAULT '0', boltState TEXT, boltStateTime TEXT, hardwareType NUMERIC DEFAULT 0, sequenceNumber NUMERIC DEFAULT 0, historySequenceNumber NUMERIC DEFAULT 0, batteryLevel INTEGER DEFAULT -1, batteryChargeStatus INTEGER DEFAULT 0, mainPowerStatus INTEGER DEFAULT 0)");
            db.execSQL("CREATE TABLE IF NOT EXISTS Permissions (_id TEXT NOT NULL PRIMARY KEY, lock_id TEXT, name TEXT, message TEXT, certificate TEXT, grantee_id TEXT, grantee_firstname TEXT, grantee_lastname TEXT, grantee_username TEXT, grantor_id TEXT, grantor_firstname TEXT, grantor_lastname TEXT, grantor_username TEXT, status TEXT, type TEXT, validFrom TEXT, validTo TEXT, start TEXT, end TEXT, expiry TEXT, upgradeStatus TEXT)");
            db.execSQL("CREATE TABLE IF NOT EXISTS Devices (permission_id TEXT NOT NULL PRIMARY KEY, lock_id TEXT, deviceDbuToken TEXT, deviceVerificationToken TEXT, grantee_device_id TEXT, grantor_user_id TEXT, certificate TEXT, status TEXT, name TEXT)");

            db.execSQL("CREATE TABLE IF NOT EXISTS Profile (UserID TEXT NOT NULL PRIMARY KEY, Username TEXT, FirstName TEXT, LastName TEXT, Verified NUMERIC)");
            db.execSQL("CREATE TABLE IF NOT EXISTS Users (_id TEXT NOT NULL PRIMARY KEY, Username TEXT, FirstName TEXT, LastName TEXT)");
            db.execSQL("CREATE TABLE IF NOT EXISTS LockFeatures (lock_id TEXT NOT NULL, feature NUMERIC NOT NULL DEFAULT '0', available TEXT NOT NULL DEFAULT 'NO', requiredVersion TEXT DEFAULT '0.0.1', reason NUMERIC NOT NULL DEFAULT '0')");
            db.execSQL("CREATE TABLE IF NOT EXISTS UserFeatures (user_id TEXT NOT NULL, feature NUMERIC NOT NULL DEFAULT '0', available TEXT NOT NULL DEFAULT 'NO', requiredVersion TEXT DEFAULT '0.0.1', reason NUMERIC NOT NULL DEFAULT '0')");
        } catch (Exception e) {
            // Any failure is logged and swallowed, so opening continues even if a table was not
            // created.
            Unilog.wtf(UnikeyLogTags.DATA_FAILURE, e, "failed to create database");
        }
    }

    public boolean deleteDatabase() {
        Unilog.v(UnikeyLogTags.DATA_STATE, "Deleting database.");
        // Returns false both when the file does not exist and when deletion fails.
        File database = new File(mContext.getDatabasePath(mName).getPath());
        return database.exists() && database.delete();
    }

    /**
     * Checks whether the Certificates table already has the DeviceType column.
     * @param database the database to inspect
     * @return True if the column is already there, false otherwise.
     */
    private boolean certificatesTableHasDeviceTypeColumn(SQLiteDatabase database) {
        try (Cursor cursor = database.rawQuery("SELECT * FROM Certificates LIMIT 0", null)) { // limit 0 is used to represent an empty cursor
            // getColumnIndex returns -1 for a missing column, so the header of an empty result is
            // enough to test the schema.
            return cursor.getColumnIndex("DeviceType") != -1;
        } catch (Exception e){
            Unilog.wtf(UnikeyLogTags.DATA_FAILURE, e, "error: ");
        }
        // Any query failure, such as a missing Certificates table, is logged and reported as
        // false, so the caller then tries to add the column.
        return false;
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Each step runs when the stored version is below its number, so the steps are cumulative
        // and ordered: upgrading from 8 runs the steps for 9 through 16 in turn, while upgrading
        // from 15 runs only the Profile rebuild.
        if (oldVersion < 3)
            db.execSQL("CREATE TABLE IF NOT EXISTS LockFeatures (lock_id TEXT NOT NULL, feature NUMERIC NOT NULL DEFAULT '0', available TEXT NOT NULL DEFAULT 'NO', requiredVersion TEXT DEFAULT '0.0.1', reason NUMERIC NOT NULL DEFAULT '0')");

        if (oldVersion < 4) {
            // Users is dropped and re-created, so all stored user rows are discarded in this step.
            db.execSQL("DROP TABLE " + "Users");
            db.execSQL("CREATE TABLE IF NOT EXISTS Users (_id TEXT NOT NULL PRIMARY KEY, Username TEXT, FirstName TEXT, LastName TEXT)");
        }

        if (oldVersion < 5) {
            db.execSQL("ALTER TABLE Permissions ADD start TEXT");
            db.execSQL("ALTER TABLE Permissions ADD end TEXT");
            NetworkService.clear(mContext);
        }

        if (oldVersion < 6) {
            db.execSQL("ALTER TABLE Locks ADD boltState TEXT");
            db.execSQL("ALTER TABLE Locks ADD boltStateTime TEXT");
            NetworkService.clear(mContext);
        }

        if (oldVersion < 7) {
            db.execSQL("CREATE TABLE IF NOT EXISTS UserFeatures (user_id TEXT NOT NULL, feature NUMERIC NOT NULL DEFAULT '0', available TEXT NOT NULL DEFAULT 'NO', requiredVersion TEXT DEFAULT '0.0.1', reason NUMERIC NOT NULL DEFAULT '0')");
        }

        if (oldVersion < 8) {
            // No default is given, so existing rows read null in the added columns.
            db.execSQL("ALTER TABLE " + "Certificates" + " ADD " + "DeviceName" + " TEXT");
            db.execSQL("ALTER TABLE " + "Certificates" + " ADD " + "Expiry" + " TEXT");
            db.execSQL("ALTER TABLE " + "Devices" + " ADD " + "name" + " TEXT");
        }

        if (oldVersion < 9) {
            // Because of the default, existing Locks rows read 0 for hardwareType.
            db.execSQL("ALTER TABLE " + "Locks" + " ADD " + "hardwareType" + " NUMERIC DEFAULT 0");
            db.execSQL("ALTER TABLE " + "Certificates" + " ADD " + "DeviceType" + " TEXT");
        }

        if (oldVersion < 10) {
            // SQLite raises an error when adding a column that already exists, so the column is
            // added only if it is missing; a database that ran step 9 already has it.
            if (!certificatesTableHasDeviceTypeColumn(db)) {
                db.execSQL("ALTER TABLE " + "Certificates" + " ADD " + "DeviceType" + " TEXT");
            }
        }

        if (oldVersion < 11) {
            db.execSQL("ALTER TABLE " + "Locks" + " ADD " + "upgradeVersion" + " TEXT");
        }

        if (oldVersion < 12) {
            db.execSQL("ALTER TABLE " + "Locks" + " ADD sequenceNumber NUMERIC DEFAULT 0");
            db.execSQL("ALTER TABLE " + "Locks" + " ADD historySequenceNumber NUMERIC DEFAULT 0");
        }

        //Rebuild devices table with only the listed columns
        if (oldVersion < 13) {
            // dropColumns renames the table to temp_table, re-creates it from the given statement,
            // copies the listed columns with INSERT ... SELECT, then drops temp_table. The INSERT
            // names no target columns, so the list must cover every column of the new table in the
            // order of the CREATE statement, and each listed column must exist in the old table.
            // No table named temp_table may exist beforehand.
            dropColumns(db, "Devices", "CREATE TABLE IF NOT EXISTS Devices (permission_id TEXT NOT NULL PRIMARY KEY, lock_id TEXT, deviceDbuToken TEXT, deviceVerificationToken TEXT, grantee_device_id TEXT, grantor_user_id TEXT, certificate TEXT, status TEXT, name TEXT)",
                    Arrays.asList("permission_id", "lock_id", "deviceDbuToken", "deviceVerificationToken", "grantee_device_id", "grantor_user_id", "certificate", "status", "name"));
        }

        //Add battery level, battery charge and main power status to locks table
        if (oldVersion < 14) {
            // Existing rows get -1 for batteryLevel and 0 for both status columns.
            db.execSQL("ALTER TABLE " + "Locks" + " ADD COLUMN " + "batteryLevel" + " INTEGER DEFAULT -1;");
            db.execSQL("ALTER TABLE " + "Locks" + " ADD COLUMN " + "batteryChargeStatus" + " INTEGER DEFAULT 0;");
            db.execSQL("ALTER TABLE " + "Locks" + " ADD COLUMN " + "mainPowerStatus" + " INTEGER DEFAULT 0;");
        }

        //Rebuild Certificates table with only the listed columns
        if (oldVersion < 15) {
            // Same rebuild for Certificates; the column list follows the CREATE statement order.
            dropColumns(db, "Certificates", "CREATE TABLE IF NOT EXISTS Certificates (PrivateKey TEXT, PrivateSigningKey TEXT, PublicSigningKey TEXT, SignedPublicCertificate TEXT, UUID TEXT, DeviceName TEXT, Expiry TEXT, DeviceType TEXT)",
                    Arrays.asList("PrivateKey", "PrivateSigningKey", "PublicSigningKey", "SignedPublicCertificate", "UUID", "DeviceName", "Expiry", "DeviceType"));
        }

        //Rebuild Profile table with only the listed columns
        if (oldVersion < 16) {
            // Same rebuild for Profile; columns not in the list are lost along with their data.
            dropColumns(db, "Profile", "CREATE TABLE IF NOT EXISTS Profile (UserID TEXT NOT NULL PRIMARY KEY, Username TEXT, FirstName TEXT, LastName TEXT, Verified NUMERIC)",
                    Arrays.asList("UserID", "Username", "FirstName", "LastName", "Verified"));
        }
    }

    /**
     * @param db the database to remove a column from
     * @param tableName the name of the table
     * @param creatorString the string used to create a table
     * @param columns columns we are keeping from the existing table
     */
    private void dropColumns(SQLiteDatabase db, String tableName, String creatorString, List<String> columns) {
        // rename existing table to temp table
        db.execSQL("ALTER TABLE " + tableName + " RENAME TO " + "temp_table");
        // create table with specified columns
        db.execSQL(creatorString);
        // copy table or rows from temp table to actual table
        db.execSQL("INSERT INTO " + tableName + " SELECT " + getBracketList(columns) + " FROM " + "temp_table");
        // delete temp table
        db.execSQL("DROP TABLE " + "temp_table");
    }

    /**
     * @param columns list of columns found in the table we are editing
     * @return a string which contains all columns + separators needed for copying data
     */
    private String getBracketList(List<String> columns) {
        // Joins the names with ", " and adds no trailing separator: [a, b, c] gives "a, b, c", and
        // an empty list gives an empty string.
        StringBuilder sb = new StringBuilder();
        for (String column : columns) {
            sb.append(column);
            // don't add ', ' to the last column in the table
            if (columns.indexOf(column) != columns.size() - 1) {
                sb.append(", ");
            }
        }

        return sb.toString();
    }
}
