package com.nortafen.kevo.locklist

/**
 * The rows of one load of the lock list.
 */
class LockLoadResult(val lockData: List<LockListPermission>)
