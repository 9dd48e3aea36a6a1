/*
 * Contract for building the ongoing notification and refreshing its text.
 */
package com.nortafen.kevo.notification

interface PersistentNotificationBuilder {
    fun build(): android.app.Notification
    fun updateNotificationTitle()
}
