/*
 * Holds the app and device details that are sent as request headers. The userAgent extension joins
 * appName and appVersion with "/" and appends any optionalInfo entries. For example, "App", "1.2"
 * and ["a","b"] give "App/1.2/a/b", null gives "App/1.2", and an empty list gives "App/1.2/".
 */
package com.nortafen.sdk.common

import javax.inject.Provider

data class DeviceIdentifiers(
        val appVersion: String,
        val sdkVersion: String,
        val deviceVersion: String,
        val platformVersion: String,
        val deviceMake: String,
        val deviceModel: String,
        private val deviceIdProvider: Provider<String?>,
        private val appName: String,
        private val optionalInfo: List<String>?
) {
    /**
     * Declared in the body, so it is left out of the data class equals, copy and component
     * functions.
     */
    val platformName: String = "Android"

    /**
     * Reads the provider on every call, so the id can differ between requests.
     */
    fun getDeviceId(): String? = deviceIdProvider.get()

    companion object {
        val DeviceIdentifiers.userAgent: String
            get() = appName + "/" + appVersion +
                    if(optionalInfo != null) {
                        "/" + optionalInfo.joinToString("/")
                    }
                    else {
                        ""
                    }
    }
}
