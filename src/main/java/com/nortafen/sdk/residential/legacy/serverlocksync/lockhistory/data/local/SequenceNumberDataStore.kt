package com.nortafen.sdk.residential.legacy.serverlocksync.lockhistory.data.local

import com.nortafen.sdk.common.sync.ParameterizedDataSource
import com.nortafen.sdk.common.sync.WriteOnlyDataStore
import com.nortafen.sdk.residential.legacy.serverlocksync.lockhistory.data.remote.response.LockHistoryResponse
import com.nortafen.sdk.support.protocol.model.LockSequenceNumbers
import java.util.UUID

/**
 * Joins a write-only store for server lock history responses with a source that looks up a lock's
 * sequence numbers by UUID, so one local store serves both writing and reading.
 */
interface SequenceNumberDataStore : WriteOnlyDataStore<LockHistoryResponse>, ParameterizedDataSource<LockSequenceNumbers, UUID>
