/*
 * Serves keys, permissions and lock-to-device shared secrets from UniKeyDatabase, with each read
 * or write returned as an RxJava Maybe or Single. Listing keys walks one joined cursor and skips
 * rows whose permission is not accepted or pending. Each remaining row is built into a Key from
 * its lock, permission and hardware columns. Shared secrets pass through a small LRU cache in
 * front of the database, and every write or clear removes the cached entry so the next read
 * reloads it. Clearing the session wipes the account store, the database and the cache together.
 */
package com.nortafen.sdk.residential.persistence

import android.util.LruCache

import com.nortafen.sdk.commercial.persistence.AccountStore
import com.nortafen.sdk.common.persistence.UniKeyDatabase
import com.nortafen.sdk.common.persistence.getStringAtColumnNamed
import com.nortafen.sdk.common.rxadapter.Notification
import com.nortafen.sdk.residential.auth.SessionAuthentication
import com.nortafen.sdk.residential.key.Hardware
import com.nortafen.sdk.residential.key.Key
import com.nortafen.sdk.residential.key.KeySchedule
import com.nortafen.sdk.residential.key.KeyStatus
import com.nortafen.sdk.residential.key.KeyType
import com.nortafen.sdk.residential.key.UpdatableKeyInfo
import com.nortafen.sdk.residential.key.User
import com.nortafen.sdk.residential.network.legacy.accounts.Account
import com.nortafen.sdk.residential.persistence.impl.Lock
import com.nortafen.sdk.residential.persistence.impl.LockAndPermissionStore
import com.nortafen.sdk.residential.persistence.impl.Permission
import com.nortafen.sdk.support.logging.Unilog

import io.reactivex.Maybe
import io.reactivex.Single

import java.util.UUID

import net.sqlcipher.Cursor

