/*
 * Battery saver warning notification that posts under BatterySaverReceiver's notification ID on
 * the battery saver channel, with its message set at construction.
 */
package com.nortafen.kevo.notification.local

import android.content.Context
import com.nortafen.kevo.R
import com.nortafen.kevo.notification.Notification
import com.nortafen.kevo.util.BatterySaverReceiver

class BatterySaverWarningNotification(context: Context): Notification(
    context,
    BatterySaverReceiver.NOTIFICATION_ID,
    "com.nortafen.channel.BatterySaverWarning") {

    init {
        setMessage(context.resources.getString(R.string.notification_text_battery_saver_warning))
    }
}
