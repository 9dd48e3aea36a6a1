/*
 * Builds a dialog button listener that ignores the dialog and button index and opens the
 * calibration web view with the given URL and title.
 */
@file:JvmName("KevoCalibrationWebViewActivityKt")

package com.nortafen.kevo.activities

import android.app.Activity
import android.content.DialogInterface

fun provideDialogInterfaceExternal(
    activity: Activity,
    url: String,
    activityTitle: String
): (DialogInterface, Int) -> Unit {
    return { _, _ ->
        KevoCalibrationWebViewActivity.start(
            activity,
            url,
            activityTitle
        )
    }
}