abstract class DefaultSdkDataStore(private val accountStore: AccountStore,
                          private val uniKeyDatabase: UniKeyDatabase) : SdkDataStore {

    /**
     * Holds at most three secrets keyed by lock id. Only
     * getSharedSecretBetweenLockAndMobileDeviceMaybe fills it, while writes, clears and session
     * resets evict from it.
     */
    private val cache : LruCache<UUID, String> = LruCache(3)

    override fun getPermissionForHardwareUUIDMaybe(uuid: UUID): Maybe<com.nortafen.sdk.residential.key.Permission> {
        // Emits the first matching row as a Permission, or completes empty when the hardware UUID
        // has no row. The cursor is closed after either outcome.
        return Maybe.create { em ->
            val cursor = uniKeyDatabase.getPermission(uuid)

            if (cursor.moveToFirst()) {
                em.onSuccess(permissionFromCursor(cursor, null))
            } else {
                em.onComplete()
            }
            cursor.close()
        }
    }

    override fun clearSessionAuthentication() {
        accountStore.clear()
        uniKeyDatabase.clear()
        // Evicting the cache stops secrets from the cleared database from still being served from
        // memory.
        cache.evictAll()
    }

    override fun getClearSharedSecretBetweenLockAndMobileDeviceSingle(lockId: UUID): Single<Notification> {
        return Single.create { em ->
            Unilog.i("clearing shared secret between lock and mobile device")
            // Dropped from the cache before the database write so a later read cannot return the
            // old secret.
            cache.remove(lockId)
            val deleted = uniKeyDatabase.upsertSecret(lockId, null)

            // The result of the upsert with a null secret decides the outcome, and false becomes
            // an error instead of a Notification.
            if (deleted) {
                em.onSuccess(Notification.INSTANCE)
            } else {
                em.onError(Throwable("Failed to clear shared secret"))
            }
        }
    }

    override fun getStoreSharedSecretBetweenLockAndMobileDeviceSingle(lockId: UUID, secret: String): Single<Notification> {
        return Single.create { em ->
            cache.remove(lockId)
            // The upsert result is not checked here, so this Single succeeds unless the call
            // throws.
            uniKeyDatabase.upsertSecret(lockId, secret)
            em.onSuccess(Notification.INSTANCE)
        }
    }

    override fun getSharedSecretBetweenLockAndMobileDeviceMaybe(lockId: UUID): Maybe<String> {
        return Maybe.create { em ->
            var cachedResult : String? = cache.get(lockId)

            // On a cache miss the secret is read from the database and cached only if present, so
            // an absent secret is queried again on every call.
            if(cachedResult == null) {
                val dbResult = uniKeyDatabase.getSecret(lockId)

                if(dbResult != null) {
                    cache.put(lockId, dbResult)
                    cachedResult = dbResult
                }
            }

            // Completes without a value when neither the cache nor the database has a secret.
            if(cachedResult != null) {
                em.onSuccess(cachedResult)
            } else {
                em.onComplete()
            }
        }
    }

    open fun getKeysMaybe(): Maybe<Collection<Key>> {
        // Always succeeds, with an empty collection when no rows pass the filter. The cursor is
        // closed only after the result is emitted.
        return Maybe.create { em ->
            val result = ArrayList<Key>()
            val cursor = uniKeyDatabase.getKeyInfo()
            while (cursor.moveToNext()) {
                val permission = Permission.fromCursor(cursor)
                if (!active(permission)) {
                    continue
                }

                // Lock and permission are both parsed from the same joined row.
                val lock = LockAndPermissionStore.fromCursor(cursor)
                result.add(keyFromCursor(lock, permission, cursor))
            }
            em.onSuccess(result)

            cursor.close()
        }
    }

    protected fun sessionAuthenticationFromAccount(account: Account): SessionAuthentication {
        // The device certificate and keys come from the database, and every other field comes from
        // the account.
        val publicCertAndPrivateKeys = uniKeyDatabase.getIncompleteMobileDeviceCertPair()

        val authId = account.authId
        val userId = account.userId
        val authToken = account.authToken
        val unencryptedDatabaseKey = account.unencryptedDatabaseKey
        val username = account.username
        return SessionAuthentication(
                publicCertAndPrivateKeys,
                authId, userId,
                authToken,
                unencryptedDatabaseKey,
                username)
    }

    //Checks if a permission from cursor is active and good to use
    private fun active(permission: Permission?): Boolean {
        // A missing status counts as Accepted. Otherwise only Accepted or Pending pass, so
        // Revoked, Rejected and unrecognized statuses are skipped.
        val status = permission?.status ?: "Accepted"
        return status == "Accepted"
                || permission?.status == "Pending"
    }

    /**
     * A missing lock name or message becomes an empty string.
     */
    private fun keyFromCursor(lock: Lock, permission: Permission, cursor: Cursor): Key {
        val lockName = lock.name ?: ""
        val status = statusFromPermission(permission)
        val type = typeFromPermission(permission)
        val schedule = scheduleFromPermission(permission)

        val info = UpdatableKeyInfo(lockName, type, status, schedule)
        return Key(
                id = permission.id,
                updatableKeyInfo = info,
                keyOwner = keyOwnerFromPermission(permission),
                keyRecipient = keyRecipientFromPermission(permission),
                hardware = hardwareFrom(cursor, lock),
                permission = permissionFromCursor(cursor, permission),
                message = cursor.getStringAtColumnNamed("message") ?: "")
    }

    private fun typeFromPermission(permission: Permission): KeyType {
        // Stored type strings differ from KeyType names: for example, Free maps to Guest and Guest
        // maps to Anytime. Unrecognized values give Unknown.
        return when (permission.type) {
            "TimeLimited" -> KeyType.Scheduled
            "Free" -> KeyType.Guest
            "Admin" -> KeyType.Admin
            "Guest" -> KeyType.Anytime
            "Owner" -> KeyType.Owner
            else -> KeyType.Unknown
        }
    }

    private fun statusFromPermission(permission: Permission): KeyStatus {
        // Any unrecognized or null status is reported as Revoked.
        return when (permission.status) {
            "Accepted" -> KeyStatus.Accepted
            "Revoked" -> KeyStatus.Revoked
            "Rejected" -> KeyStatus.Rejected
            "Pending" -> KeyStatus.Pending
            else -> KeyStatus.Revoked
        }
    }

    private fun scheduleFromPermission(permission: Permission): KeySchedule {
        // A missing start or end is passed as an empty string to KeySchedule.fromStartEndString.
        val start = permission.start ?: ""
        val end = permission.end ?: ""
        return KeySchedule.fromStartEndString(start, end)
    }

    private fun permissionFromCursor(cursor: Cursor, permission: Permission?): com.nortafen.sdk.residential.key.Permission {
        val columnNames = cursor.columnNames
        // Scans column names from last to first, so when a joined query returns several
        // certificate columns the last one is used.
        var colNo = columnNames.size - 1

        var index = -1
        var i = colNo
        while (i >= 0) {
            if (columnNames[i] == "certificate") {
                index = i
                break
            }
            i -= 1
        }

        // The id comes from the parsed permission if one is given, else from the permission_id
        // column, else an empty string. The single-permission lookup passes null and so relies on
        // the column.
        var permissionId = permission?.id ?: cursor.getStringAtColumnNamed("permission_id") ?: ""

        return com.nortafen.sdk.residential.key.Permission(permissionId,
                cursor.getString(index),
                cursor.getStringAtColumnNamed("deviceDbuToken") ?: "",
                cursor.getStringAtColumnNamed("deviceVerificationToken") ?: "")
    }

    private fun keyRecipientFromPermission(permission: Permission): User? {
        // Returns null when the grantee username is null. Otherwise the recipient is built from
        // the grantee columns.
        return if (permission.granteeUsername == null) {
            null
        } else {
            User(
                    permission.granteeId,
                    permission.granteeUsername,
                    permission.granteeFirstName,
                    permission.granteeLastName)
        }
    }

    private fun keyOwnerFromPermission(permission: Permission): User? {
        // Same rule as the recipient, but using the grantor columns.
        return if (permission.grantorUsername == null) {
            null
        } else {
            User(
                    permission.grantorId,
                    permission.grantorUsername,
                    permission.grantorFirstName,
                    permission.grantorLastName)
        }
    }

    private fun hardwareFrom(cursor: Cursor, lock: Lock): Hardware {
        val upgradeInfo = lock.version

        // UUID.fromString throws IllegalArgumentException if the lock id is not a valid UUID
        // string.
        val lockUUID = UUID.fromString(lock.id)
        val state = Hardware.getLockStateFrom(cursor.getStringAtColumnNamed("boltState"))
        val stateTimeStamp = cursor.getStringAtColumnNamed("boltStateTime") ?: ""
        // Read by raw column index rather than the named helper used for the string columns.
        val sequenceNumber = cursor.getInt(cursor.getColumnIndex("sequenceNumber"))
        // Without version info the upgrade version is empty and no upgrade is reported.
        val upgradeVersion = upgradeInfo?.upgradeVersion?.toString() ?: ""
        val upgradeAvailable = upgradeInfo?.isUpgradeAvailable ?: false

        return Hardware(lockUUID, state, stateTimeStamp,
                sequenceNumber, upgradeVersion, upgradeAvailable)
    }

}
