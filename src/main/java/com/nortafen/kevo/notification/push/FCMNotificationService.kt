/*
 * Receives Firebase Cloud Messaging callbacks and hands them to the shared
 * PushNotificationManager. Injection happens in onCreate, before the system delivers any message
 * or token. Each callback logs and forwards its data: messages go to setRemoteMessage and new
 * tokens go to setToken, which publish them to any subscribed listeners.
 */
package com.nortafen.kevo.notification.push

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.nortafen.kevo.application.Application
import com.nortafen.sdk.support.logging.UnikeyLogTags
import com.nortafen.sdk.support.logging.Unilog
import javax.inject.Inject

class FCMNotificationService : FirebaseMessagingService() {

    // The service is instantiated by the system, so its dependencies are injected
    // through the application's subcomponent instead of the constructor.
    @Inject
    lateinit var pushNotificationManager: PushNotificationManager

    override fun onCreate() {
        super.onCreate()
        (this.applicationContext as Application).notificationServiceSubcomponent().build().inject(this)
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        Unilog.i(UnikeyLogTags.PUSH_NOTIFICATIONS, "FCM onMessageReceived called")
        // A message that carries the refresh-keys data key also reaches the eKey refresh listener
        // through this call.
        pushNotificationManager.setRemoteMessage(remoteMessage)
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        Unilog.i(UnikeyLogTags.PUSH_NOTIFICATIONS, "FCM onNewToken called")
        Unilog.i(UnikeyLogTags.PUSH_NOTIFICATIONS, "Token received")
        pushNotificationManager.setToken(token)
    }
}
