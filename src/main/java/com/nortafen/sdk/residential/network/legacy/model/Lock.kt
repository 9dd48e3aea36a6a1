/*
 * Gson fills this model from server JSON through the SerializedName annotations, writing the
 * private backing fields directly so the public properties stay read-only elsewhere.
 * toContentValues then copies the scalar fields into one ContentValues row, under column names
 * taken from the Kotlin field names rather than the JSON keys, and hands the same container to the
 * nested stats so its columns join that row.
 */
package com.nortafen.sdk.residential.network.legacy.model

import android.content.ContentValues

import com.google.gson.annotations.SerializedName
import com.nortafen.sdk.residential.Log

class Lock {
    @SerializedName("id")
    private var _id: String? = null
    /**
     * Reading id throws IllegalArgumentException when the parsed JSON had no id, so it is only
     * usable on a populated instance.
     */
    val id : String get() = requireNotNull(_id)

    @SerializedName("name")
    var name: String? = null
        private set

    @SerializedName("description")
    private var description: String? = null

    @SerializedName("brand")
    var brand: String? = null
        private set

    @SerializedName("upgradeStatus")
    var upgradeStatus: String? = null
        private set

    @SerializedName("upgradeVersion")
    var upgradeVersion: String? = null
        private set

    @SerializedName("firmwareVersion")
    var firmwareVersion: String? = null
        private set

    @SerializedName("boltState")
    var boltState: String? = null
        private set

    @SerializedName("boltStateTime")
    var boltStateTime: String? = null
        private set

    @SerializedName("hardwareType")
    var hardwareType: Int = 0
        private set

    @SerializedName("sequenceNumber")
    private var sequenceNumber: Long = 0

    /**
     * Stored under the column historySequenceNumber, not the JSON key lastHistorySequenceNumber.
     */
    @SerializedName("lastHistorySequenceNumber")
    private var historySequenceNumber: Long = 0

    @SerializedName("stats")
    var stats: Stats? = null
        private set

    @SerializedName("features")
    var features: List<LockFeature>? = null
        private set

    @SerializedName("batteryLevel")
    var batteryLevel: Int = 0
        private set

    @SerializedName("batteryChargeStatus")
    var batteryChargeStatus: Int = 0
        private set

    @SerializedName("mainPowerStatus")
    var mainPowerStatus: Int = 0
        private set

    @SerializedName("permissions")
    var permissions: List<Permission>? = null
        private set

    /**
     * Writes into the caller's ContentValues instead of returning a new one, so any existing keys
     * with the same names are overwritten and null fields become null column values.
     */
    fun toContentValues(values: ContentValues) {
        Log.l(firmwareVersion)
        Log.l(upgradeStatus)
        values.put("_id", _id)
        values.put("name", name)
        values.put("description", description)
        values.put("brand", brand)
        values.put("upgradeStatus", upgradeStatus)
        values.put("upgradeVersion", upgradeVersion)
        values.put("firmwareVersion", firmwareVersion)
        values.put("boltState", boltState)
        values.put("boltStateTime", boltStateTime)
        values.put("hardwareType", hardwareType)
        values.put("sequenceNumber", sequenceNumber)
        values.put("historySequenceNumber", historySequenceNumber)
        values.put("batteryLevel", batteryLevel)
        values.put("batteryChargeStatus", batteryChargeStatus)
        values.put("mainPowerStatus", mainPowerStatus)
        // Adds nothing when the JSON had no stats object.
        stats?.toContentValues(values)
    }
}
