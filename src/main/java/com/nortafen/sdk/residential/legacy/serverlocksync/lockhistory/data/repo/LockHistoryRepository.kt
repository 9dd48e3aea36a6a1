package com.nortafen.sdk.residential.legacy.serverlocksync.lockhistory.data.repo

import android.annotation.SuppressLint
import com.nortafen.sdk.common.sync.DataUpdater
import com.nortafen.sdk.residential.legacy.serverlocksync.lockhistory.data.local.SequenceNumberDataStore
import com.nortafen.sdk.residential.legacy.serverlocksync.lockhistory.data.remote.response.LockHistoryResponse
import com.nortafen.sdk.support.logging.Unilog
import com.nortafen.sdk.support.protocol.callback.model.LockHistoryCertResult
import com.nortafen.sdk.support.protocol.model.LockSequenceNumbers
import io.reactivex.Maybe
import java.util.UUID

/**
 * Posts lock history to the server and keeps the sequence numbers it answers with, so the next
 * history request to the lock starts where the server left off.
 */
class LockHistoryRepository(
    private val lockHistoryRemoteDataUpdater: DataUpdater<LockHistoryCertResult, LockHistoryResponse>,
    private val sequenceNumberLocalDataStore: SequenceNumberDataStore
) {

    /**
     * Nothing is stored when the server does not answer with sequence numbers.
     */
    @SuppressLint("CheckResult")
    fun postLockHistory(result: LockHistoryCertResult) {
        // The subscription is not kept, so a post cannot be cancelled, and errors are only logged.
        // An empty answer completes without a store call.
        lockHistoryRemoteDataUpdater.update(result)
            .flatMapCompletable { sequenceNumberLocalDataStore.store(it) }
            .subscribe(
                { Unilog.v("Stored sequence numbers from a lock history post") },
                { Unilog.e(it, "Failed to post lock history") }
            )
    }

    /**
     * Completes empty when the lock has no stored row.
     */
    fun getSequenceNumbersMaybe(uuid: UUID): Maybe<LockSequenceNumbers> {
        // Rows are keyed by the lock's UUID.
        return sequenceNumberLocalDataStore.get(uuid)
    }
}
