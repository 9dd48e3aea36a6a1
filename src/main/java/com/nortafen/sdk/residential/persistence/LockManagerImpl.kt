/*
 * Keeps an in-memory concurrent sorted set of locks, loaded from the database on first use.
 * Lookups by id scan that set, and additions and merges change only the set. The whole set is
 * replaced with database contents whenever refresh is called.
 */
package com.nortafen.sdk.residential.persistence

import com.nortafen.sdk.common.persistence.Database
import com.nortafen.sdk.residential.persistence.impl.LockAndPermissionStore

import java.util.LinkedHashSet
import java.util.UUID
import java.util.concurrent.ConcurrentSkipListSet

class LockManagerImpl(
        private val database: Database
) : LockManager{

    /**
     * Stays null until the first getLocks or refresh call. Refresh replaces the whole set, so
     * locks added only in memory are lost.
     */
    private var locks: ConcurrentSkipListSet<LockInterface>? = null

    override fun refresh(): MutableSet<LockInterface> {
        locks = ConcurrentSkipListSet<LockInterface>(LockAndPermissionStore.getLocks(database))

        return locks ?: LinkedHashSet()
    }

    override fun getLock(id: String): LockInterface? {
        return getLocks().find { it.id == id }
    }

    override fun getLock(id: UUID): LockInterface? {
        return getLock(id.toString())
    }

    override fun getLocks(): MutableSet<LockInterface> {
        return locks ?: refresh()
    }

    override fun putLock(lock: LockInterface?) {
        // A null lock is ignored. A lock whose id already exists is merged into the existing entry
        // rather than replacing it.
        if (lock != null) {
            val existing = getLock(lock.id)

            if (existing == null) {
                getLocks().add(lock)
            } else {
                existing.merge(lock)
            }
        }
    }

    override fun removeLock(lock: LockInterface?): Boolean {
        // ConcurrentSkipListSet finds elements by compareTo, so removal depends on LockInterface
        // ordering rather than equals.
        return getLocks().remove(lock)
    }
}
