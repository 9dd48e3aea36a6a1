/*
 * Keeps the in-memory state of one lock and notifies observers when it changes. The id and
 * hardware type are fixed at construction. Status, version, features and permissions change
 * through setters or merge, and each of these calls notifyChange; the battery setters update their
 * fields without notifying. Feature checks scan the current feature set, and the product name is
 * derived from the hardware type code.
 */
package com.nortafen.sdk.residential.persistence.impl

import com.nortafen.sdk.residential.Observable
import com.nortafen.sdk.residential.persistence.BatteryChargeStatus
import com.nortafen.sdk.residential.persistence.LockFeatureInterface
import com.nortafen.sdk.residential.persistence.LockInterface
import com.nortafen.sdk.residential.persistence.LockVersionInterface
import com.nortafen.sdk.residential.persistence.MainPowerStatus
import java.util.HashSet
import java.util.Locale

class Lock(id: String,
           name: String?,
           brand: String?,
           version: LockVersionInterface?,
           hardwareType: Int,
           activeKeyCount: Int,
           availableKeyCount: Int,
           pendingKeyCount: Int,
           totalKeyCount: Int,
           batteryLevel: Int,
           batteryChargeStatus: BatteryChargeStatus,
           mainPowerStatus: MainPowerStatus) : Observable<LockInterface>(), LockInterface {

    /**
     * Null until setPermissions or merge supplies a set, and getPermissionForUser depends on it
     * having been set.
     */
    private var mPermissions: Set<Permission>? = null
    private var mStatus: LockStatus? = null
    /**
     * Starts empty, so every feature check returns false until setFeatures or merge runs.
     */
    private var mFeatures: Set<LockFeatureInterface> = HashSet()
    /**
     * Lowercased with Locale.ROOT so the result does not depend on the device locale; for example
     * "MyBrand" becomes "mybrand", and a null brand stays null.
     */
    private var mBrand: String? = brand?.lowercase(Locale.ROOT)

    private val id: String = id
    override fun getId(): String = id
    private var name: String? = name
    override fun getName(): String? = name
    private var version: LockVersionInterface? = version
    override fun getVersion(): LockVersionInterface? = version
    override fun getStatus(): LockStatus? = mStatus
    override fun setStatus(value: LockStatus?) {
            mStatus = value
            notifyChange(this)
        }
    private val hardwareType: Int = hardwareType
    override fun getHardwareType(): Int = hardwareType
    private var batteryChargeStatus: BatteryChargeStatus = batteryChargeStatus
    override fun getBatteryChargeStatus(): BatteryChargeStatus = batteryChargeStatus
    override fun setBatteryChargeStatus(value: BatteryChargeStatus) {
            batteryChargeStatus = value
        }
    private var batteryLevel: Int = batteryLevel
    override fun getBatteryLevel(): Int = batteryLevel
    override fun setBatteryLevel(value: Int) {
            batteryLevel = value
        }
    override fun getPermissions(): Set<Permission>? = mPermissions

    private var availableKeyCount: Int = availableKeyCount
    override fun getAvailableKeyCount(): Int = availableKeyCount
    private var pendingKeyCount: Int = pendingKeyCount
    override fun getPendingKeyCount(): Int = pendingKeyCount
    private var activeKeyCount: Int = activeKeyCount

    override fun hasRPU(): Boolean {
        return hasFeatureEnabled(1) || hasFeatureEnabled(2)
    }

    override fun supportsLocalCommands(): Boolean {
        return hasFeatureEnabled(16) || hasFeatureEnabled(32)
    }

    /**
     * Orders locks by the natural ordering of their id strings, so "A1" sorts before "B1" and
     * equal ids compare as 0.
     */
    override fun compareTo(other: LockInterface): Int {
        return id.compareTo(other.id)
    }

    override fun getBrandName(): String? {
        return mBrand
    }

    /**
     * Replaces the version with a new LockVersion for the given string and carries over the old
     * upgrade flag and upgrade version. When no previous version exists, both are passed as empty
     * strings.
     */
    override fun setVersion(version: String) {
        val upgradeAvailability = if (this.version != null)
            if (this.version!!.isUpgradeAvailable) "UpgradeAvailable" else "UpgradeNotAvailable"
        else
            ""

        val upgradeVersion = if (this.version != null)
            this.version!!.upgradeVersion.toString()
        else
            ""

        this.version = LockVersion(version, upgradeAvailability, upgradeVersion)
        notifyChange(this)
    }

    /**
     * Scans the current features one by one and returns true only if an entry has the same type
     * and is available. For example, a set holding type 16 unavailable and type 32 available makes
     * supportsLocalCommands true through its second check.
     */
    override fun hasFeatureEnabled(type: Int): Boolean {
        for (lfi in mFeatures) {
            if (type == lfi.type && lfi.isAvailable) {
                return true
            }
        }
        return false
    }

    override fun setMainPowerStatus(mainPowerStatus: MainPowerStatus){
    }

    fun setFeatures(features: Set<LockFeatureInterface>) {
        mFeatures = features
        notifyChange(this)
    }

    fun setPermissions(permissions: Set<Permission>) {
        mPermissions = permissions
        notifyChange(this)
    }

    /**
     * Copies state from another instance with the same id, and ignores null or a different id
     * without notifying. Battery fields and hardware type keep this instance's values. The feature
     * and permission sets are taken by reference, not copied.
     */
    override fun merge(other: LockInterface?) {
        if (other == null || other.id != id) {
            return
        }
        // The cast requires other to be a Lock; any other LockInterface implementation throws
        // ClassCastException here.
        val lock = other as Lock?
        mFeatures = lock!!.mFeatures
        mPermissions = lock.mPermissions
        mStatus = lock.mStatus
        mBrand = lock.mBrand
        name = lock.name
        activeKeyCount = lock.activeKeyCount
        availableKeyCount = lock.availableKeyCount
        pendingKeyCount = lock.pendingKeyCount
        version = lock.version
        notifyChange(this)
    }

    /**
     * Returns the lock type name based on the hardware type.
     */
    override fun getProductName(): String? {
        var productName: String? = null
        // Codes 12 and 13 share one name, and any code not listed leaves the result null.
        when (hardwareType) {
            1 -> productName = "kevo"
            4 -> productName = "kevo2"
            16 -> productName = "kevo-cnt"
            5 -> productName = "kevo-convert"
            7 -> productName = "evolved"
            9 -> productName = "connect"
            15 -> productName = "autoslide"
            27 -> productName = "autoswing"
            26 -> productName = "multidrive"
            12, 13 -> productName = "ebolt"
        }
        return productName
    }

    /**
     * Returns the first permission whose granteeId equals userId, or null if none matches.
     * Permissions must have been set first, because a null set makes the !! throw.
     */
    override fun getPermissionForUser(userId: String): Permission? {
        for (permission in mPermissions!!) {
            if (userId == permission.granteeId) {
                return permission
            }
        }
        return null
    }
}
