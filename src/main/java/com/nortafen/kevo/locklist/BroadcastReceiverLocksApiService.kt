/*
 * Feeds the lock list from two sources: keys from the reactive key service, mapped into display
 * permission rows, and broadcast intents turned into observables. Permission checks send a network
 * request when subscribed and report each matching broadcast as a boolean, while status changes
 * emit a plain notification.
 */
package com.nortafen.kevo.locklist

import android.content.Context
import android.content.IntentFilter
import com.nortafen.sdk.support.rxadapters.BroadcastReceiverObservableFactory
import com.nortafen.kevo.rxadapters.ObservableNotification
import com.nortafen.kevo.rxadapters.RxKeyService
import com.nortafen.sdk.residential.key.Key
import com.nortafen.sdk.residential.legacy.KevoLockVerifyPermissionRequest
import com.nortafen.sdk.residential.network.legacy.NetworkManager
import io.reactivex.Maybe
import io.reactivex.Observable
import java.util.UUID

class BroadcastReceiverLocksApiService(private val rxKeyService: RxKeyService,
                                       private val broadcastReceiverObservableFactory: BroadcastReceiverObservableFactory,
                                       private val context: Context) {
    /**
     * Emits one LockLoadResult with a row per key; if getKeys completes empty, nothing is emitted.
     */
    fun loadLocks(): Maybe<LockLoadResult> {
        return rxKeyService.getKeys().map { keys ->
            val permissionData = toLockPermissionData(keys)
            LockLoadResult(permissionData)
        }
    }

    private fun toLockPermissionData(keys: List<Key>): List<LockListPermission> {
       return keys.map { key ->
           val keyInfo = key.updatableKeyInfo

           // Keys without a schedule get empty start and end strings rather than null.
           val scheduleStart = keyInfo.schedule?.start ?: ""
           val scheduleEnd = keyInfo.schedule?.end ?: ""

           // The owner id comes from keyRecipient but the names from keyOwner; each missing value
           // becomes an empty string.
           LockListPermission(
                   id = key.id,
                   lockId = key.hardware.id,
                   name = keyInfo.keyName,
                   type = keyInfo.type,
                   start = scheduleStart,
                   end = scheduleEnd,
                   validTo = key.validTo,
                   status = keyInfo.status.name,
                   upgradeStatus = key.hardware.firmwareUpdateAvailable,
                   detailedStatus = key.message,
                   registeredOwnerId = key.keyRecipient?.id ?: "",
                   registeredOwnerFirstName = key.keyOwner?.firstName ?: "",
                   registeredOwnerLastName = key.keyOwner?.lastName ?: "")
       }
    }

    fun verifyPermissions(lockId: UUID, permissionId: String): Observable<Boolean> {
        val intentFilter = IntentFilter()
        intentFilter.addAction(KevoLockVerifyPermissionRequest.SUCCESS_BROADCAST)
        intentFilter.addAction(KevoLockVerifyPermissionRequest.FAILURE_BROADCAST)
        // Connection failures are also received, so they yield a value, mapped to false below.
        intentFilter.addAction("com.nortafen.kevo.CONNECTION_FAIL_BROADCAST")

        // The request is sent from doOnSubscribe, so nothing goes out until someone subscribes and
        // each new subscription sends another request. Only the success action maps to true;
        // failure and connection loss both give false.
        return broadcastReceiverObservableFactory.make(intentFilter)
                .doOnSubscribe { NetworkManager.sendRequest(context, KevoLockVerifyPermissionRequest(lockId, permissionId, "")) }
                .map { intent -> intent.action }
                .map { action -> action == KevoLockVerifyPermissionRequest.SUCCESS_BROADCAST }
    }

    /**
     * Every matching broadcast becomes the same singleton notification, and the intent's contents
     * are dropped.
     */
    fun lockStatusChangedObservable(): Observable<ObservableNotification> {
        return broadcastReceiverObservableFactory.make(IntentFilter("com.nortafen.kevo.LOCK_STATUS_CHANGE_SUCCESS_BROADCAST"))
                .map { ObservableNotification.INSTANCE }
    }
}
