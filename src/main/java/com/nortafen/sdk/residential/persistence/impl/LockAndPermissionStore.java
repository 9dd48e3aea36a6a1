package com.nortafen.sdk.residential.persistence.impl;

import android.content.ContentValues;

import com.google.gson.Gson;
import com.nortafen.sdk.common.persistence.Database;
import com.nortafen.sdk.residential.network.legacy.model.Profile;
import com.nortafen.sdk.residential.persistence.BatteryChargeStatus;
import com.nortafen.sdk.residential.persistence.LockFeatureInterface;
import com.nortafen.sdk.residential.persistence.LockInterface;
import com.nortafen.sdk.residential.persistence.LockManager;
import com.nortafen.sdk.residential.persistence.MainPowerStatus;
import com.nortafen.sdk.support.logging.Unilog;
import com.nortafen.sdk.support.util.Assert;

import dagger.Lazy;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;

import net.sqlcipher.Cursor;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Writes the lock list response into the "locks", "permissions", "devices" and "LockFeatures"
 * tables and keeps the LockManager cache in step with what is written.
 */
public class LockAndPermissionStore {

	private final Database db;
	private final Lazy<LockManager> lazyLockManager;

	/**
	 * The LockManager is taken lazily and is only resolved when a response is saved.
	 */
	LockAndPermissionStore(Database db, Lazy<LockManager> lazyLockManager) {
		this.db = db;
		this.lazyLockManager = lazyLockManager;
	}

	/**
	 * Saves and prunes the existing permissions on the given {@link JSONObject} from the passed
	 * lock list response in the database.
	 *
	 * @param json the lock response
	 * @return locks that are saved in the database
	 */
	public List<LockInterface> persist(JSONObject json, boolean isFullSync) {
		return saveJson(json, isFullSync);
	}

	/**
	 * Expects a matching row, because the cursor is read right after moveToFirst without checking
	 * the result.
	 */
	public Permission getPermission(String id) {
		Cursor c = db.query("permissions", null, "_id='" + escape(id) + "'");

		c.moveToFirst();
		Permission p = Permission.fromCursor(c);
		c.close();

		return p;
	}

	/**
	 * Save the Lock Payload JSON objects to the database
	 *
	 * @param json The payload to save to the database
	 * @param doPrune Whether or not to prune stale locks, permissions and devices
	 * @return Returns a list of Locks that are saved in the database
	 */
	public List<LockInterface> saveJson(JSONObject json, boolean doPrune) {
		// A null or empty response returns null rather than an empty list, and nothing is written
		// or pruned.
		if (json == null || json.length() == 0) {
			return null;
		}

		// A body with no "locks" array is treated as a single lock, so both response shapes reach
		// the same loop.
		List<com.nortafen.sdk.residential.network.legacy.model.Lock> lockList = getLockListFrom(json);
		LockManager lockManager = lazyLockManager.get();

		HashSet<String> permissionIds = new HashSet<>();
		List<LockInterface> myLocks = new ArrayList<>();

		// Insert or update each lock in the server response
		for (com.nortafen.sdk.residential.network.legacy.model.Lock legacyLock : lockList) {
			// Collects into permissionIds every non-rejected, non-revoked permission id, including
			// device records, so that pruning keeps them.
			Set<Permission> permissions = getPermissions(db, permissionIds, legacyLock);
			// A bolt state is only kept when both the state and its time are present; otherwise
			// the lock gets a null status.
			LockStatus status = legacyLock.getBoltState() != null && legacyLock.getBoltStateTime() != null ? new LockStatus(legacyLock.getBoltState(), legacyLock.getBoltStateTime()) : null;
			// Features are replaced wholesale: the old rows go first so a feature missing from the
			// response does not linger.
			db.delete("LockFeatures", "lock_id='" + escape(legacyLock.getId()) + "'");
			Set<LockFeatureInterface> lockFeatures = new HashSet<>();
			for (com.nortafen.sdk.residential.network.legacy.model.LockFeature feature: legacyLock.getFeatures()) {
				insertLockFeature(db, legacyLock, feature);
				lockFeatures.add(new com.nortafen.sdk.residential.persistence.impl.LockFeature(feature.getType(), feature.isAvailable()));
			}

			Lock lock = makeLock(legacyLock, permissions, status, lockFeatures);
			ContentValues lockValues = new ContentValues();
			legacyLock.toContentValues(lockValues);
			// Update first and insert only when no row matched, so a lock already stored keeps one
			// row per _id.
			if (db.update("locks", lockValues, "_id='" + escape(legacyLock.getId()) + "'") <= 0) {
				if (db.insert("locks", lockValues) <= 0) {
					Unilog.wtf(new IllegalStateException("Unable to insert lock into database with values: " + lockValues));
				}
			}
			myLocks.add(lock);
			// The cache gets the new Lock even if the database insert failed; the failure is only
			// logged.
			lockManager.putLock(lock);
		}

		// Pruning runs after every lock is written, so permissionIds holds the ids from the whole
		// response.
		if (doPrune) {
			String wherePermissions = getWherePermissionsClause(permissionIds);
			pruneDatabase(db, lockManager, lockList, wherePermissions);
		}
		return myLocks;
	}

