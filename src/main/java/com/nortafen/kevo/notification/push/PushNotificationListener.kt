package com.nortafen.kevo.notification.push

import com.google.firebase.messaging.RemoteMessage

/**
 * Interface used to receive and act on Firebase Messages via callback
 */
interface PushNotificationListener {
    /**
     * Called for every received remote message while this listener is set.
     */
    fun onMessage(message: RemoteMessage)
}
