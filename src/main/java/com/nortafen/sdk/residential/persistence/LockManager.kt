/*
 * Contract for an in-memory registry of locks that can be reloaded, looked up by id, added, merged
 * or removed.
 */
package com.nortafen.sdk.residential.persistence

import java.util.UUID

interface LockManager {
    fun refresh(): MutableSet<LockInterface>
    fun getLock(id: String): LockInterface?
    fun getLock(id: UUID): LockInterface?
    fun getLocks(): MutableSet<LockInterface>
    fun putLock(lock: LockInterface?)
    fun removeLock(lock: LockInterface?): Boolean
}
