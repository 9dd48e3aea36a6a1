/*
 * Adds two navigation actions to the default settings view model, each emitting an event that
 * carries a fixed relative path and a title key. The events subclass SettingsEvent, so they travel
 * on the same inherited _settingsEvent stream that the settings activity subscribes to.
 */
package com.nortafen.kevo.accountsettings

import com.nortafen.kevo.util.ResourceManager

class KevoSettingsViewModel(resourceManager: ResourceManager) : DefaultSettingsViewModel(resourceManager) {
    private val notificationUrl = "/user/notifications"
    private val notificationTitleKey = "Notifications"
    private val subscriptionUrl = "/user/subscriptions"
    private val subscriptionTitleKey = "Email Subscriptions"

    fun navigateToEditNotifications() {
        _settingsEvent.onNext(KevoSettingsEvent.NavigateToEditNotificationsEdit(notificationUrl, notificationTitleKey))
    }

    fun navigateToEditEmailSubscriptions() {
        _settingsEvent.onNext(KevoSettingsEvent.NavigateToEditEmailSubscriptions(subscriptionUrl, subscriptionTitleKey))
    }

    /**
     * As subclasses of SettingsEvent these reach every settingsEvent subscriber along with the
     * base events, so handlers must match them by type.
     */
    sealed class KevoSettingsEvent : SettingsEvent() {
        data class NavigateToEditNotificationsEdit(
                val url: String,
                val titleKey: String
        ) : KevoSettingsEvent()

        data class NavigateToEditEmailSubscriptions(
            val url: String,
            val titleKey: String
        ) : KevoSettingsEvent()
    }
}
