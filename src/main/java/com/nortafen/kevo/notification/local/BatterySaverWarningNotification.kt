package com.nortafen.kevo.notification.local

import android.content.Context
import com.nortafen.kevo.R
import com.nortafen.kevo.notification.Notification

/**
 * The channel id must match the battery saver channel registered in registerNotificationChannels.
 */
class BatterySaverWarningNotification(context: Context): Notification(
    context,
    getUniqueId(),
    "com.nortafen.channel.BatterySaverWarning") {

    init {
        setMessage(context.resources.getString(R.string.notification_text_battery_saver_warning))
    }
}
