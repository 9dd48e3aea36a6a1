/*
 * Lets callers get the bolt jam alert for an Activity without knowing how it is built.
 */
package com.nortafen.kevo.lockdetail.dashboard

import android.app.Activity
import androidx.appcompat.app.AlertDialog

interface BoltJamDialogProvider {
    fun get(activity : Activity) : AlertDialog
}
