package com.nortafen.sdk.common.compatibility.network

import com.nortafen.sdk.common.sync.DataStore

import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

const val DEVICE_INFO_KEY = "deviceInfoKey"

class DeviceInfoService(
    private val mobileDeviceCompatibilityClient: CompatibilityClient,
    private val dataStore: DataStore<DeviceInfoResult>
) {

    // Cache the most recent DeviceInfoResult for the duration of the app being alive
    // This is especially helpful during a sync because we have multiple points in the flow where
    // we need device compatibility info
    companion object {
        /**
         * Shared by every instance for the life of the process; only successful network results
         * and setCachedDeviceInfoResult write it.
         */
        private var cachedDeviceInfoResult: DeviceInfoResult? = null

        fun setCachedDeviceInfoResult(result: DeviceInfoResult?) {
            cachedDeviceInfoResult = result
        }
    }

    /**
     * Fetches [DeviceInfoResult]], retrieving from a cache or attempting to get compatibility info
     * from the network, or stored
     *
     * @param model The phone model as a string
     * @param storedOnly Whether to only use stored data
     * @return a Single with the [DeviceInfoResult]
     */
    fun makeDeviceInfoSingle(
        model: String,
        storedOnly: Boolean
    ): Single<DeviceInfoResult> {
        // A cached result with success false counts as no cache, so the network is tried again
        // unless storedOnly is set.
        return fetchCachedDeviceInfo()
            .defaultIfEmpty(getFailedResult())
            .flatMapSingle {
                when {
                    // If we have already called the API, we can just return
                    it.success -> Single.just(it)

                    // If we are only concerned with stored data
                    // skip the call to the API
                    storedOnly -> Single.just(getFailedResult())
                    else -> fetchDeviceInfo(model)
                }
            }.flatMap {
                // Any unsuccessful result, whether from the network, an error or storedOnly, falls
                // back to the persisted copy, which itself yields a failed result when nothing is
                // stored.
                when {
                    // If we get a failure response, fetch stored
                    !it.success -> fetchStoredDeviceInfo()

                    // Otherwise pass along the result
                    else -> Single.just(it)
                }
            }
            .compose {
                it.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            }
    }

    private fun fetchCachedDeviceInfo(): Maybe<DeviceInfoResult> {
        return cachedDeviceInfoResult?.let { Maybe.just(it) } ?: Maybe.empty()
    }

    private fun fetchStoredDeviceInfo(): Single<DeviceInfoResult> {
        return dataStore.get()
            .defaultIfEmpty(getFailedResult())
            .flatMapSingle {
                Single.just(it)
            }
    }

    /**
     * Make a call to the API to fetch the device compatibility info
     * @param model the current device's build model string
     * @return a Single<DeviceInfoResult> which indicates the result of the operation
     */
    fun fetchDeviceInfo(model: String): Single<DeviceInfoResult> {
        // A successful call with no matching entry still gives success true with a null
        // DeviceInfo, so it is cached and not retried for the rest of the process.
        return mobileDeviceCompatibilityClient.getMobileDeviceCompatibilityList()
            .toObservable()
            .flatMapIterable { it }
            .filter { matchesBuildModel(it, model) }
            .reduce { a, b -> reduceBuildModel(a, b) }
            .map { DeviceInfoResult(true, it) }
            .defaultIfEmpty(DeviceInfoResult(true, null))
            .toSingle()
            .doOnSuccess {
                // Cache the result for the duration that the app is running
                cachedDeviceInfoResult = it

                // Store the result
                dataStore.store(it).subscribe()
            }
            .onErrorReturn {
                // Network or parsing errors never reach the caller; they become a failed result so
                // the stored fallback runs.
                getFailedResult()
            }
    }

    /**
     * Reduce the build model substrings of two devices. For example, in response to finding build models
     * 'enAC29W84955' and 'nbm_enAC29W84955GEN', we would need to reduce to choose one.
     */
    private fun reduceBuildModel(a: DeviceInfo, b: DeviceInfo): DeviceInfo {
        val buildModelA = a.buildModelSubstring
        val buildModelB = b.buildModelSubstring

        // Keeps the entry with the longer substring, the more specific match. On equal length the
        // later entry wins, e.g. 'enAC29W84955' (12) versus 'nbm_enAC29W84955GEN' (19) keeps the
        // second.
        return when {
            buildModelA == null -> b
            buildModelB == null -> a
            buildModelA.length <= buildModelB.length -> b
            else -> a
        }
    }

    /**
     * Matching is a plain substring test, so model "XYZ-enAC29W84955" matches substring
     * "enAC29W84955"; entries without a substring never match.
     */
    private fun matchesBuildModel(it: DeviceInfo, model: String): Boolean {
        return if (it.buildModelSubstring == null) {
            false
        } else model.contains(it.buildModelSubstring!!)
    }

    private fun getFailedResult(): DeviceInfoResult {
        return DeviceInfoResult(false, null)
    }
}
