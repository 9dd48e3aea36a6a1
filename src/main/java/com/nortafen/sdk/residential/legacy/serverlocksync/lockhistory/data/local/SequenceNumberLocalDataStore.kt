/*
 * Keeps each lock's sequence number and history sequence number in the Locks table. store copies
 * both values from a server response into the row whose _id is the lock id. get reads them back as
 * LockSequenceNumbers. Both bodies sit inside Rx create blocks, so the database is touched only
 * when a caller subscribes. get emits a value only for an existing row; an empty or null cursor
 * completes empty.
 */
package com.nortafen.sdk.residential.legacy.serverlocksync.lockhistory.data.local

import android.content.ContentValues
import com.nortafen.sdk.common.persistence.Database
import com.nortafen.sdk.residential.legacy.serverlocksync.lockhistory.data.remote.response.LockHistoryResponse
import com.nortafen.sdk.support.logging.Unilog
import com.nortafen.sdk.support.protocol.model.LockSequenceNumbers
import io.reactivex.Completable
import io.reactivex.Maybe
import java.util.UUID

class SequenceNumberLocalDataStore(private val database: Database) : SequenceNumberDataStore {

    /**
     * This is an update, not an insert. The row count from update is not checked, so the
     * Completable completes even when no row carries the lock id.
     */
    override fun store(response: LockHistoryResponse): Completable {
        return Completable.create { emitter ->
            val values = ContentValues()
            with(response) {
                values.put(SEQUENCE_NUMBER_COLUMN, sequenceNumber)
                values.put(HISTORY_SEQUENCE_NUMBER_COLUMN, historySequenceNumber)
            }


            // For example, a lock id of 00000000-0000-0000-0000-000000000001 gives the selection
            // _id='00000000-0000-0000-0000-000000000001'.
            val selection = String.format(
                SELECTION_FORMAT_STRING,
                response.lockId.toString()
            )
            Unilog.i("Storing sequenceNumber ${response.sequenceNumber}")
            Unilog.i("Storing historySequenceNumber ${response.historySequenceNumber}")
            database.update(LOCKS_TABLE_NAME, values, selection)
            emitter.onComplete()
        }
    }

    override fun get(uuid: UUID): Maybe<LockSequenceNumbers> {
        return Maybe.create { emitter ->
            val selection = String.format(SELECTION_FORMAT_STRING, uuid.toString())
            database.query(LOCKS_TABLE_NAME, PROJECTION, selection)?.let { c ->
                if (c.moveToFirst()) {
                    val sequenceNumber =
                        c.getLong(c.getColumnIndex(SEQUENCE_NUMBER_COLUMN))
                    val historySequenceNumber =
                        c.getLong(c.getColumnIndex(HISTORY_SEQUENCE_NUMBER_COLUMN))

                    Unilog.v("SEQUENCE NUMBER $sequenceNumber")
                    Unilog.v("HISTORY SEQUENCE NUMBER $historySequenceNumber")

                    emitter.onSuccess(LockSequenceNumbers(sequenceNumber, historySequenceNumber))
                } else {
                    Unilog.w("Cursor providing sequence number data was empty!")
                    emitter.onComplete()
                }
                // The cursor is closed after either branch has signalled the emitter.
                c.close()
            } ?: run {
                Unilog.w("Cursor was null!")
                emitter.onComplete()
            }
        }
    }

    companion object {
        private const val LOCKS_TABLE_NAME = "Locks"
        private const val SEQUENCE_NUMBER_COLUMN: String = "sequenceNumber"
        private const val HISTORY_SEQUENCE_NUMBER_COLUMN: String = "historySequenceNumber"

        /**
         * The quotes make %s match the UUID's text form against the _id column.
         */
        private const val SELECTION_FORMAT_STRING = "_id='%s'"

        /**
         * Columns are later found by name through getColumnIndex, so the order here does not
         * matter.
         */
        private val PROJECTION = arrayOf(
            SEQUENCE_NUMBER_COLUMN,
            HISTORY_SEQUENCE_NUMBER_COLUMN
        )
    }
}
