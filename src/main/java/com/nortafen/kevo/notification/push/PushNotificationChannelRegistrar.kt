/*
 * Creates the channels for push-driven notifications: six eKey event channels at default
 * importance, plus low and critical battery channels at high importance. All eight are registered
 * in a single createNotificationChannels call. @JvmStatic makes the function callable from Java as
 * a static method.
 */
package com.nortafen.kevo.notification.push

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import com.nortafen.kevo.R

object PushNotificationChannelRegistrar {
    /**
     * Register all notification channels that the app may use (if on Oreo or higher)
     */
    @JvmStatic
    fun registerNotificationChannels(context: Context) {
        // Channels exist only from API 26, so older versions return without registering anything.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return
        }
        // Each channel ID here must equal the ID used by the code that posts on it; otherwise the
        // notification is not shown on API 26 and later.
        val receivedCHannel= NotificationChannel(
                "com.nortafen.channel.KeyReceived",
                context.getString(R.string.channel_received_ekey),
                NotificationManager.IMPORTANCE_DEFAULT)
        val acceptedChannel = NotificationChannel(
                "com.nortafen.channel.KeyAccepted",
                context.getString(R.string.channel_accepted_ekey),
                NotificationManager.IMPORTANCE_DEFAULT)
        val rejectedChannel = NotificationChannel(
                "com.nortafen.channel.KeyRejected",
                context.getString(R.string.channel_rejected_ekey),
                NotificationManager.IMPORTANCE_DEFAULT)
        val revokedChannel = NotificationChannel(
                "com.nortafen.channel.KeyRevoked",
                context.getString(R.string.channel_revoked_ekey),
                NotificationManager.IMPORTANCE_DEFAULT)
        val sentChannel = NotificationChannel(
                "com.nortafen.channel.KeySent",
                context.getString(R.string.channel_sent_ekey),
                NotificationManager.IMPORTANCE_DEFAULT)
        val customChannel = NotificationChannel(
                "com.nortafen.channel.CustomNotification",
                context.getString(R.string.channel_custom_ekey_notification),
                NotificationManager.IMPORTANCE_DEFAULT)
        // At high importance the battery channels can make sound and appear as heads-up
        // notifications, while the default-importance eKey channels only make sound.
        val lowBatteryChannel = NotificationChannel(
                "com.nortafen.channel.Low",
                context.getString(R.string.channel_low_battery),
                NotificationManager.IMPORTANCE_HIGH)
        val criticalBatteryChannel = NotificationChannel(
                "com.nortafen.channel.Critical",
                context.getString(R.string.channel_critical_battery),
                NotificationManager.IMPORTANCE_HIGH)

        // The system NotificationManager is looked up through the application context; registering
        // IDs that already exist keeps the channels already present.
        val manager = context.applicationContext.getSystemService(NotificationManager::class.java)
        manager!!.createNotificationChannels(listOf(
                receivedCHannel,
                acceptedChannel,
                rejectedChannel,
                revokedChannel,
                sentChannel,
                customChannel,
                lowBatteryChannel,
                criticalBatteryChannel
        ))
    }


}
