/*
 * Retrofit API that fetches the device compatibility list from the v1 path once.
 */
package com.nortafen.sdk.common.compatibility.network

import io.reactivex.Single
import retrofit2.http.GET

interface CompatibilityClient {
    @GET("v1")
    fun getMobileDeviceCompatibilityList(): Single<List<DeviceInfo>>
}
