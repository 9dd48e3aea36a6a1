/*
 * Turns JSON text received over the WebSocket into local lock-status broadcasts. onReceive parses
 * each string into a Message and keeps only "LockStatus" messages that carry data with a non-empty
 * lockId. It then looks the lock up through the lazily fetched LockManager. createBundle writes
 * battery, power and bolt state onto that lock object in place, then packs the lock id, decoded
 * device settings and gateway command into the extras of a local broadcast. A message for a lock
 * that is not found produces no broadcast.
 */
package com.nortafen.sdk.residential.persistence

import android.content.Intent
import android.os.Bundle
import android.util.Base64
import androidx.core.os.bundleOf
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.nortafen.sdk.common.DeviceSetting
import com.nortafen.sdk.residential.hardware.command.GatewayCommandType
import com.nortafen.sdk.residential.key.Hardware
import com.nortafen.sdk.residential.network.common.model.GatewayCommand
import com.nortafen.sdk.residential.network.legacy.WebSocket
import com.nortafen.sdk.residential.persistence.impl.LockStatus
import com.nortafen.sdk.residential.persistence.model.Message
import com.nortafen.sdk.residential.persistence.model.MessageData
import com.nortafen.sdk.support.logging.Unilog
import dagger.Lazy
import java.util.UUID

internal class RemoteLockStatusUpdatePublisher(
    private val localBroadcastManager: LocalBroadcastManager,
    private val lazyLockManager: Lazy<LockManager>,
    private val moshi: Moshi
) : WebSocket.StringReceiver {

    /**
     * Built on the first received message and reused for every later one.
     */
    private val messageJsonAdapter: JsonAdapter<Message> by lazy {
        moshi.adapter(Message::class.java)
    }

    override fun onReceive(string: String) {
        // parseJson throws IllegalStateException when parsing fails or yields null, so a malformed
        // string ends onReceive with an exception rather than being skipped.
        val message = parseJson(string)
        val areEqual: Boolean = message.messageType == "LockStatus"

        val messageData = message.messageData
        // A missing lockId becomes an empty string, so the isNotEmpty check below rejects it.
        val lockId = messageData?.lockId ?: ""

        if (areEqual && messageData != null && lockId.isNotEmpty()) {
            // An unknown lock returns early, with no lock update and no broadcast.
            val lockFromDatabase = getLockFromDatabase(lockId) ?: return
            sendLockStatusBroadcast(createBundle(messageData, lockFromDatabase))
        }
    }

    /**
     * Moshi exceptions are logged and turned into null; that null and a null from fromJson (for
     * example the JSON text null) both reach error().
     */
    private fun parseJson(string: String): Message = try {
        messageJsonAdapter.fromJson(string)
    } catch (e: Exception) {
        Unilog.e("Failed to parse message: $e")
        null
    } ?: error("Parsing attempt failed")

    private fun getLockFromDatabase(lockId: String): LockInterface? {
        return lazyLockManager.get().getLock(lockId)
    }

    private fun createBundle(data: MessageData, lock: LockInterface): Bundle {
        // Battery fields change only when batteryLevel is present; a missing charge or mains
        // status is passed to fromRawValue as raw -1.
        data.batteryLevel?.let {
            val batteryChargeStatusRaw = data.batteryChargeStatus?.toInt() ?: -1
            val mainsPowerStatusRaw = data.mainsPowerStatus?.toInt() ?: -1

            // Update lock model
            lock.apply {
                batteryLevel = data.batteryLevel
                batteryChargeStatus = BatteryChargeStatus.fromRawValue(batteryChargeStatusRaw)
                setMainPowerStatus(MainPowerStatus.fromRawValue(mainsPowerStatusRaw))
            }
        }

        // The lock status is overwritten on every accepted message, even when there is no battery
        // data.
        lock.status = getLockStatus(data)

        // onReceive has already checked that lockId is non-null and non-empty; UUID.fromString
        // still throws IllegalArgumentException if the text is not a UUID.
        return bundleOf(
            "EXTRA_LOCK_ID" to UUID.fromString(data.lockId!!),
            "EXTRA_DEVICE_SETTINGS" to getDeviceSettings(data),
            "EXTRA_COMMAND" to getGatewayCommand(data)
        )
    }

    private fun sendLockStatusBroadcast(bundle: Bundle) {
        // Delivered through LocalBroadcastManager, so only receivers registered inside this app
        // process get it.
        val intent = Intent("com.nortafen.LOCK_STATUS_REMOTE_UPDATE")
        intent.putExtras(bundle)
        localBroadcastManager.sendBroadcast(intent)
    }

    /**
     * With no command, both the LockCommand state lookup and its status use -1.
     */
    private fun getLockStatus(messageData: MessageData): LockStatus {
        val command = messageData.command

        return LockStatus(
            Hardware.getStateFrom(messageData.boltState),
            messageData.boltStateTime,
            com.nortafen.sdk.residential.persistence.impl.LockCommand(
                Hardware.getStateFrom(command?.type ?: -1),
                command?.status ?: -1
            )
        )
    }

    /**
     * A null deviceStates list gives a null extra; Base64.decode throws IllegalArgumentException
     * on invalid input.
     */
    private fun getDeviceSettings(messageData: MessageData): List<DeviceSetting>? =
        messageData.deviceStates?.map {
            DeviceSetting(
                settingType = it.type,
                data = Base64.decode(it.value, Base64.NO_WRAP)
            )
        }

    /**
     * cancelReason 1 marks the command as cancelled for a newly issued one; an unknown type becomes
     * UNDEFINED.
     */
    private fun getGatewayCommand(messageData: MessageData): GatewayCommand? {
        // Unlike getLockStatus, a missing command yields a null extra rather than -1 placeholders.
        val command = messageData.command ?: return null
        return GatewayCommand(
            type = GatewayCommandType.fromValue(command.type) ?: GatewayCommandType.UNDEFINED,
            status = command.status,
            isNewCommandIssued = command.cancelReason == 1
        )
    }
}
