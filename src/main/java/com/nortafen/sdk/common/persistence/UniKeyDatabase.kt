/*
 * Wraps a Database to read and write profile, user-feature, lock-secret and device-certificate
 * rows. Profile and lock-secret writes try an update first and insert only when no row changed.
 * Most reads take the first row of a cursor and close it. getPermission and getKeyInfo instead
 * hand their open cursors to the caller. clear goes through Database.safeDelete with the stored
 * context, not through the wrapped instance.
 */
package com.nortafen.sdk.common.persistence

import android.content.ContentValues
import android.content.Context
import android.database.DatabaseUtils
import com.google.gson.Gson
import com.nortafen.sdk.residential.network.legacy.model.UserFeature
import com.nortafen.sdk.support.crypto.PublicCertAndPrivateKeys
import com.nortafen.sdk.support.logging.Unilog
import com.nortafen.sdk.support.util.Assert
import java.util.UUID
import net.sqlcipher.Cursor
import org.json.JSONObject

class UniKeyDatabase(private val database: Database, private val context: Context) {

    fun initialize(): Boolean {
        return database.initialize()
    }

    /**
     * Returns -1 when there is no cursor, no matching row, or a stored value outside 0 to 3. For
     * example, a stored 3 returns 3 and a stored 2 returns 0.
     */
    fun getVerificationCode(userId: String): Int {
        val projection = arrayOf(
            "UserID",
            "Verified"
        )
        val selection = "UserID=" + DatabaseUtils.sqlEscapeString(userId)
        val cursor = database.query(
            "profile", projection, selection
        ) ?: return -1

        val rows = cursor.count
        // An empty result still falls through to the -1 default below if the assertion does not
        // stop execution.
        Assert.that(rows > 0)
        var verificationCode: Int = -1
        if (rows > 0) {
            cursor.moveToFirst()

            val verified = cursor.getInt(
                cursor.getColumnIndex("Verified")
            )
            // Verified: 2 = security questions set, +1 = email confirmed
            verificationCode = when (verified) {
                0 -> 0
                1 -> 1
                // Security questions set without a confirmed email report 0, the same as having
                // neither.
                2 -> 0
                3 -> 3
                else -> verificationCode
            }
        }
        cursor.close()
        return verificationCode
    }

    /**
     * A missing required key or a missing account object throws before anything is written, and
     * the catch below logs it.
     */
    fun saveProfileJsonToDatabase(result: JSONObject) {
        try {
            val profile = result.getJSONObject("profile")
            val profileValues = ContentValues()
            val userId = result.getString("id")
            profileValues.put("UserID", userId)
            profileValues.put("UserName", result.getString("username"))
            profileValues.put("FirstName", profile.getString("firstName"))
            profileValues.put("LastName", profile.getString("lastName"))

            val account = result.optJSONObject("account")
            // The two flags are packed into one number, so security questions set plus a confirmed
            // email gives 2 + 1 = 3.
            var verifiedStatus = if (account.getBoolean("hasSecurityQuestions")) 2 else 0
            verifiedStatus += if (account.getBoolean("hasConfirmedEmail")) 1 else 0
            profileValues.put("Verified", verifiedStatus)

            // When features is present, UserFeatures is emptied with a null selection, which in
            // SQLite clears every user's rows. It is then refilled with rows tagged with this
            // user_id. An absent array leaves the existing rows alone.
            val userFeatures = result.optJSONArray("features")
            if (userFeatures != null) {
                val userFeaturesArray = Gson().fromJson(userFeatures.toString(), Array<UserFeature>::class.java)
                val userFeaturesList = userFeaturesArray.toList()
                this.database.delete("UserFeatures", null)
                userFeaturesList.forEach { userFeature ->
                    val userFeatureValue = ContentValues()
                    userFeature.toContentValues(userFeatureValue)
                    userFeatureValue.put("user_id", userId)
                    this.database.insert("UserFeatures", userFeatureValue)
                }
            }

            // If it didn't update, then there was no data there. Add it.
            val updateSuccessful = database.update(
                "Profile",
                profileValues,
                "UserID=" + DatabaseUtils.sqlEscapeString(result.getString("id"))
            )
            // update returns the number of changed rows, and zero means no profile exists for this
            // UserID, so one is inserted. The table is queried as profile and written as Profile,
            // and SQLite table names are case-insensitive, so both reach the same table.
            if (updateSuccessful <= 0) {
                val result = database.insert(
                    "Profile",
                    profileValues
                )
                Assert.that(result != -1L)
            }
        } catch (e: Exception) {
            Unilog.wtf(e, "Couldn't save user data.")
        }
    }

