/*
 * Builds the bolt-jam alert for this lock family by taking the shared dialog builder from the base
 * provider and adding a neutral "learn more" button whose listener is built from the door-handing
 * URL and title.
 */
package com.nortafen.kevo.lockdetail.lockdashboard

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import com.nortafen.kevo.R
import com.nortafen.kevo.activities.provideDialogInterfaceExternal
import com.nortafen.kevo.lockdetail.dashboard.AbstractBoltJamDialogProvider

class KwiksetBoltJamDialogProvider : AbstractBoltJamDialogProvider() {

    override fun get(activity: Activity): AlertDialog {
        val boltJamDialogProvider = getBaseBoltJamDialogProvider(activity)
        val learnMoreText = activity.getString(R.string.learn_more)
        val handingURL = activity.getString(R.string.kevo_door_handing_url)
        val dialogTitle = activity.getString(R.string.door_handing)

        val helpOnClickListener= provideDialogInterfaceExternal(activity, handingURL, dialogTitle)
        // create() is called only after the neutral button is set, so the returned dialog includes
        // it.
        return boltJamDialogProvider.setNeutralButton(learnMoreText, helpOnClickListener).create()
    }
}
