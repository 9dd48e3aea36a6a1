/*
 * Turns the hardware SDK's enrollment callbacks into actions on BaseLockSetupActivity during lock
 * setup. onInteractionStart marks pairing as under way, keeps the screen on and may advance the
 * pager. onInteractionFinish reloads the lock store and hands the new lock id to the current page.
 * It then may launch a lock update, deregisters the listener and finishes the activity. Every
 * error callback except onRpuEnrollmentFailure first deregisters the hardware listener, then hands
 * off to the activity's dialogs or failure handling.
 */
package com.nortafen.kevo.locksetup

import android.os.Bundle
import android.os.Handler
import android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
import android.widget.Toast
import com.nortafen.kevo.lockupdate.LockUpdateActivity
import com.nortafen.sdk.residential.hardware.EnrollInteractionMode
import com.nortafen.sdk.residential.hardware.HardwareService
import com.nortafen.sdk.residential.key.Key
import com.nortafen.sdk.residential.persistence.LockManager
import java.util.UUID

/**
 * Listener for enrollment interaction mode (during Lock Setup).
 */
class EnrollInteractionModeListener(
    private val baseLockSetupActivity: BaseLockSetupActivity,
    private val lockManager: LockManager,
    private val hardwareService: HardwareService,
) : EnrollInteractionMode.EnrollInteractionListener {

    override fun onRpuEnrollmentFailure() {
        baseLockSetupActivity.reportRPUPairingErrorDialog()
    }

    override fun onInteractionStart() {
        // Mark pairing as in progress and keep the screen on for the process
        baseLockSetupActivity.isPairing = true
        baseLockSetupActivity.window.addFlags(FLAG_KEEP_SCREEN_ON)
        val currentFragment = baseLockSetupActivity.pager.currentFragment
        // The pager advances only when the activity decides that the current page should move on
        // when enrollment begins, and it passes no result data.
        if (baseLockSetupActivity.shouldTransitionOnLockEnrollBegin(currentFragment)) {
            baseLockSetupActivity.pager.nextFragment(null)
        }
    }

    override fun onInteractionFinish(result: Key) {
        // Pending timer tasks are cancelled first so they can't fire after a success. The refresh
        // reloads the lock store so that getLock can find the newly enrolled lock.
        baseLockSetupActivity.cancelTimerTasks()
        lockManager.refresh()
        val lockId = result.hardware.id
        val lock = lockManager.getLock(lockId)

        // Advance the pager
        val resultBundle = Bundle()
        // The current page receives the new lock's id under this key through reportSuccess.
        resultBundle.putSerializable("com.nortafen.kevo.lock_id_key", lockId)
        baseLockSetupActivity.pager.currentFragment.reportSuccess(resultBundle)

        // If we've just finished setting up a lock
        // Check to see if an upgrade is available, and if so, start the upgrade workflow.

        lock!!
        val versionInfo = lock.version
        // The update check runs after the result is reported. When an upgrade exists,
        // LockUpdateActivity is started before this activity finishes.
        if (versionInfo.isUpgradeAvailable) {
            LockUpdateActivity.start(baseLockSetupActivity, true, lockId)
        }

        hardwareService.deregisterListener()

        baseLockSetupActivity.finish()
    }

    override fun onUnknownInteractionError() {
        hardwareService.deregisterListener()
        baseLockSetupActivity.onLockEnrollFailure()
    }

    override fun onNotAuthorizedInteractionError() {
        hardwareService.deregisterListener()
        baseLockSetupActivity.showNoConnectionDialog()
    }

    override fun onNetworkUnavailableInteractionError() {
        hardwareService.deregisterListener()
        Toast.makeText(baseLockSetupActivity, "Network unavailable.", Toast.LENGTH_LONG).show()
        // The check is posted to the main looper, so it runs on the main thread after the toast
        // call. It does nothing if the activity is finishing, and it shows the dialog only while
        // the enrollment progress page is current.
        Handler(baseLockSetupActivity.mainLooper).post {
            if (baseLockSetupActivity.isFinishing) {
                // do nothing if activity is not there
                return@post
            }
            val currentFragment = baseLockSetupActivity.pager.currentFragment
            if (currentFragment is LockEnrollProgressFragment) {
                baseLockSetupActivity.showNoConnectionDialog()
            }
        }
    }

    /**
     * Returns false for a null id or for a lock the manager doesn't know. For example, a lock with
     * pendingKeyCount 2 gives true, and one with 0 gives false.
     */
    private fun hasPendingPermission(lockId: UUID?): Boolean =
        (lockId != null && (lockManager.getLock(lockId.toString())
            ?.pendingKeyCount ?: 0) > 0)


    override fun onDuplicateError(lockId: UUID) {
        hardwareService.deregisterListener()
        // When the duplicate lock has pending keys, the user is offered the accept-ekey dialog
        // instead of the generic duplicate error.
        if (hasPendingPermission(lockId)) {
            baseLockSetupActivity.showAcceptPendingEkeyErrorDialog()
        } else {
            baseLockSetupActivity.onDuplicateError()
        }
    }
}
