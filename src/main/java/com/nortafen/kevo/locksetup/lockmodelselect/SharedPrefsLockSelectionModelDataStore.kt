/*
 * Persists a single HardwareSelection as a JSON string under one SharedPreferences key, using the
 * Moshi adapter to convert in both directions; get, store and clear all touch only that key.
 */
package com.nortafen.kevo.locksetup.lockmodelselect

import android.content.SharedPreferences
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.nortafen.sdk.common.sync.ClearableDataStore
import io.reactivex.Completable
import io.reactivex.Maybe

class SharedPrefsLockSelectionModelDataStore(moshi: Moshi, private val sharedPreferences: SharedPreferences) : ClearableDataStore<HardwareSelection> {
    private val adapter: JsonAdapter<HardwareSelection> = moshi.adapter(HardwareSelection::class.java)
    override fun clear() {
        sharedPreferences.edit().remove("com.nortafen.kevo.LOCK_SELECTION").apply()
    }

    /**
     * Runs on each subscription. A missing key or a stored JSON null completes empty, and a parse
     * exception thrown inside create is delivered as an error.
     */
    override fun get() = Maybe.create<HardwareSelection> { emitter ->
        sharedPreferences.getString("com.nortafen.kevo.LOCK_SELECTION", null)?.let {
            val hardwareSelection: HardwareSelection? = adapter.fromJson(it)
            hardwareSelection?.let { modelSelection ->
                emitter.onSuccess(modelSelection)
            } ?: emitter.onComplete()
        } ?: emitter.onComplete()
    }


    override fun store(t: HardwareSelection) = Completable.create {
        sharedPreferences.edit()
                .putString("com.nortafen.kevo.LOCK_SELECTION", adapter.toJson(t))
                .apply()
        // apply() writes to disk asynchronously, so completion signals the in-memory update, not
        // the disk write.
        it.onComplete()
    }


}
