/*
 * Models a reader record parsed from JSON: nullable id and string fields, an optional nested
 * ProductJson, and an upgrade flag that cannot be null.
 */
package com.nortafen.sdk.commercial.network.admin.values

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * ID is only an alias for String, so any string is accepted as an id.
 */
internal typealias ID = String

@JsonClass(generateAdapter = true)
internal data class ReaderJson(
    @Json(name = "id") @JvmField val id: ID?,
    @Json(name = "organization_id") @JvmField val organizationId: ID?,
    @Json(name = "name") @JvmField val name: String?,
    @Json(name = "firmware_version") @JvmField val firmwareVersion: String?,
    @Json(name = "available_upgrade_version") @JvmField val availableUpgradeVersion: String?,
    @Json(name = "upgrade_available") @JvmField val isUpgradeAvailable: Boolean,
    @Json(name = "product") @JvmField val product: ProductJson?
)
