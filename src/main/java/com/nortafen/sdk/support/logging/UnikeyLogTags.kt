/*
 * Defines shared log tags in state/failure pairs for Bluetooth, access-control device
 * communication and data, plus one tag for push notifications built with PrivateTag instead of
 * PublicTag.
 */
package com.nortafen.sdk.support.logging

object UnikeyLogTags {
    @JvmField
    val BLUETOOTH_STATE = Unilog.PublicTag("Unikey/Bluetooth/State")
    @JvmField
    val BLUETOOTH_FAILURE = Unilog.PublicTag("Unikey/Bluetooth/Failure")

    @JvmField
    val ACCESS_CONTROL_DEVICE_COMM_STATE = Unilog.PublicTag("Unikey/AccessControl/CommState")
    @JvmField
    val ACCESS_CONTROL_DEVICE_COMM_FAILURE = Unilog.PublicTag("Unikey/AccessControl/Failure")

    @JvmField
    val DATA_STATE = Unilog.PublicTag("Unikey/Data/State")
    @JvmField
    val DATA_FAILURE = Unilog.PublicTag("Unikey/Data/Failure")

    @JvmField
    val PUSH_NOTIFICATIONS = Unilog.PrivateTag("Unikey/PushNotifications")
}
