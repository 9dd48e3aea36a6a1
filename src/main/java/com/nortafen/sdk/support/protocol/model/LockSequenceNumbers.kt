/*
 * Pairs a lock's main sequence number with its history sequence number.
 */
package com.nortafen.sdk.support.protocol.model

data class LockSequenceNumbers(
    val sequenceNumber: Long,
    val historySequenceNumber: Long
)
