package com.nortafen.sdk.commercial.network.wallet.values

/**
 * Wire form of a Capability: the type and status as their lower-case JSON names.
 */
data class CapabilityJson(
  val type: String,
  val status: String
)
