/*
 * Supplies the channel that the base registrar creates: low importance with badges turned off,
 * using the id and name passed to the constructor.
 */
package com.nortafen.common.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context

class BleServiceNotificationChannelRegistrar(context: Context, private val channelId: String, private val channelName: String)
    : NotificationChannelRegistrar(context) {
    override fun getNotificationChannel(): NotificationChannel {
        val channel = NotificationChannel(
            channelId,
            channelName,
            NotificationManager.IMPORTANCE_LOW
        )
        channel.setShowBadge(false)
        return channel
    }
}
