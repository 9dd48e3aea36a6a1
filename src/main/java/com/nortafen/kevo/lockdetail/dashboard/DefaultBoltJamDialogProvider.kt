/*
 * Builds the bolt jam alert straight from the shared base builder, adding nothing to it.
 */
package com.nortafen.kevo.lockdetail.dashboard

import android.app.Activity
import androidx.appcompat.app.AlertDialog

class DefaultBoltJamDialogProvider : AbstractBoltJamDialogProvider() {
    override fun get(activity: Activity): AlertDialog {
        return getBaseBoltJamDialogProvider(activity).create()

    }
}