	/**
	 * Saves the permissions of a lock from the lock list response to the database and returns the
	 * non-device ones. Puts the latest device record from the response for this lock.
	 *
	 * @param permissionIds output parameter that is the list of permissions saved to the database
	 * @param legacyLock the lock instance from the lock list response
	 */
	private static HashSet<Permission> getPermissions(Database db, HashSet<String> permissionIds, com.nortafen.sdk.residential.network.legacy.model.Lock legacyLock)
	{
		HashSet<com.nortafen.sdk.residential.persistence.impl.Permission> locksPermissions = new HashSet<>();

		String latestDeviceId = null;
		String latestDeviceCreated = null;

		//Find the most recently created device record for this lock.
		Iterator<com.nortafen.sdk.residential.network.legacy.model.Permission> permissionIterator0 = legacyLock.getPermissions().iterator();
		while (permissionIterator0.hasNext())
		{
			com.nortafen.sdk.residential.network.legacy.model.Permission serverPermission = permissionIterator0.next();
			// Rejected and revoked entries are skipped in both passes, so they are never stored or
			// counted as the newest device.
			if (serverPermission.status.equalsIgnoreCase("rejected") || serverPermission.status.equalsIgnoreCase("revoked"))
			{
				continue;
			}
			if (serverPermission.type.equalsIgnoreCase("device"))
			{
				//This is a device record. Review the date-time string to determine which is more recent-- this one or the previously encountered one (if existing).
				if (latestDeviceId == null || (latestDeviceCreated == null || latestDeviceCreated.compareToIgnoreCase(serverPermission.created) < 0))
				{
					latestDeviceId = serverPermission._id;
					latestDeviceCreated = serverPermission.created;
				}
				//This is a device record. Args updated-- let's not do anything with the device record here. We will do that below.
				continue;
			}
		}

		Iterator<com.nortafen.sdk.residential.network.legacy.model.Permission> permissionIterator = legacyLock.getPermissions().iterator();
		while(permissionIterator.hasNext())
		{
			com.nortafen.sdk.residential.network.legacy.model.Permission serverPermission = permissionIterator.next();
			if (serverPermission.status.equalsIgnoreCase("rejected") || serverPermission.status.equalsIgnoreCase("revoked"))
			{
				continue;
			}

			ContentValues values = new ContentValues();
			serverPermission.toContentValues(values);
			// This is the _id of the lock
			values.put("lock_id", legacyLock.getId());

			// The id is recorded before the device check, so device ids are kept out of the prune
			// clause too.
			permissionIds.add(serverPermission._id);

			if ( serverPermission.type.equalsIgnoreCase("device") )
			{
				//This is a device record. Is this the record with the most recent date-created?
				if (serverPermission._id == latestDeviceId)
				{
					//Yes.
					upsertDevice(db, legacyLock, serverPermission, values);
				}

				// Device records are not part of the returned permissions.
				continue;
			}

			upsertPermission(db, legacyLock, serverPermission, values);
			// Fills in missing owner and recipient profiles before their names are read below.
			setDefaultValues(serverPermission);

			locksPermissions.add(new com.nortafen.sdk.residential.persistence.impl.Permission(serverPermission._id, legacyLock.getId(), serverPermission.name,
					serverPermission.type, serverPermission.status, serverPermission.keyRecipient.id,
					serverPermission.keyRecipient.profile.firstName, serverPermission.keyRecipient.profile.lastName,
					serverPermission.keyRecipient.username, serverPermission.keyOwner.id, serverPermission.keyOwner.profile.firstName,
					serverPermission.keyOwner.profile.lastName, serverPermission.keyOwner.username, serverPermission.start,
					serverPermission.end, serverPermission.validTo, serverPermission.validFrom, serverPermission.expiry));
		}

		return locksPermissions;
	}

