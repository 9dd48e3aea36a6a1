/*
 * Declares the four failure dialogs that lock enrollment can show, each built for a given
 * Activity, so implementations can differ in their buttons.
 */
package com.nortafen.kevo.locksetup

import android.app.Activity
import androidx.appcompat.app.AlertDialog

interface LockEnrollmentFailureDialogProvider {
    fun getAcceptEkeyDialog(activity: Activity): AlertDialog
    fun getAlreadyEnrolledDialog(activity: Activity): AlertDialog
    fun getSetupFailureDialog(activity: Activity): AlertDialog
    fun getPairingRPUFailureDialog(activity: Activity): AlertDialog

}
