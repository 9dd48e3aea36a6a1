/*
 * Builds a display record for one eKey from the cursor's current row: it copies the lock, grantee,
 * permission and type columns, picks a title from the grantee's names, and formats a description
 * through PermissionType. The private constructor means instances come only from fromCursor, and
 * there are no setters, so values stay as read.
 */
package com.nortafen.kevo.lockdetail.ekeys;

import android.database.Cursor;
import android.text.TextUtils;

import com.nortafen.sdk.residential.persistence.PermissionType;

import java.util.UUID;

public final class EkeyViewModel
{
    private String mType;
    private String mLockId;
    private String mGranteeId;
    private String mPermissionId;
    private String mTitle;
    private String mDesc;

    private EkeyViewModel()
    {
    }

    /**
     * The cursor must already be positioned on a row and hold every named column, since
     * getColumnIndex returns -1 for a missing column and reading index -1 fails.
     */
    public static EkeyViewModel fromCursor(Cursor cursor)
    {
        String lockId = cursor.getString(cursor.getColumnIndex("lock_id"));
        String permissionId = cursor.getString(cursor.getColumnIndex("_id"));
        String userId = cursor.getString(cursor.getColumnIndex("grantee_id"));
        String username = cursor.getString(cursor.getColumnIndex("grantee_username"));
        String firstname = cursor.getString(cursor.getColumnIndex("grantee_firstname"));
        String lastname = cursor.getString(cursor.getColumnIndex("grantee_lastname"));
        String to = cursor.getString(cursor.getColumnIndex("validTo"));
        String type = cursor.getString(cursor.getColumnIndex("type"));
        String start = cursor.getString(cursor.getColumnIndex("start"));
        String end = cursor.getString(cursor.getColumnIndex("end"));

        EkeyViewModel ekey = new EkeyViewModel();
        ekey.mType = type;
        ekey.mLockId = lockId;
        ekey.mGranteeId = userId;
        ekey.mPermissionId = permissionId;
        // The username is used only when both name parts are null or empty; otherwise both are
        // joined with one space, e.g. "Ana" and "Lee" give "Ana Lee".
        if(TextUtils.isEmpty(firstname) && TextUtils.isEmpty(lastname))
        {
            ekey.mTitle = username;
        }
        else
        {
            ekey.mTitle = firstname + " " + lastname;
        }

        ekey.mDesc = PermissionType.toUserString(PermissionType.toKeyType(type), start, end, to, false);
        return ekey;
    }

    public String getTitle()
    {
        return mTitle;
    }

    public String getDescription()
    {
        return mDesc;
    }

    public String getGranteeId()
    {
        return mGranteeId;
    }

    /**
     * The stored string is parsed on every call; a value that is not a UUID string throws
     * IllegalArgumentException, and a null one throws NullPointerException.
     */
    public UUID getLockId()
    {
        return UUID.fromString(mLockId);
    }

    public String getPermissionId()
    {
        return mPermissionId;
    }

    public String getType()
    {
        return mType;
    }
}
