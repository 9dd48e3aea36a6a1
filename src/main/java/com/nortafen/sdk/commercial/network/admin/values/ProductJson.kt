package com.nortafen.sdk.commercial.network.admin.values

import com.squareup.moshi.JsonClass

/**
 * The "product" resource, as used by admin resources like [ReaderJson]
 *
 * @param name The product name
 * @param descriptor The product descriptor
 */
@JsonClass(generateAdapter = true)
internal data class ProductJson(
    @JvmField val name: String?,
    @JvmField val descriptor: String?
)
