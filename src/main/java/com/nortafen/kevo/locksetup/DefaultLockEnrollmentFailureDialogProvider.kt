/*
 * Supplies the four enrollment-failure dialogs by taking each base builder from
 * AbstractLockEnrollmentFailureDialogProvider unchanged and calling create(). The dialogs are
 * built but not shown, so the caller must call show().
 */
package com.nortafen.kevo.locksetup

import android.app.Activity
import androidx.appcompat.app.AlertDialog

/**
 * Uses the default dialogs.
 */
class DefaultLockEnrollmentFailureDialogProvider : AbstractLockEnrollmentFailureDialogProvider() {
    override fun getPairingRPUFailureDialog(activity: Activity): AlertDialog =
        getBasePairingRPUDialog(activity).create()

    override fun getAcceptEkeyDialog(activity: Activity): AlertDialog =
        getBaseSetupAcceptEkeyDialog(activity).create()

    override fun getAlreadyEnrolledDialog(activity: Activity): AlertDialog =
        getBaseAlreadyEnrolledDialog(activity).create()

    override fun getSetupFailureDialog(activity: Activity): AlertDialog =
        getBaseSetupFailureDialog(activity).create()
}
