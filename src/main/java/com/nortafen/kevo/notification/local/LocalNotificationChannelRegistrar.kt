/*
 * Creates the channels for locally raised notifications: the eKey outside-schedule and expired
 * channels at high importance, and the battery saver warning channel at default importance. These
 * IDs must match the channel IDs passed by the classes that post on them, such as
 * ServerVerifiedEKeyNotification and BatterySaverWarningNotification.
 */
@file:JvmName("LocalNotificationChannelRegistrar")

package com.nortafen.kevo.notification.local

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import com.nortafen.kevo.R

/**
 * Register all notification channels that the app may use (if on Oreo or higher)
 */
fun registerNotificationChannels(context: Context) {
    val resources = context.resources
    // Channels exist only from API 26, so older versions skip registration.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
        return
    }

    val keyOutsideScheduleChannel = NotificationChannel("com.nortafen.channel.KeyOutsideSchedule", resources.getString(R.string.channel_ekey_used_outside_schedule), NotificationManager.IMPORTANCE_HIGH)
    val keyExpiredChannel = NotificationChannel("com.nortafen.channel.KeyExpired", resources.getString(R.string.channel_eKey_expired), NotificationManager.IMPORTANCE_HIGH)

    val batterySaverChannel = NotificationChannel("com.nortafen.channel.BatterySaverWarning", resources.getString(R.string.channel_battery_saver_warning), NotificationManager.IMPORTANCE_DEFAULT)


    // Calling this again with the same IDs keeps the existing channels, so repeated calls are
    // allowed.
    val notificationManager = context.getSystemService(NotificationManager::class.java)
    notificationManager!!.createNotificationChannels(listOf(
            keyOutsideScheduleChannel,
            keyExpiredChannel,
            batterySaverChannel
    ))
}
