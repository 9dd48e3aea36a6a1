package com.nortafen.sdk

import java.util.UUID

/**
 * Data class holding the necessary app info to interact with the backend
 *
 * @param id Application id
 * @param secret Application secret
 * @param baseUrl Url of the backend
 * @param gattServiceUUIDs List of GATT Service UUIDs related to lock devices
 * @param appVersion String representation of the application version number
 */
data class ApplicationInfo(
    val id: String,
    val secret: String,
    val baseUrl: String,
    val gattServiceUUIDs: List<UUID>,
    val appVersion: String?
)