    fun clear() {
        Database.safeDelete(context)
    }

    /**
     * Returns null when there is no cursor, no matching lock, or a null or empty stored secret.
     * Each path that has a cursor closes it before returning.
     */
    fun getSecret(lockId: UUID): String? {
        val projection = arrayOf("_id", "LockSharedSecret")
        // The UUID's string form is placed directly inside the single quotes of the selection.
        val selection = "_id='" + lockId + "'"

        val lockCursor = database.query(
            "Locks", projection, selection
        )

        return if (lockCursor == null) {
            null
        } else if (!lockCursor.moveToFirst()) {
            lockCursor.close()
            null
        } else {
            val lockSharedSecret = lockCursor.getString(lockCursor.getColumnIndex("LockSharedSecret"))
            lockCursor.close()
            if (lockSharedSecret == null || lockSharedSecret.isEmpty()) {
                null
            } else {
                lockSharedSecret
            }
        }
    }

    /**
     * Returns the open cursor of device rows for this lock, and the caller must close it.
     */
    fun getPermission(lockId: UUID): Cursor {
        val cursor = database.rawDatabase.rawQuery(
            "SELECT * FROM devices WHERE lock_id = ?",
            arrayOf(lockId.toString())
        )

        return cursor
    }

    /**
     * A null secret is stored as SQL NULL, which getSecret then reports as null. Returns true when
     * the update changed a row or when the fallback insert returned a positive row id.
     */
    fun upsertSecret(lockId: UUID, secret: String?): Boolean {
        val values = ContentValues()
        values.put("_id", lockId.toString())
        values.put("LockSharedSecret", secret)
        val selection = "_id='" + lockId + "'"
        var success = database.update("Locks", values, selection) > 0
        if (!success) {
            success = database.insert("Locks", values) > 0
        }
        return success
    }

    //region L2
    /**
     * Persists a device to the L2 database.
     */
    fun persistDevice(publicCertAndPrivateKeys: PublicCertAndPrivateKeys) {
        // Every call inserts a new Certificates row and ignores the insert result.
        // getIncompleteMobileDeviceCertPair reads only the first row it gets back.
        val values = ContentValues()
        values.put("UUID", publicCertAndPrivateKeys.uuid.toString())
        values.put("PrivateKey", publicCertAndPrivateKeys.privateEncryptionKey)
        values.put("PrivateSigningKey", publicCertAndPrivateKeys.privateSigningKey)

        values.put("DeviceType", "phone")
        values.put(
            "SignedPublicCertificate",
            publicCertAndPrivateKeys.publicCertificate
        )

        database.insert("Certificates", values)
    }

    /**
     * Cursor for keyInfo related stuff
     */
    fun getKeyInfo(): Cursor {
        // The inner joins keep only permissions whose lock exists and has at least one device row.
        // The cursor yields one row per permission and device pair, and the caller must close it.
        val query =
            "SELECT * FROM permissions JOIN locks ON permissions.lock_id = locks._id JOIN devices ON locks._id = devices.lock_id"
        val cursor = database.rawDatabase.rawQuery(query, null)

        return cursor
    }
    //endregion

    fun getIncompleteMobileDeviceCertPair(): PublicCertAndPrivateKeys? {
        // Reads the table with no column list and no filter, and only the first row is used.
        val cursor = database.query("Certificates",null, null) ?: return null
        return if(cursor.moveToFirst()){
            // Each of these four columns must hold a value, because a null UUID or key throws here
            // instead of producing a null result.
            val uuid = UUID.fromString(cursor.getStringAtColumnNamed("UUID"))
            val signedPublicCertificate = cursor.getStringAtColumnNamed("SignedPublicCertificate")!!
            val privateKey = cursor.getStringAtColumnNamed("PrivateKey")!!
            val privateSigningKey = cursor.getStringAtColumnNamed("PrivateSigningKey")!!
            val keys = PublicCertAndPrivateKeys(
                uuid,
                signedPublicCertificate,
                privateKey,
                privateSigningKey
            )
            cursor.close()
            keys
        } else {
            cursor.close()
            null
        }
    }
}
