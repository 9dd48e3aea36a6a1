/*
 * Gson model of a lock as the server returns it, with read-only getters and a method that flattens
 * its scalar fields and stats into ContentValues for storage. Permissions and features are exposed
 * as lists but are not written by that method, and neither are timeOffset, status or
 * deviceCertToken. A class-wide flag records uncalibrated locks and is read and cleared in one
 * synchronized step.
 */
package com.nortafen.support.apiandroidclient.model;

import android.content.ContentValues;

import com.google.gson.annotations.SerializedName;
import com.nortafen.sdk.residential.network.legacy.model.Stats;
import com.nortafen.support.logging.Logger;

import java.util.List;

public class Lock {
	/**
	 * This flag is shared by all instances, and volatile makes a write visible to other threads
	 * without taking the class lock.
	 */
	private static volatile boolean sHasUncalibratedLocks;

	@SerializedName("name")
	private String name;

	@SerializedName("description")
	private String description;

	@SerializedName("id")
	private String _id;

	@SerializedName("brand")
	private String brand;

	@SerializedName("upgradeStatus")
	private String upgradeStatus;

	@SerializedName("upgradeVersion")
	private String upgradeVersion;

	@SerializedName("firmwareVersion")
	private String firmwareVersion;

	@SerializedName("boltState")
	private String boltState;

	@SerializedName("boltStateTime")
	private String boltStateTime;

	@SerializedName("hardwareType")
	private int hardwareType;

	@SerializedName("stats")
	private Stats stats;

	@SerializedName("sequenceNumber")
	private long sequenceNumber;

	@SerializedName("lastHistorySequenceNumber")
	private long historySequenceNumber;

	@SerializedName("permissions")
	private List<Permission> permissions;

	@SerializedName("deviceCertToken")
	private String deviceCertToken;

	@SerializedName("timeOffset")
	private float timeOffset;

	@SerializedName("features")
	private List<LockFeature> features;

	@SerializedName("status")
	private String status;

	public static synchronized boolean checkForUncalibratedLocks() {
		// Reading and clearing the flag under the class lock means a true value reaches one caller
		// only; later calls return false until the flag is set again.
		boolean hasUncalibratedLocks = sHasUncalibratedLocks;
		sHasUncalibratedLocks = false;
		return hasUncalibratedLocks;
	}

	public String getName() {
		return name;
	}

	public String getBoltState() {
		return boltState;
	}

	public String getBoltStateTime() {
		return boltStateTime;
	}

	public Stats getStats() {
		return stats;
	}

	public String get_id() {
		return _id;
	}

	public String getUpgradeStatus() {
		return upgradeStatus;
	}

	public String getUpgradeVersion() {
		return upgradeVersion;
	}

	public String getBrand() {
		return brand;
	}

	public String getFirmwareVersion() {
		return firmwareVersion;
	}

	public long getSequenceNumber() {
		return sequenceNumber;
	}

	public long getHistorySequenceNumber() {
		return historySequenceNumber;
	}

	public List<Permission> getPermissions() {
		return permissions;
	}

	public List<LockFeature> getFeatures() {
		return features;
	}

	public int getHardwareType() {
		return hardwareType;
	}

	/**
	 * The column names match the JSON keys, except historySequenceNumber, which is filled from
	 * lastHistorySequenceNumber. Description is written even though no getter exposes it.
	 */
	public void toContentValues(ContentValues values) {
		Logger.log(firmwareVersion);
		Logger.log(upgradeStatus);

		values.put("_id", _id);
		values.put("name", name);
		values.put("description", description);
		values.put("brand", brand);
		values.put("upgradeStatus", upgradeStatus);
		values.put("upgradeVersion", upgradeVersion);
		values.put("firmwareVersion", firmwareVersion);
		values.put("boltState", boltState);
		values.put("boltStateTime", boltStateTime);
		values.put("hardwareType", hardwareType);
		values.put("sequenceNumber", sequenceNumber);
		values.put("historySequenceNumber", historySequenceNumber);
		// Stats writes its own columns into the same values object. It is dereferenced here, so
		// this method needs stats to be non-null.
		stats.toContentValues(values);
	}

}
