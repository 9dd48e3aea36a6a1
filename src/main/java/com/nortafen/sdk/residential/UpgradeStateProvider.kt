/*
 * Turns the lock upgrade protocol callbacks and in-process broadcasts for one lock into calls on
 * an UpgradeListener. registerUpgradeListener builds four callbacks that share one callback list
 * and one receiver, adds them to RUniKey.callbackManager, and returns a function that undoes the
 * registration. After the image is verified, a lock status query compares the reported device
 * version with the target version to decide between complete and failed. The status query result,
 * the status query error, the failure callback and the returned function all end in teardown.
 */
package com.nortafen.sdk.residential

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.nortafen.sdk.residential.network.legacy.request.LockGetFirmwareRequest
import com.nortafen.sdk.support.logging.UnikeyLogTags
import com.nortafen.sdk.support.logging.Unilog
import com.nortafen.sdk.support.protocol.callback.BaseCallback
import com.nortafen.sdk.support.protocol.callback.LockUpgradeBeginCallback
import com.nortafen.sdk.support.protocol.callback.LockUpgradeFailedCallback
import com.nortafen.sdk.support.protocol.callback.LockUpgradeImageVerifiedCallback
import com.nortafen.sdk.support.protocol.callback.LockUpgradeProgressCallback
import com.nortafen.sdk.support.protocol.callback.model.LockUpgradeFailedResult

import io.reactivex.disposables.Disposable

import java.util.UUID
import java.util.concurrent.TimeoutException

/**
 * Wraps the protocol's lock upgrade callbacks and broadcasts in simple calls on an [UpgradeListener].
 */
class UpgradeStateProvider(private val context: Context) {

    /**
     * Registers the upgrade callbacks and a broadcast receiver for the given lock. The returned function
     * removes them again and disposes a pending lock status query.
     */
    fun registerUpgradeListener(
        lockId: UUID,
        targetUpgradeVersion: String,
        upgradeListener: UpgradeListener
    ): () -> Unit {
        // Every callback closure captures this receiver and the callback list below, so whichever
        // callback ends the upgrade can remove the whole registration.
        val receiver = registerBroadcastReceiver(upgradeListener)
        val beganCallback: BaseCallback<*>
        val inProgressCallback: BaseCallback<*>
        val completeCallback: BaseCallback<*>
        val failedCallback: BaseCallback<*>
        val callbacks = mutableListOf<BaseCallback<*>>()
        // This is set only when the image-verified callback fires, so it stays null until then and
        // the returned function skips dispose.
        var queryStateRegistration : Disposable? = null
        beganCallback = LockUpgradeBeginCallback {
            upgradeListener.onLockUpgradeBegan()
        }

        inProgressCallback = LockUpgradeProgressCallback { result ->
            upgradeListener.onLockUpgradeProgress(result.progress)
        }

        // Success is reported as soon as the image is verified, but complete is reported only
        // after the status query confirms the version.
        completeCallback = LockUpgradeImageVerifiedCallback {
            upgradeListener.onLockUpgradeSuccess()
            RUniKey.stopScanning()
            queryStateRegistration = RUniKey.setPendingCommandAsLockStatusQuery(lockId)
                    .subscribe({ result ->
                        if (result.deviceVersion == targetUpgradeVersion) {
                            Unilog.d(UnikeyLogTags.ACCESS_CONTROL_DEVICE_COMM_STATE, "Device version matches targeted upgrade version")
                            upgradeListener.onLockUpgradeComplete()
                        } else {
                            Unilog.e(UnikeyLogTags.ACCESS_CONTROL_DEVICE_COMM_STATE, "Device failed to upgrade to targeted version")
                            // A version mismatch reports code -4, the same code as a timeout
                            // below.
                            upgradeListener.onLockUpgradeFailed(LockUpgradeFailedResult(-4))
                        }
                        // Teardown runs on both outcomes, so the callbacks and the receiver are
                        // released even when the versions differ.
                        teardown(callbacks, receiver)
                    },{e ->
                        if(e is TimeoutException) {
                            Unilog.e(UnikeyLogTags.ACCESS_CONTROL_DEVICE_COMM_FAILURE, "Device failed to upgrade. Timed out while trying to verify image.")
                            upgradeListener.onLockUpgradeFailed(LockUpgradeFailedResult(-4))
                        } else {
                            Unilog.e(UnikeyLogTags.ACCESS_CONTROL_DEVICE_COMM_FAILURE, e, "Error: ")
                            upgradeListener.onLockUpgradeFailed(LockUpgradeFailedResult(-1))
                        }
                        teardown(callbacks, receiver)
            })
        }

        // Failures reported by the protocol pass their result through unchanged and end the
        // registration.
        failedCallback = LockUpgradeFailedCallback { result ->
            upgradeListener.onLockUpgradeFailed(result)
            teardown(callbacks, receiver)
        }

        // The closures above already reference this list, and it is filled before any callback is
        // registered, so when a callback fires it sees all four.
        callbacks.add(beganCallback)
        callbacks.add(inProgressCallback)
        callbacks.add(completeCallback)
        callbacks.add(failedCallback)

        callbacks.forEach { callback -> RUniKey.callbackManager.addCallback(callback) }
        // The returned function tears down and also cancels the status query subscription if one
        // was started.
        return  object : () -> Unit {
            override fun invoke() {
                teardown(callbacks, receiver)
                queryStateRegistration?.dispose()
            }
        }
    }

    /**
     * Maps firmware download success and failure to onUpgradeImageDownloaded(true or false), and
     * the disconnect action to onLockDisconnection. The receiver is registered only with
     * LocalBroadcastManager, so it gets in-process broadcasts only.
     */
    private fun registerBroadcastReceiver(upgradeListener: UpgradeListener): BroadcastReceiver {
        val filter = IntentFilter()
        filter.addAction(LockGetFirmwareRequest.SUCCESS_BROADCAST)
        filter.addAction(LockGetFirmwareRequest.FAILURE_BROADCAST)
        filter.addAction("com.nortafen.kevo.DISCONNECT_BROADCAST")

        val r = object : BroadcastReceiver() {

            override fun onReceive(context: Context, intent: Intent) {
                val action = intent.action

                if (action == LockGetFirmwareRequest.SUCCESS_BROADCAST) {
                    upgradeListener.onUpgradeImageDownloaded(true)
                } else if (action == LockGetFirmwareRequest.FAILURE_BROADCAST) {
                    upgradeListener.onUpgradeImageDownloaded(false)
                } else if (action == "com.nortafen.kevo.DISCONNECT_BROADCAST") {
                    upgradeListener.onLockDisconnection()
                }
            }
        }
        val localBroadcastManager = LocalBroadcastManager.getInstance(context)
        localBroadcastManager.registerReceiver(r, filter)
        return r
    }

    /**
     * Stops scanning, unregisters the receiver, removes every callback from the manager, restores
     * the default pending command, then broadcasts the clear-data intent.
     */
    private fun teardown(callbacks: List<BaseCallback<*>>, receiver: BroadcastReceiver) {
        val localBroadcastManager = LocalBroadcastManager.getInstance(context)
        RUniKey.stopScanning()
        localBroadcastManager.unregisterReceiver(receiver)
        callbacks.forEach { callback -> RUniKey.callbackManager.removeCallback(callback) }
        RUniKey.setPendingCommandAsDefaultCommand()
        // Tells the app layer it can clean up its upgrade data, whether the upgrade completed or failed.
        val intent = Intent("com.nortafen.kevo.CLEAR_UPGRADE_DATA_BROADCAST")
        localBroadcastManager.sendBroadcast(intent)
    }
}
