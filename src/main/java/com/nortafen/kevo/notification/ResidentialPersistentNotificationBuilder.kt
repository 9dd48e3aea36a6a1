/*
 * Builds the ongoing app notification from one shared NotificationCompat.Builder that is
 * configured once at construction and changed later. build() registers the channel and produces
 * the notification. updateNotificationTitle() sets the content text from the database lookup and
 * reposts the notification under a fixed ID. The text it sets stays on the builder, so later
 * build() calls include it too.
 */
package com.nortafen.kevo.notification

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.nortafen.common.notification.BleServiceNotificationChannelRegistrar
import com.nortafen.kevo.R
import com.nortafen.kevo.splash.SplashActivity
import com.nortafen.sdk.common.persistence.Database
import dagger.Lazy

class ResidentialPersistentNotificationBuilder(private val context: Context, private val databaseProvider: Lazy<Database>): PersistentNotificationBuilder{
    val appName: String = context.getString(R.string.app_name)
    val channelName: String = this.context.getString(R.string.app_is_running, appName)
    val channelId: String = "com.nortafen.kevo"

    /**
     * Tapping the notification opens SplashActivity. FLAG_CANCEL_CURRENT replaces any matching
     * earlier PendingIntent, and the request code comes from Notification.getUniqueId().
     */
    val intent =
        PendingIntent.getActivity(
            this.context,
            Notification.getUniqueId(),
            Intent(this.context, SplashActivity::class.java),
            PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE)

    /**
     * Low priority keeps the entry quiet, and ongoing keeps it from being swiped away; the title
     * reuses the channel name text.
     */
    val notificationBuilder: NotificationCompat.Builder = NotificationCompat.Builder(this.context, channelId)
        .setSmallIcon(R.drawable.ic_notification)
        .setPriority(NotificationCompat.PRIORITY_LOW)
        .setContentIntent(intent)
        .setContentTitle(channelName)
        .setOngoing(true)

    override fun build(): android.app.Notification {
        // The channel is registered on every build() call, before the notification is created for
        // channelId.
        BleServiceNotificationChannelRegistrar(context, channelId, channelName).registerNotificationChannel() //app specific notification channel
        val notification = notificationBuilder.build()
        return notification
    }
    /**
     * Reposting under the same ID replaces the shown notification rather than adding a second one;
     * this path does not register the channel itself.
     */
    override fun updateNotificationTitle() {
        // A null database selects the please-login text; otherwise the tap-to-unlock text with the
        // app name is used.
        if(databaseProvider.get() == null){
            notificationBuilder.setContentText(context.getString(R.string.notification_please_login_title))
        }else{
            notificationBuilder.setContentText(context.getString(R.string.notification_tap_to_unlock_title, appName))
        }
        // ID of the persistent notification
        NotificationManagerCompat.from(context).notify(7367918, notificationBuilder.build())
    }
}
