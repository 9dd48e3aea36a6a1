/*
 * Registers a notification channel as a template: subclasses build the channel, and
 * registerNotificationChannel gets NotificationManager from the application context and creates
 * it.
 */
package com.nortafen.common.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context

abstract class NotificationChannelRegistrar(private val context: Context) {
    fun registerNotificationChannel() {
        val notificationManager: NotificationManager? =
            context.applicationContext.getSystemService(NotificationManager::class.java)
        // The !! throws if no NotificationManager is returned.
        notificationManager!!.createNotificationChannel(getNotificationChannel())
    }

    abstract fun getNotificationChannel(): NotificationChannel
}
