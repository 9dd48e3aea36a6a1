/*
 * Dagger subcomponent that injects FCMNotificationService's dependencies from its onCreate.
 */
package com.nortafen.kevo.notification.push

import dagger.Subcomponent

@Subcomponent
interface NotificationServiceSubcomponent {
    fun inject(service: FCMNotificationService)

    @Subcomponent.Builder
    interface Builder {
        fun build(): NotificationServiceSubcomponent
    }
}
