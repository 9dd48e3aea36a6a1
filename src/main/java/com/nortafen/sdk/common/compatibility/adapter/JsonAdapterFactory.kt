/*
 * Provides a static create() that returns an AutoValueMoshi_JsonAdapterFactory as a Moshi adapter
 * factory.
 */
package com.nortafen.sdk.common.compatibility.adapter

import com.squareup.moshi.JsonAdapter

abstract class JsonAdapterFactory : JsonAdapter.Factory {

    companion object {
        @JvmStatic
        fun create(): JsonAdapter.Factory {
            return AutoValueMoshi_JsonAdapterFactory()
        }
    }
}
