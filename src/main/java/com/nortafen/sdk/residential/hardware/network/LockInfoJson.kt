/*
 * Ten required non-null properties, nine strings and one Double timeOffset, carried to and from
 * JSON by a Moshi-generated adapter.
 */
package com.nortafen.sdk.residential.hardware.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LockInfoJson(
    val clientId: String,
    val name: String,
    val brand: String,
    val description: String,
    val deviceCert: String,
    val hardwareCert: String,
    val sessionCert: String,
    val lockVersion: String,
    val timeOffset: Double,
    val zipcode: String
)
