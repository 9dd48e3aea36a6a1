package com.nortafen.sdk.residential.legacy.serverlocksync.lockhistory.data.remote.response

import java.util.UUID

/**
 * The server's answer to a posted lock history: the sequence numbers it now holds for the lock.
 */
data class LockHistoryResponse(
    val lockId: UUID,
    val sequenceNumber: Long,
    val historySequenceNumber: Long
)
