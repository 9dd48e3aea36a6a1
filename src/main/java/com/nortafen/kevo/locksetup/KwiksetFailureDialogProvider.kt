/*
 * Builds the four enrollment failure dialogs by taking the shared builders from the abstract base
 * and calling create(). The already-enrolled and setup-failure dialogs also get a neutral
 * learn-more button that opens a system reset page. The accept-ekey and pairing dialogs are
 * created exactly as the base builds them.
 */
package com.nortafen.kevo.locksetup

import android.app.Activity
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import com.nortafen.kevo.R
import com.nortafen.kevo.activities.provideDialogInterfaceExternal

class KwiksetFailureDialogProvider : AbstractLockEnrollmentFailureDialogProvider() {
    override fun getAcceptEkeyDialog(activity: Activity): AlertDialog {
        return getBaseSetupAcceptEkeyDialog(activity).create();
    }

    override fun getAlreadyEnrolledDialog(activity: Activity): AlertDialog {
        return getBaseAlreadyEnrolledDialog(activity).setNeutralButton(R.string.learn_more,
            showLockResetWebView(activity)).create()
    }

    override fun getSetupFailureDialog(activity: Activity): AlertDialog {
        return getBaseSetupFailureDialog(activity).setNeutralButton(R.string.learn_more,
            showLockResetWebView(activity)).create()
    }

    override fun getPairingRPUFailureDialog(activity: Activity): AlertDialog {
        return getBasePairingRPUDialog(activity).create()
    }

    /**
     * Resolves the URL and title when the dialog is built, not when the button is clicked, and
     * returns the click callback from provideDialogInterfaceExternal for use as a button listener.
     */
    protected fun showLockResetWebView(activity: Activity): (DialogInterface, Int) -> Unit {
        val url = activity.getString(R.string.kevo_system_reset_url)
        val title = activity.getString(R.string.kevo_system_reset_title)
        return provideDialogInterfaceExternal(activity, url, title)
    }
}
