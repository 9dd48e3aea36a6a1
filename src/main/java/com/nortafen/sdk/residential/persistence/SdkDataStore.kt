/*
 * Declares the persistence contract for session authentication, per-hardware permissions and keys,
 * on top of the inherited per-lock shared-secret storage. Reads are exposed as RxJava Maybe and
 * writes as Completable.
 */
package com.nortafen.sdk.residential.persistence

import com.nortafen.sdk.residential.auth.SessionAuthentication
import com.nortafen.sdk.residential.key.Permission
import com.nortafen.sdk.residential.key.network.MultiLock
import io.reactivex.Completable
import io.reactivex.Maybe
import java.util.UUID
import retrofit2.Response

interface SdkDataStore : SharedSecretBetweenLockAndMobileDeviceStore {
    /**
     * Maybe, so completing without a value is possible instead of emitting one.
     */
    fun getSessionAuthentication(): Maybe<SessionAuthentication>
    fun getStoreSessionAuthenticationCompletable(sessionAuthentication: SessionAuthentication): Completable
    fun clearSessionAuthentication()
    fun getPermissionForHardwareUUIDMaybe(hardwareUuid: UUID): Maybe<Permission>
    /**
     * Takes the raw Retrofit Response instead of only its body.
     */
    fun getStoreKeysCompletable(sharedKeysResponse: Response<MultiLock>): Completable
}
