/*
 * Builds a red notification for a server response about an eKey, based on its substatus code. The
 * factory maps the code to both a channel and a message. Codes 30 and 460 give the
 * outside-schedule text and channel, and 470 gives the expired ones. For any other code the
 * message is null, so show() logs a warning instead of posting.
 */
package com.nortafen.kevo.notification.local

import android.content.Context
import android.content.res.Resources
import com.nortafen.kevo.R
import com.nortafen.kevo.notification.Notification
import com.nortafen.sdk.residential.persistence.impl.Permission
import com.nortafen.sdk.support.logging.UnikeyLogTags
import com.nortafen.sdk.support.logging.Unilog

/**
 * The constructor is private, so instances come only from create(), which derives the channel and
 * the message from the same code.
 */
class ServerVerifiedEKeyNotification private constructor(context: Context, channelId: String, color: Notification.Color, private val errorMessage: String?, private val message: String?) : Notification(context, getUniqueId(), channelId) {

    init {
        setColor(color)
        setMessage(message)
    }

    /**
     * Override to log if the message has not been set, otherwise show it
     */
    override fun show() {
        if (message == null) {
            Unilog.w(UnikeyLogTags.PUSH_NOTIFICATIONS, errorMessage)
        } else {
            super.show()
        }
    }

    /**
     * Factory method
     */
    companion object Factory {

        fun create(context: Context, subStatusCode: Int, eKey: Permission): ServerVerifiedEKeyNotification {
            val resources = context.resources
            val message = createMessage(resources, subStatusCode, eKey)
            // show() reads errorMessage only when message is null; for example, code 999 yields
            // "No Message for given substatus code: 999".
            val errorMessage = if (message == null) "No Message for given substatus code: $subStatusCode" else ""

            return ServerVerifiedEKeyNotification(context, getChannelId(subStatusCode), Notification.Color.RED, errorMessage, message)
        }

        /**
         * Get the ID of the Android channel to send on
         */
        private fun getChannelId(substatusCode: Int): String {
            // Unknown codes log a warning and return an empty channel ID; createMessage returns
            // null for the same codes, so such a notification is never posted.
            return when (substatusCode) {
                470 -> "com.nortafen.channel.KeyExpired"
                30, 460 -> "com.nortafen.channel.KeyOutsideSchedule"
                else -> {
                    Unilog.w(UnikeyLogTags.PUSH_NOTIFICATIONS, "Unknown Substatus Code from Server Verified eKey response - $substatusCode")
                    ""
                }
            }
        }

        /**
         * Determine the appropriate notification message using the substatus code and the eKey's name and grantor
         */
        private fun createMessage(resources: Resources, substatusCode: Int, eKey: Permission): String? {
            val resId = when (substatusCode) {
                30, 460 -> R.string.notification_text_ekey_used_outside_schedule
                470 -> R.string.notification_text_eKey_expired
                else -> null
            }
            return if (resId != null) {
                // The string takes three arguments in order: the eKey name, then the grantor's
                // first name and last name.
                resources.getString(resId, eKey.name, eKey.grantorFirstName, eKey.grantorLastName)
            } else {
                null
            }
        }

    }
}
