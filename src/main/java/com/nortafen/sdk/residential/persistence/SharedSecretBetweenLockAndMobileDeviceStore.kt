/*
 * Declares storage of one shared-secret string per lock UUID. Store and clear report through
 * Single<Notification>.
 */
package com.nortafen.sdk.residential.persistence

import com.nortafen.sdk.common.rxadapter.Notification
import io.reactivex.Maybe
import io.reactivex.Single
import java.util.UUID

interface SharedSecretBetweenLockAndMobileDeviceStore {
    fun getStoreSharedSecretBetweenLockAndMobileDeviceSingle(
        lockId: UUID,
        sharedSecretBetweenLockAndMobileDevice: String
    ): Single<Notification>
    fun getClearSharedSecretBetweenLockAndMobileDeviceSingle(
        lockId: UUID
    ): Single<Notification>
    /**
     * Maybe allows a lock with no stored secret to complete without emitting a value.
     */
    fun getSharedSecretBetweenLockAndMobileDeviceMaybe(lockId: UUID): Maybe<String>
}
