/*
 * Keeps one Boolean compatibility override in SharedPreferences under a single key, and exposes it
 * through Rx store and get calls plus a plain clear.
 */
package com.nortafen.sdk.common.compatibility.persistence

import android.content.SharedPreferences

import com.nortafen.sdk.common.sync.ClearableDataStore

import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

const val COMPATIBILITY_OVERRIDE_KEY = "COMPATIBILITY_OVERRIDE_KEY"

class DeviceCompatibilityOverrideStore(private val sharedPreferences: SharedPreferences) : ClearableDataStore<Boolean> {
    override fun store(t: Boolean): Completable {
        return Completable.create {
            val editor = sharedPreferences.edit()
            editor.putBoolean(COMPATIBILITY_OVERRIDE_KEY, t)
            // commit writes synchronously on the io scheduler, so onComplete follows the finished
            // write.
            editor.commit()
            it.onComplete()
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    override fun get(): Maybe<Boolean> {
        return Maybe.create<Boolean> {
            // Checking contains first lets an unset override complete empty, so the false default
            // of getBoolean is never mistaken for a stored value.
            if (sharedPreferences.contains(COMPATIBILITY_OVERRIDE_KEY)) {
                it.onSuccess(sharedPreferences.getBoolean(COMPATIBILITY_OVERRIDE_KEY, false))
            } else {
                it.onComplete()
            }
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    override fun clear() {
        val editor = sharedPreferences.edit()
        editor.remove(COMPATIBILITY_OVERRIDE_KEY)
        // apply writes in the background and clear returns at once, outside any Rx scheduler.
        editor.apply()
    }

}
