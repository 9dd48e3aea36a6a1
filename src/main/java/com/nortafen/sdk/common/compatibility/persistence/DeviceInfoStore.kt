/*
 * Saves and loads a DeviceInfoResult as JSON in SharedPreferences under DEVICE_INFO_KEY, using an
 * adapter built from the injected Moshi. get reads and parses on the calling thread, and store
 * writes when subscribed; neither sets a scheduler.
 */
package com.nortafen.sdk.common.compatibility.persistence

import android.content.SharedPreferences

import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import com.nortafen.sdk.common.compatibility.network.DEVICE_INFO_KEY
import com.nortafen.sdk.common.compatibility.network.DeviceInfoResult
import com.nortafen.sdk.common.compatibility.network.DeviceInfoResultJsonAdapter
import com.nortafen.sdk.common.sync.ClearableDataStore
import com.nortafen.sdk.support.logging.UnikeyLogTags
import com.nortafen.sdk.support.logging.Unilog

import io.reactivex.Completable
import io.reactivex.Maybe

class DeviceInfoStore(
    private val sharedPreferences: SharedPreferences,
    private val moshi: Moshi
) : ClearableDataStore<DeviceInfoResult> {

    /**
     * lazy builds the adapter on the first get or store and then reuses it.
     */
    private val deviceInfoResultJsonAdapter by lazy {
        DeviceInfoResultJsonAdapter(moshi)
    }

    override fun get(): Maybe<DeviceInfoResult> {
        return sharedPreferences.getString(DEVICE_INFO_KEY, null)?.let {
            try {
                val jsonResult = deviceInfoResultJsonAdapter.fromJson(it)!!
                Maybe.just(jsonResult)
            } catch (e: JsonDataException) {
                Unilog.e(UnikeyLogTags.DATA_FAILURE, "Failed to retrieve DeviceInfo due to migration", e)
                Maybe.empty()
            } catch (e: Exception) {
                Unilog.e(UnikeyLogTags.DATA_FAILURE, "Unknown error when retrieving DeviceInfo", e)
                Maybe.error(e)
            }
        } ?: Maybe.empty()
    }

    override fun store(t: DeviceInfoResult): Completable {
        return Completable.create {
            val editor = sharedPreferences.edit()
            editor.putString(DEVICE_INFO_KEY, deviceInfoResultJsonAdapter.toJson(t))
            // apply queues the write, so onComplete can fire before it reaches disk.
            editor.apply()
            it.onComplete()
        }
    }

    override fun clear() {
        val editor = sharedPreferences.edit()
            editor.remove(DEVICE_INFO_KEY)
            editor.apply()
    }
}
