/*
 * Contract for locking or unlocking a remote device by its identifier.
 */
package com.nortafen.sdk.residential.hardware

import java.util.UUID

interface RemoteLockService {
    fun lockDevice(lockId: UUID)
    fun unlockDevice(lockId: UUID)
}
