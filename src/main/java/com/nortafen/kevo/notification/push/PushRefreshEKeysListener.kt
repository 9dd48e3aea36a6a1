/*
 * Callback run when a push message or an intent asks for eKeys to be refreshed.
 */
package com.nortafen.kevo.notification.push

interface PushRefreshEKeysListener {
    fun onRefreshEKeys()
}
