package com.nortafen.kevo.notification;

import android.content.Context;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.nortafen.kevo.R;

/**
 * A wrapper around NotificationCompat.Builder that allows building and
 * showing a basic text notification anywhere in the app.
 */
public class Notification {
    private NotificationCompat.Builder mBuilder = null;
    private Context mContext = null;
    private int mId = 0;

    /**
     * Ids handed out by getUniqueId start here and only count upward; it is not thread-safe, so
     * two threads calling at once can receive the same id.
     */
    private static int sId = 0x5;

    public enum Color {
        RED,
        BLUE,
        GREY
    }

    /**
     * Get an id based on sId. This should be unique across the
     * life of the application.
     * @return An id more or less unique for the life of the app.
     */
    public static int getUniqueId() {
        // Post-increment returns the current value and then advances, so the first caller gets 5.
        return sId++;
    }

    /**
     * A wrapper around Notification for easier naming.
     * @param context The context in which to create the notification.
     * @param id The id of the notification, if this ID already exists,
     *           then this will overwrite existing notification text.
     * @param channelId The channel ID for the notification
     */
    public Notification(Context context, int id, String channelId) {
        initialize(context, id, channelId);
    }

    public void initialize(Context context, int id, String channelId) {
        mContext = context;
        // mContext is dereferenced here before the null check below, so a null context throws here
        // instead of leaving the builder unset.
        String strName = mContext.getResources().getString(R.string.app_name);

        if(mContext != null) {
            if(channelId != null) {
                mBuilder = new NotificationCompat.Builder(mContext, channelId);
            } else {
                // Without a channel id the builder is created with no channel, and only the
                // context is used.
                mBuilder = new NotificationCompat.Builder(mContext);
            }
            mBuilder.setSmallIcon(R.drawable.ic_notification);
            mBuilder.setContentTitle("" + strName);
            // setPriority is called only after mBuilder exists, because it does nothing while the
            // builder is null.
            setPriority(android.app.Notification.PRIORITY_HIGH);
            // mId stays 0 unless a builder was created, and show() posts under this id, replacing
            // any notification already shown with the same id.
            mId = id;
        }
    }

    /**
     * Display the notification to the user.
     */
    public void show() {
        if(mContext != null && mBuilder != null) {
            // Sound, vibration and lights are set on every show(), replacing any defaults set
            // earlier on the builder.
            final int mask = android.app.Notification.DEFAULT_SOUND | android.app.Notification.DEFAULT_VIBRATE | android.app.Notification.DEFAULT_LIGHTS;
            mBuilder.setDefaults(mask);

            // Every notification built here joins the same group, whichever caller created it.
            mBuilder.setGroup("com.nortafen.kevo.KeyVerificationFailureBroadcastReceiver.GROUP_KEY");
            mBuilder.setAutoCancel(true);

            NotificationManagerCompat notificationManager = NotificationManagerCompat.from(mContext);
            mBuilder.setShowWhen(true);
            notificationManager.notify(mId, mBuilder.build());
        }
    }

    /**
     * Override the default priority.  @see
     * NotificationCompat.Builder.setPriority for more details.
     * @param priority The priority to use.
     * @return This object for method chaining.
     */
    public com.nortafen.kevo.notification.Notification setPriority(int priority) {
        if(mBuilder != null) {
            mBuilder.setPriority(priority);
        }
        return this;
    }

    /**
     * Set the message shown in the notification pane.
     * @param msg The message shown in the notification pane.
     * @return This object, for method chaining.
     */
    public com.nortafen.kevo.notification.Notification setMessage(String msg) {
        if(mBuilder != null) {

            // Add the message as a big text style if it's larger than
            // 32 characters.
            if (msg != null && (msg.length() > 32)) {
                NotificationCompat.BigTextStyle textStyle = new NotificationCompat.BigTextStyle();
                textStyle.bigText(msg);
                mBuilder.setStyle(textStyle);
            }

            mBuilder.setContentText(msg);
        }
        return this;
    }

    /**
     * Set the notification color.
     * @param color The color the notification should be.
     * @return The notification object for method chaining.
     */
    public com.nortafen.kevo.notification.Notification setColor(Color color) {
        if(mBuilder != null) {
            // A null color throws NullPointerException when the switch reads it.
            switch(color) {
                case RED:
                    // The alpha argument is 0, so the packed value has a zero alpha byte.
                    mBuilder.setColor(android.graphics.Color.argb(0, 232, 78, 64));
                    break;

                case BLUE:
                    mBuilder.setColor(android.graphics.Color.argb(0, 33, 183, 239));
                    break;
                case GREY:
                    // GREY leaves the builder's color as it was.
                    break;
            }
        }
        return this;
    }
}
