/*
 * Holds one access permission row for a lock, read from the local permissions table: grantee and
 * grantor identity, name, type, status and its time fields. fromDatabase queries the rows for one
 * lock id and passes each row to fromCursor. fromCursor reads every column by name and hands the
 * values to the constructor, which parses the lock id into a UUID and keeps the rest as text. No
 * member changes a field after construction, so the object only exposes its values through
 * getters.
 */
package com.nortafen.sdk.residential.persistence.impl;

import com.nortafen.sdk.common.persistence.Database;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.sqlcipher.Cursor;

public class Permission {
    private String mId;
    /**
     * Parsed form of the lock_id column, and the only field not kept as the raw column text.
     */
    private UUID mLockId;
    private String mType;
    private String mGranteeId;
    private String mName;
    private String mStatus;
    private String mGranteeUsername;
    private String mGranteeFirstName;
    private String mGranteeLastName;
    private String mGrantorId;
    private String mGrantorFirstName;
    private String mGrantorLastName;
    private String mGrantorUsername;
    /**
     * start, end, validTo and validFrom are stored as given, with no parsing and no check of their
     * order against each other.
     */
    private String mStart;
    private String mEnd;
    private String mValidTo;
    private String mValidFrom;

    public Permission(
            String id,
            String lockId,
            String name,
            String type,
            String status,
            String granteeId,
            String granteeFirstName,
            String granteeLastName,
            String granteeUsername,
            String grantorId,
            String grantorFirstName,
            String grantorLastName,
            String grantorUsername,
            String start,
            String end,
            String validTo,
            String validFrom,
            String expiry) {
        mId = id;
        // UUID.fromString throws IllegalArgumentException for text not in UUID form and
        // NullPointerException for null, so one bad lock_id stops this object from being built
        // and, through fromDatabase, stops the whole set.
        mLockId = UUID.fromString(lockId);
        mType = type;
        mGranteeId = granteeId;
        mName = name;
        mStatus = status;
        mGranteeUsername = granteeUsername;
        mGranteeFirstName = granteeFirstName;
        mGranteeLastName = granteeLastName;
        mGrantorId = grantorId;
        mGrantorFirstName = grantorFirstName;
        mGrantorLastName = grantorLastName;
        mGrantorUsername = grantorUsername;
        mStart = start;
        mEnd = end;
        mValidTo = validTo;
        mValidFrom = validFrom;
    }

    /**
     * Reads only the row the cursor points at now, so the caller must position it first. Each
     * value is looked up by column name, so the column order in the table does not matter.
     */
    public static Permission fromCursor(Cursor cursor) {
        final String id = cursor.getString(cursor.getColumnIndex("_id"));
        final String lockId = cursor.getString(cursor.getColumnIndex("lock_id"));
        final String type = cursor.getString(cursor.getColumnIndex("type"));
        final String name = cursor.getString(cursor.getColumnIndex("name"));
        final String status = cursor.getString(cursor.getColumnIndex("status"));
        final String granteeId = cursor.getString(cursor.getColumnIndex("grantee_id"));
        final String granteeFirstName = cursor.getString(cursor.getColumnIndex("grantee_firstname"));
        final String granteeLastName = cursor.getString(cursor.getColumnIndex("grantee_lastname"));
        final String granteeUsername = cursor.getString(cursor.getColumnIndex("grantee_username"));
        final String grantorId = cursor.getString(cursor.getColumnIndex("grantor_id"));
        final String grantorFirstName = cursor.getString(cursor.getColumnIndex("grantor_firstname"));
        final String grantorLastName = cursor.getString(cursor.getColumnIndex("grantor_lastname"));
        final String grantorUsername = cursor.getString(cursor.getColumnIndex("grantor_username"));
        final String start = cursor.getString(cursor.getColumnIndex("start"));
        final String end = cursor.getString(cursor.getColumnIndex("end"));
        final String validTo = cursor.getString(cursor.getColumnIndex("validTo"));
        final String validFrom = cursor.getString(cursor.getColumnIndex("validFrom"));
        final String expiry = cursor.getString(cursor.getColumnIndex("expiry"));
        // The constructor takes name before type, the reverse of the read order above, so keep the
        // arguments matched by position when adding a column.
        return new Permission(id, lockId, name, type, status, granteeId, granteeFirstName, granteeLastName, granteeUsername, grantorId, grantorFirstName, grantorLastName, grantorUsername, start, end, validTo, validFrom, expiry);
    }

    static Set<Permission> fromDatabase(Database db, String lockId) {
        // escape single quotes so the id cannot break out of the SQL literal
        final String escapedLockId = lockId == null ? null : lockId.replace("'", "''");
        Cursor c = db.query("permissions", null, "lock_id='" + escapedLockId + "'");
        Set<Permission> permissions = new HashSet<>();
        // A null cursor is treated as no rows, so the method returns an empty set rather than
        // null.
        if (c != null) {
            final int count = c.getCount();
            // Visits rows 0 to count-1 by absolute position; with a count of 3 it builds three
            // objects from rows 0, 1 and 2.
            for (int i = 0; i < count; ++i) {
                c.moveToPosition(i);
                permissions.add(Permission.fromCursor(c));
            }
            // Closed only after the loop, because fromCursor reads from the live cursor and each
            // row must be copied out first.
            c.close();
        }
        return permissions;
    }

    public String getName() {
        return mName;
    }

    public String getId() {
        return mId;
    }

    public String getGranteeFirstName() {
        return mGranteeFirstName;
    }

    public String getGranteeLastName() {
        return mGranteeLastName;
    }

    public String getGranteeUsername() {
        return mGranteeUsername;
    }

    public String getGrantorLastName() {
        return mGrantorLastName;
    }

    public String getGrantorFirstName() {
        return mGrantorFirstName;
    }

    public String getGrantorUsername() {
        return mGrantorUsername;
    }

    public String getStart() {
        return mStart;
    }

    public String getValidTo() {
        return mValidTo;
    }

    public String getValidFrom() {
        return mValidFrom;
    }

    public String getEnd() {
        return mEnd;
    }

    public String getType() {
        return mType;
    }

    public UUID getLockId() {
        return mLockId;
    }

    public String getStatus() {
        return mStatus;
    }

    public String getGranteeId() {
        return mGranteeId;
    }

    public String getGrantorId() {
        return mGrantorId;
    }
}
