/*
 * Gives each subclass the same deadbolt jam warning: title, message, red warning icon and an OK
 * button with a null listener, which just closes the dialog.
 */
package com.nortafen.kevo.lockdetail.dashboard

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import com.nortafen.kevo.R

abstract class AbstractBoltJamDialogProvider : BoltJamDialogProvider {

    /**
     * Returned unbuilt, so a subclass can add to it before create().
     */
    fun getBaseBoltJamDialogProvider(activity : Activity) : AlertDialog.Builder {
        return AlertDialog.Builder(activity)
            .setTitle(activity.getString(R.string.warning_title))
            .setMessage(activity.getString(R.string.deadbolt_jam_message))
            .setIcon(R.drawable.ic_warning_red_24dp)
            .setPositiveButton(android.R.string.ok, null)

    }
}
