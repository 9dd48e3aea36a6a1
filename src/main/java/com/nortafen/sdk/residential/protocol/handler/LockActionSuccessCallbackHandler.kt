/*
 * Handles a successful lock action reported by the hardware. It vibrates the phone briefly, then
 * updates the matching lock's version and status, then broadcasts the hardware info locally. The
 * lock manager is fetched lazily on each result. The broadcast is sent even when no lock matches
 * the id.
 */
package com.nortafen.sdk.residential.protocol.handler

import android.content.Intent
import android.os.VibrationEffect
import android.os.Vibrator
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.nortafen.sdk.residential.persistence.LockManager
import com.nortafen.sdk.residential.persistence.impl.LockStatus
import com.nortafen.sdk.support.logging.Unilog
import com.nortafen.sdk.support.protocol.callback.LockActionSuccessCallback
import com.nortafen.sdk.support.protocol.model.HardwareInfo
import com.nortafen.sdk.support.protocol.model.ext.toBundle
import dagger.Lazy
import java.util.Date

class LockActionSuccessCallbackHandler(
    private val vibrator: Vibrator?,
    private val lazyLockManager: Lazy<LockManager>,
    private val localBroadcastManager: LocalBroadcastManager
) : LockActionSuccessCallback {

    override fun onResult(result: HardwareInfo) {
        vibrate()

        // If getLock returns null, the safe calls skip both the version and the status update. The
        // status timestamp is the moment this callback runs.
        val lock = lazyLockManager.get().getLock(result.lockId)?.apply {
            setVersion(result.deviceVersion)
        }
        lock?.status = LockStatus(result.lockState, Date(System.currentTimeMillis()))

        // Receivers get the HardwareInfo both as flattened bundle extras and as the whole object
        // under "hardwareInfo".
        localBroadcastManager.sendBroadcast(
            Intent("com.nortafen.kevo.LOCK_EVENT")
                .putExtras(result.toBundle())
                .putExtra("hardwareInfo", result)
        )
    }

    private fun vibrate() {
        // A vibration failure is logged and swallowed, so it cannot stop the lock update or the
        // broadcast. A null vibrator simply skips vibrating.
        try {
            vibrator?.vibrate(VibrationEffect.createOneShot(300L, VibrationEffect.DEFAULT_AMPLITUDE))
        } catch (e: Exception) {
            Unilog.w(e)
        }
    }
}
