/*
 * Records a requested lock state and a status code, stamped with the moment the object was built.
 * The stamp lets callers measure how old the command is and drop it once stale.
 */
package com.nortafen.sdk.residential.persistence.impl;

import com.nortafen.sdk.residential.DateConverter;
import com.nortafen.sdk.residential.key.Hardware;
import com.nortafen.sdk.residential.persistence.LockCommandInterface;

import java.util.Date;

public class LockCommand implements LockCommandInterface {

    //region Properties
    private Hardware.LockState mType;
    @Override
    public Hardware.LockState getType() { return mType; }
    private int mStatus;
    @Override
    public int getStatus() { return mStatus; }
    private Date mCreationDate;
    //endregion

    public LockCommand ( Hardware.LockState type, int status ) {
        mType = type;
        mStatus = status;
        // The creation time is fixed here and never changes, so every age is measured from
        // construction.
        mCreationDate = new Date();
    }

    public long getAgeInSeconds ( ) {
        Date nowDate = new Date();
        // Math.abs keeps the age non-negative whatever sign secondsBetweenDates returns.
        return Math.abs(DateConverter.secondsBetweenDates(mCreationDate, nowDate));
    }

    // A command is stale once it is older than 75 seconds.
    @Override
    public boolean isStale ( ) {
        // The check is strict: an age of 75 is still fresh and 76 is stale.
        return ( getAgeInSeconds() > 75L );
    }
}
