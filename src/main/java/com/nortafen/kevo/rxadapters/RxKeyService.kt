/*
 * Wraps key retrieval in a Maybe. It passes the stored push token to the SDK, fetches keys, keeps
 * the ones belonging to the signed-in user, emits them and then broadcasts success. When an
 * authorization failure makes the fetch complete empty, keys cached in the data store are emitted
 * instead. If the cache is also empty, the Maybe completes with no value. The work runs on the IO
 * scheduler and results arrive on the Android main thread.
 */
package com.nortafen.kevo.rxadapters

import android.content.Intent

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.nortafen.kevo.network.Session
import com.nortafen.sdk.residential.RUniKey
import com.nortafen.sdk.residential.auth.AuthenticationService
import com.nortafen.sdk.residential.error.NotAuthorizedException
import com.nortafen.sdk.residential.key.Key
import com.nortafen.sdk.residential.legacy.DefaultRequestConfig
import com.nortafen.sdk.residential.legacy.ResidentialSdkDataStore
import com.nortafen.sdk.residential.persistence.SharedPreferenceStore

import io.reactivex.Maybe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class RxKeyService constructor(
    private val localBroadcastManager: LocalBroadcastManager,
    defaultRequestConfig: DefaultRequestConfig,
    private val authenticationService: AuthenticationService,
    private val sdkDataStore: ResidentialSdkDataStore,
    private val session: Session,
    private val devicePushTokenStore: SharedPreferenceStore
) {

    /**
     * The create body runs again for each subscription, so every subscriber triggers its own
     * fetch. The cached-key Maybe is built each time getKeys is called, because switchIfEmpty's
     * argument is evaluated when the chain is assembled.
     */
    fun getKeys(): Maybe<List<Key>> = Maybe.create<List<Key>> {
        try {
            RUniKey.setFCMToken(devicePushTokenStore.getData("STORE_KEY_PUSH_TOKEN"))
            // Keep only the keys issued to the signed-in user
            val keysList: List<Key> =
                RUniKey.retrieveKeys().filter { it.keyRecipient?.id == authenticationService.sessionAuthentication.userId }
            // An empty filtered list is still a success value, so switchIfEmpty does not fall back
            // to the cache in that case.
            it.onSuccess(keysList)
            localBroadcastManager.sendBroadcast(Intent("com.nortafen.kevo.request.UserGetLocksRequest.SUCCESS"))
        } catch (ex: NotAuthorizedException) {
            // Ends the session with code 1 and completes without a value. This is the only path
            // that reaches the cached-key fallback.
            session.end(1)
            it.onComplete()
        } catch (ex: Exception) {
            // tryOnError drops the error instead of raising it globally if the subscriber has
            // already disposed.
            it.tryOnError(ex)
        }
    }.switchIfEmpty(sdkDataStore.getKeysMaybe().flatMap { keyList ->
        Maybe.create<List<Key>> { emitter ->
            if (keyList.isNotEmpty()) {
                // Emits a copy of the cached list, while an empty cache completes instead.
                emitter.onSuccess(keyList.toList())
            } else {
                emitter.onComplete()
            }
        }
    }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
}
