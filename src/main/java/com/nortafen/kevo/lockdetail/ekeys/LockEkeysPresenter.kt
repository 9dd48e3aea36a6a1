/*
 * Loads the eKeys that share a lock with a given permission. It first asks rxKeyService for keys,
 * then reads the local permissions table on an IO thread and delivers an Active section and a
 * Pending section to the view on the main thread. attach must be called before loadLatestEkeys,
 * because the success callback uses the lateinit view. detach disposes the current load, and each
 * new load replaces and disposes the previous one.
 */
package com.nortafen.kevo.lockdetail.ekeys

import android.database.Cursor
import android.database.DatabaseUtils
import android.util.Pair
import com.nortafen.kevo.rxadapters.RxKeyService
import com.nortafen.sdk.common.persistence.Database
import com.nortafen.sdk.support.logging.Unilog
import dagger.Lazy
import io.reactivex.Maybe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class LockEkeysPresenter constructor(private val rxKeyService: RxKeyService, private val database: Lazy<Database>) {

    private var getEkeysDisposable: Disposable? = null
    private lateinit var view: LockEkeysView

    interface LockEkeysView {
        fun present(data: List<@JvmSuppressWildcards Pair<String, Array<EkeyViewModel>>>)
    }

    fun attach(view: LockEkeysView) {
        this.view = view
    }

    fun detach(){
        getEkeysDisposable?.dispose()
    }

    fun loadLatestEkeys(permissionId: String) {
        // Rejects an empty id before anything is subscribed.
        if (permissionId.isEmpty()) {
            throw IllegalAccessException("PermissionId cannot be empty")
        }

        // The database read runs in flatMap, only after getKeys emits. Errors are only logged, and
        // the view receives nothing.
        val disposable = rxKeyService.getKeys()
                .flatMap { Maybe.just(loadEkeysFromDatabase(permissionId)) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { ekeys -> view.present(ekeys) },
                        { throwable -> Unilog.e(throwable) }
                )

        // Disposing the old subscription means only the latest request can call present.
        getEkeysDisposable?.dispose()
        getEkeysDisposable = disposable
    }

    private fun loadEkeysFromDatabase(permissionId: String): List<Pair<String, Array<EkeyViewModel>>> {
        // With no database, the view receives an empty list.
        val db = database.get() ?: return emptyList()

        // Runs before any query, so both lists are read after the flush.
        db.flushExpiredKeys()

        // Finds the permission's row to learn its lock_id; the id is escaped with sqlEscapeString.
        val cursor: Cursor = db.query("permissions", arrayOf("_id", "lock_id"), "_id=${DatabaseUtils.sqlEscapeString(permissionId)}")
                ?: return emptyList()

        val items = mutableListOf<Pair<String, Array<EkeyViewModel>>>()

        // If no row matches, items stays empty and present receives an empty list.
        if (cursor.moveToFirst()) {

            val lockId = cursor.getString(cursor.getColumnIndex("lock_id"))

            val pendingCursor = db.query("permissions", null, "lock_id='$lockId' AND status='Pending'")!!
            val pendingEkeys = mutableListOf<EkeyViewModel>()

            // A count of zero skips the loop; each row is read at its own cursor position.
            pendingCursor.count.takeIf { it > 0 }?.also { count ->
                for (i in 0 until count) {
                    pendingCursor.moveToPosition(i)
                    val ekeyViewModel = EkeyViewModel.fromCursor(pendingCursor)
                    pendingEkeys.add(i, ekeyViewModel)
                }
            }

            // Sorted by type, then by title within each type.
            val sortedPendingEkeys = pendingEkeys.sortedWith(compareBy(EkeyViewModel::getType, EkeyViewModel::getTitle)).toTypedArray()

            pendingCursor.close()

            // Active rows are those not Pending and not of type Delegate; the pending query does
            // not filter by type.
            val activeCursor = db.query("permissions", null, "lock_id='$lockId' AND NOT status='Pending' AND NOT type='Delegate'")!!
            val activeEkeys = mutableListOf<EkeyViewModel>()

            activeCursor.count.takeIf { it > 0 }?.also { count ->
                for (i in 0 until count) {
                    activeCursor.moveToPosition(i)
                    val ekeyViewModel = EkeyViewModel.fromCursor(activeCursor)
                    activeEkeys.add(i, ekeyViewModel)
                }
            }

            val sortedActiveEkeys = activeEkeys.sortedWith(compareBy(EkeyViewModel::getType, EkeyViewModel::getTitle)).toTypedArray()
            activeCursor.close()

            // The Active section comes first, and its header is built from the count: for example,
            // three rows give "3 Active".
            items.add(Pair("${sortedActiveEkeys.size} Active", sortedActiveEkeys))
            items.add(Pair("${sortedPendingEkeys.size} Pending", sortedPendingEkeys))
        }

        cursor.close()

        return items
    }
}
