/*
 * Receives lock history certificates from the protocol callback manager and hands them to the
 * repository for posting. It also passes stored sequence numbers through to LockHistoryCommand.
 * initializeLockHistory must run first, since onResult is only invoked once this object is
 * registered as a callback. A result reaches the repository only when its certificate is
 * non-blank, its lock is known to LockManager, and that lock has the history flag.
 */
package com.nortafen.sdk.residential.legacy.serverlocksync.lockhistory

import com.nortafen.sdk.residential.legacy.serverlocksync.lockhistory.data.repo.LockHistoryRepository
import com.nortafen.sdk.residential.persistence.LockManager
import com.nortafen.sdk.support.logging.Unilog
import com.nortafen.sdk.support.protocol.callback.LockHistoryReceivedCallback
import com.nortafen.sdk.support.protocol.callback.UniKeyProtocolCallbackManager
import com.nortafen.sdk.support.protocol.callback.model.LockHistoryCertResult
import com.nortafen.sdk.support.protocol.model.LockSequenceNumbers
import io.reactivex.Maybe
import java.util.UUID

class LockHistoryService(
    private val dataRepo: LockHistoryRepository,
    private val lockManager: LockManager
) : LockHistoryReceivedCallback {

    fun initializeLockHistory(callbackManager: UniKeyProtocolCallbackManager) {
        callbackManager.addCallback(this)
    }

    override fun onResult(result: LockHistoryCertResult) {
        // A blank certificate means the lock had no new history, so nothing is posted.
        if (result.base64EncodedLockHistoryCert.isBlank()) {
            Unilog.v("Got lock history callback, no new results found")
        } else {
            Unilog.v("Got lock history callback with results")

            // An unknown lock id makes getLock return null, and the result is then dropped without
            // any log line.
            lockManager.getLock(result.lockId)?.let { lock ->
                // 16384 is the lock history feature flag
                if (lock.hasFeatureEnabled(16384)) {
                    dataRepo.postLockHistory(result)
                } else {
                    Unilog.e("Lock history feature is disabled!")
                }
            }
        }
    }

    /**
     * The result is whatever the repository's Maybe emits, possibly empty.
     */
    fun getSequenceNumbersMaybe(uuid: UUID): Maybe<LockSequenceNumbers> {
        return dataRepo.getSequenceNumbersMaybe(uuid)
    }
}
