package com.nortafen.kevo.locklist

import com.nortafen.sdk.residential.key.KeyStatus
import com.nortafen.sdk.residential.key.KeyType
import java.util.UUID

/**
 * One row of the lock list: a key of the signed-in user, flattened from the SDK's Key. The
 * registered owner is the key's recipient (grantee) by id and its grantor by name.
 */
data class LockListPermission(
        val id: String,
        val lockId: UUID,
        val name: String,
        val type: KeyType,
        val start: String,
        val end: String,
        val validTo: String,
        val status: String,
        val upgradeStatus: Boolean,
        val detailedStatus: String,
        val registeredOwnerId: String,
        val registeredOwnerFirstName: String,
        val registeredOwnerLastName: String) {

    /**
     * This compares with the enum's name, so the status string must match "Pending" exactly, case
     * included.
     */
    val isPending get() = status == KeyStatus.Pending.name
    val isGuest get() = type == KeyType.Guest
    val isOwner get() = type == KeyType.Owner
    val isAdmin get() = type == KeyType.Admin

    /**
     * These are aliases of the registered-owner fields, not separate data.
     */
    val granteeId get() = registeredOwnerId
    val grantorFirstName get() = registeredOwnerFirstName
    val grantorLastName get() = registeredOwnerLastName
    val message get() = detailedStatus

    /**
     * Keys with no schedule and no expiry open at any time; the others are checked first.
     */
    fun canAlwaysUnlock() = isOwner || isAdmin || type == KeyType.Anytime
}
