/*
 * Moshi-parsed response with no fields, so nothing from the JSON body is kept.
 */
package com.nortafen.sdk.commercial.network.wallet.values

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class PostCredentialsResponse()
