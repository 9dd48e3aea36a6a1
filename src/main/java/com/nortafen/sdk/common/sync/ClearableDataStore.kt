/*
 * Adds a clear operation to DataStore of T for stores whose contents can be wiped.
 */
package com.nortafen.sdk.common.sync

interface ClearableDataStore<T> : DataStore<T> {
    fun clear()
}
