/*
 * Pairs a bolt state with the time it was reported, and optionally with a pending lock command. It
 * can rebuild that pair from the boltState and boltStateTime columns of a locks row.
 */
package com.nortafen.sdk.residential.persistence.impl;

import com.nortafen.sdk.residential.DateConverter;
import com.nortafen.sdk.residential.key.Hardware;
import com.nortafen.sdk.residential.persistence.LockCommandInterface;

import java.util.Date;

import net.sqlcipher.Cursor;

public class LockStatus {

	private Date timeStamp;
	private Hardware.LockState lockState;
	/**
	 * The command stays null unless the three-argument constructor is used.
	 */
	private LockCommandInterface mCommand = null;

	public LockStatus(Hardware.LockState status, String timeStamp, LockCommandInterface command) {
		this.timeStamp = DateConverter.dateFromString(timeStamp);
		this.mCommand = command;
		lockState = status;
	}

	public LockStatus(Hardware.LockState status, Date updated) {
		lockState = status;
		timeStamp = updated;
	}

	public LockStatus(String status, String timeStamp) {
		this.timeStamp = DateConverter.dateFromString(timeStamp);
		// The server's state text is mapped to a LockState, and unknown words become Unknown.
		lockState = stringToStatus(status);
	}

	public Hardware.LockState getStatus() {
		return lockState;
	}

	public long getAgeInSeconds() {
		Date nowDate;
		if (timeStamp == null) {
			// With no timestamp the age is Long.MAX_VALUE, so any age threshold treats the status
			// as old.
			return Long.MAX_VALUE;
		}
		nowDate = new Date();
		return Math.abs(DateConverter.secondsBetweenDates(timeStamp, nowDate));
	}

	public LockCommandInterface getCommand() { return mCommand; }

	public static Hardware.LockState stringToStatus(String string) {
		Hardware.LockState status;
		// Matching ignores case, so "LockedBoltJam" gives JammedLocked and "garbage" falls to
		// Unknown. A null string would throw on toLowerCase.
		switch (string.toLowerCase()) {
			case "locked":
				status = Hardware.LockState.Locked;
				break;
			case "unlocked":
				status = Hardware.LockState.Unlocked;
				break;
			case "boltjam":
				status = Hardware.LockState.Jammed;
				break;
			case "lockedboltjam":
				status = Hardware.LockState.JammedLocked;
				break;
			case "unlockedboltjam":
				status = Hardware.LockState.JammedUnlocked;
				break;
			case "unknown":
				status = Hardware.LockState.Unknown;
				break;
			default:
				status = Hardware.LockState.Unknown;
		}
		return status;
	}

	public static LockStatus fromCursor(Cursor c) {
		String state = c.getString( c.getColumnIndex("boltState") );
		String updated = c.getString( c.getColumnIndex("boltStateTime") );
		// A row without boltState yields no status at all, rather than an Unknown one.
		return state == null? null : new LockStatus(state, updated);
	}
}