	public static Set<LockInterface> getLocks(Database db) {
		// A TreeSet orders locks by their own compareTo. Two locks that compare equal keep only
		// the first one.
		Set<LockInterface> myLocks = new TreeSet<>();

		Cursor c = db.query("Locks", null, null);

		if (c != null) {
			for (int i = 0; i < c.getCount(); i++) {
				c.moveToPosition(i);
				Lock newLock = fromCursor(c);
				newLock.setStatus(LockStatus.fromCursor(c));
				// Each lock's features and permissions are read with their own queries, one pair
				// per stored lock.
				Cursor cursor = db.query("LockFeatures", null, "lock_id='" + escape(newLock.getId()) + "'");
				newLock.setFeatures(LockFeature.fromCursor(cursor));
				cursor.close();
				newLock.setPermissions(Permission.fromDatabase(db, newLock.getId()));
				myLocks.add(newLock);
			}
			c.close();
		}
		return myLocks;
	}

	/**
	 * Builds "(_id = 'a' OR _id = 'b')" from the given ids. The set must not be empty, or the
	 * clause would be "()".
	 */
	static String getPruneLocksWhereClause(Set<String> activeLocks) {
		//Preload the where clause with all locks that should be pruned.
		Assert.that(!activeLocks.isEmpty());
		StringBuilder whereClause = new StringBuilder("(");
		Iterator<String> iterator = activeLocks.iterator();
		while (iterator.hasNext()) {
			String lockId = iterator.next();
			whereClause.append("_id").append(" = '").append(escape(lockId)).append("'");
			if (iterator.hasNext()) {
				whereClause.append(" OR ");
			}
		}
		whereClause.append(")");
		return whereClause.toString();
	}

	/**
	 * Returns null when the set is empty. Otherwise it gives, for ids a and b, "NOT (_id='a' OR
	 * _id='b')". pruneDevices rewrites "_id" in this string, so the column name must stay
	 * literally "_id".
	 */
	private static String getWherePermissionsClause(HashSet<String> activePermissions)
	{
		//Build a where clause matching every permission that is not in the given set.
		String wherePermissions = null;
		// Are there any permissions
		if (activePermissions.size() > 0)
		{
			wherePermissions = "NOT (";
			boolean first = true;
			Iterator<String> iterator = activePermissions.iterator();
			while (iterator.hasNext())
			{
				if(first) first = false;
				else {
					wherePermissions += " OR ";
				}

				String permissionId = iterator.next();

				wherePermissions += "_id"+"="+"'"+escape(permissionId)+"'";
			}
			wherePermissions += ")";
		}

		return wherePermissions;
	}

	// Doubles single quotes so the value can be placed inside a quoted SQL literal.
	private static String escape(String value) {
		// String.valueOf turns null into the text "null" instead of throwing.
		return String.valueOf(value).replace("'", "''");
	}

	private static void pruneDatabase(Database db,
	                                  final LockManager lockManager,
	                                  List<com.nortafen.sdk.residential.network.legacy.model.Lock> locks,
	                                  String wherePermissions)
	{
		// Remove the locks that no longer have an accepted or pending permission
		pruneLocks(db, lockManager, locks);

		// Remove the permissions that are not in the response.
		prunePermissions(db, wherePermissions);

		// Remove the devices whose permissions are not in the response.
		pruneDevices(db, wherePermissions);
	}

