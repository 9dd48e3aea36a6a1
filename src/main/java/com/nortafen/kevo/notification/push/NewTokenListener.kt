/*
 * Callback that receives a new push token published by PushNotificationManager.
 */
package com.nortafen.kevo.notification.push

interface NewTokenListener {
    fun onNewToken(token: String)
}
