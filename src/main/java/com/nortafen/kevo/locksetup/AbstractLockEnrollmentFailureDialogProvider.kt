/*
 * Supplies preset AlertDialog builders for lock enrollment failures, each tied to the given
 * activity so that closing the dialog usually finishes that activity. Builders are returned before
 * create(), so implementations can adjust them first.
 */
package com.nortafen.kevo.locksetup

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import com.nortafen.kevo.R

abstract class AbstractLockEnrollmentFailureDialogProvider : LockEnrollmentFailureDialogProvider {

    /**
     * Finishes the activity on any dismissal, including the OK button, because the listener is on
     * dismiss rather than cancel.
     */
    fun getBaseAlreadyEnrolledDialog(activity: Activity): AlertDialog.Builder =
        AlertDialog.Builder(activity)
            .setTitle(R.string.lock_already_enrolled_title)
            .setMessage(R.string.lock_already_enrolled_message)
            .setPositiveButton(android.R.string.ok, null)
            .setOnDismissListener { activity.finish() }


    /**
     * Both buttons and cancelling finish the activity, so choosing to try again still leaves this
     * screen.
     */
    fun getBaseSetupFailureDialog(activity: Activity): AlertDialog.Builder =
        AlertDialog.Builder(activity)
            .setTitle(R.string.lock_setup_error_title)
            .setMessage(R.string.lock_setup_error_retry_message)
            .setPositiveButton(R.string.try_again) { _, _ -> activity.finish() }
            .setNegativeButton(R.string.not_now) { _, _ -> activity.finish() }
            .setOnCancelListener { activity.finish() }


    fun getBaseSetupAcceptEkeyDialog(activity: Activity): AlertDialog.Builder =
        AlertDialog.Builder(activity)
            .setTitle(R.string.lock_already_enrolled_title)
            .setMessage(R.string.lock_setup_error_accept_ekey_message)
            .setPositiveButton(android.R.string.ok) { _, _ -> activity.finish() }
            .setOnCancelListener { activity.finish() }

    /**
     * OK only dismisses the dialog; the activity finishes only when the dialog is cancelled, for
     * example with back.
     */
    fun getBasePairingRPUDialog(activity: Activity): AlertDialog.Builder =
        AlertDialog.Builder(activity)
            .setTitle(R.string.rpu_catches_lock_enrollment_title)
            .setMessage(R.string.rpu_catches_lock_enrollment_message)
            .setPositiveButton(android.R.string.ok, null)
            .setOnCancelListener { activity.finish() }

}