	private static void pruneDevices(Database db, String wherePermissions)
	{
		if (wherePermissions != null) {
			//Rewrite the permissions clause to match on the devices' permission id.
			wherePermissions = wherePermissions.replace("_id","permission_id");
		}
		db.delete("devices",wherePermissions);
	}

	private static void prunePermissions(Database db, String wherePermissions)
	{
		db.delete("permissions", wherePermissions);
	}

	private static void pruneLocks(Database db,
	                               final LockManager lockManager,
	                               List<com.nortafen.sdk.residential.network.legacy.model.Lock> locks)
	{
		Set<String> locksToPrune = getLockIdsToPrune(locks);
		if (!locksToPrune.isEmpty()) {
			// Deleted rows are also taken out of the cache. UUID.fromString throws if a lock id is
			// not a valid UUID.
			db.delete("locks", getPruneLocksWhereClause(locksToPrune));
			for (String lockId : locksToPrune) {
				LockInterface lock = lockManager.getLock(UUID.fromString(lockId));
				if (lock != null) {
					// Removes it from the lock manager cache as well.
					lockManager.removeLock(lock);
				}
			}
		}
	}

	/**
	 * A lock is pruned when none of its permissions in the response is accepted or pending.
	 */
	private static Set<String> getLockIdsToPrune(List<com.nortafen.sdk.residential.network.legacy.model.Lock> locks) {
		Set<String> locksToPrune = new HashSet<>();
		for (com.nortafen.sdk.residential.network.legacy.model.Lock newLock : locks) {
			boolean isValidLock = !hasNoValidPermissions(newLock);
			if (!isValidLock) {
				locksToPrune.add(newLock.getId());
			}
		}
		return locksToPrune;
	}

	private static boolean hasNoValidPermissions(com.nortafen.sdk.residential.network.legacy.model.Lock newLock) {
		for (com.nortafen.sdk.residential.network.legacy.model.Permission newPermission : newLock.getPermissions()) {
			String permissionStatus = newPermission.status;
			// Status checks ignore case, and a null status counts as not valid.
			boolean isAcceptedPermission = "accepted".equalsIgnoreCase(permissionStatus)
					|| "pending".equalsIgnoreCase(permissionStatus);
			if (isAcceptedPermission) {
				return false;
			}
		}
		return true;
	}

	private static void upsertPermission(Database db, com.nortafen.sdk.residential.network.legacy.model.Lock newLock, com.nortafen.sdk.residential.network.legacy.model.Permission newPermission, ContentValues values)
	{
		// The lock's upgrade status is copied onto each of its permission rows.
		values.put("upgradeStatus", newLock.getUpgradeStatus());
		long updated = db.update("permissions", values, "_id='" + escape(newPermission._id) + "'");
		if (updated <= 0) {
			db.insert("permissions", values);
		}
	}

	private static void upsertDevice(Database db, com.nortafen.sdk.residential.network.legacy.model.Lock newLock, com.nortafen.sdk.residential.network.legacy.model.Permission serverPermission, ContentValues values)
	{
		// The device row is named after the lock it belongs to.
		values.put("name", newLock.getName());
		long updated = db.update("devices", values, "permission_id='" + escape(serverPermission._id) + "'");
		if (updated <= 0) {
			db.insert("devices", values);
		}
	}

	/**
	 * Always inserts a new row; saveJson clears the lock's existing features first, so rows do not
	 * pile up.
	 */
	private static void insertLockFeature(Database db, com.nortafen.sdk.residential.network.legacy.model.Lock newLock, com.nortafen.sdk.residential.network.legacy.model.LockFeature newFeature) {
		ContentValues values = new ContentValues();
		values.put("lock_id", newLock.getId());
		newFeature.toContentValues(values);
		db.insert("LockFeatures", values);
	}

