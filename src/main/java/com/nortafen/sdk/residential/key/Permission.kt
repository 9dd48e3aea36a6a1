/*
 * Holds a permission's id, certificate and two optional encrypted secrets; only the one encrypted
 * for the mobile device is public.
 */
package com.nortafen.sdk.residential.key

data class Permission(private val id: String,
                      private val certificate: String,
                      val secretBetweenMobileDeviceAndHardwareEncryptedForMobileDevice: String?,
                      private val secretBetweenMobileDeviceAndHardwareEncryptedForHardware: String?)
