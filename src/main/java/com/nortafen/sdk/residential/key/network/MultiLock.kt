/*
 * Wraps the list of SingleLock entries held under the JSON key locks.
 */
package com.nortafen.sdk.residential.key.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MultiLock(val locks: List<SingleLock>)