	private static void setDefaultValues(com.nortafen.sdk.residential.network.legacy.model.Permission serverPermission) {
		if (serverPermission.keyRecipient.profile == null) {
			serverPermission.keyRecipient.profile = new Profile();
		}
		if (serverPermission.keyOwner.profile == null) {
			serverPermission.keyOwner.profile = new Profile();
		}
	}

	//This method attempts to determine if the lock json object is the serialized representation of a lock or a lock list.
	private static List<com.nortafen.sdk.residential.network.legacy.model.Lock> getLockListFrom(JSONObject lockObject)
	{
		JSONArray jsonArray = lockObject.optJSONArray("locks");
		if (jsonArray == null) {
			jsonArray = new JSONArray();
			jsonArray.put(lockObject);
		}

		Gson gson = new Gson();
		com.nortafen.sdk.residential.network.legacy.model.Lock[] lockArray = gson.fromJson(jsonArray.toString(), com.nortafen.sdk.residential.network.legacy.model.Lock[].class);
		// Arrays.asList returns a fixed-size list backed by the parsed array.
		return Arrays.asList(lockArray);
	}

	public static Lock makeLock(com.nortafen.sdk.residential.network.legacy.model.Lock legacyLock, Set<Permission> permissions, LockStatus status, Set<LockFeatureInterface> features) {
		Lock lock = new Lock(legacyLock.getId(), legacyLock.getName(), legacyLock.getBrand(),
				new com.nortafen.sdk.residential.persistence.impl.LockVersion(legacyLock.getFirmwareVersion(), legacyLock.getUpgradeStatus(), legacyLock.getUpgradeVersion()),
				legacyLock.getHardwareType(), legacyLock.getStats().activePermissions, legacyLock.getStats().availableKeyCount,
				legacyLock.getStats().pendingPermissions, legacyLock.getStats().totalKeyCount, legacyLock.getBatteryLevel(),
				BatteryChargeStatus.Companion.fromRawValue(legacyLock.getBatteryChargeStatus()),
				MainPowerStatus.Companion.fromRawValue(legacyLock.getMainPowerStatus()));
		lock.setPermissions(permissions);
		lock.setFeatures(features);
		lock.setStatus(status);

		return lock;
	}

	/**
	 * Builds a Lock from the columns of the current row only; status, features and permissions are
	 * set separately by the caller.
	 */
	public static Lock fromCursor(Cursor c) {
		String id             		= c.getString( c.getColumnIndex("_id") );
		String name           		= c.getString( c.getColumnIndex("name") );
		String brand           		= c.getString( c.getColumnIndex("brand") );
		int hardware 		  		= c.getInt( c.getColumnIndex("hardwareType") );
		String firmware       		= c.getString( c.getColumnIndex("firmwareVersion") );
		String upgrade        		= c.getString( c.getColumnIndex("upgradeStatus") );
		String upgradeVersion 		= c.getString( c.getColumnIndex("upgradeVersion") );
		LockVersion version = new com.nortafen.sdk.residential.persistence.impl.LockVersion(firmware, upgrade, upgradeVersion);
		int activePermissions 		= c.getInt( c.getColumnIndex("activePermissions") );
		int availableKeyCount 		= c.getInt( c.getColumnIndex("availableKeyCount") );
		int pendingPermissions		= c.getInt( c.getColumnIndex("pendingPermissions") );
		int totalKeyCount	  		= c.getInt( c.getColumnIndex("totalKeyCount") );
		int rawBatteryLevel	  		= c.getInt( c.getColumnIndex("batteryLevel") );
		BatteryChargeStatus batteryChargeStatus = BatteryChargeStatus.Companion.fromRawValue(c.getInt( c.getColumnIndex("batteryChargeStatus") ));
		MainPowerStatus mainPowerStatus = MainPowerStatus.Companion.fromRawValue(c.getInt( c.getColumnIndex("mainPowerStatus") ));

		return new Lock(id, name, brand, version, hardware, activePermissions, availableKeyCount, pendingPermissions,
				totalKeyCount, rawBatteryLevel, batteryChargeStatus, mainPowerStatus);
	}
}
