/*
 * Retrofit API: createLock POSTs a LockInfoJson body to /Locks and returns the unparsed response
 * body.
 */
package com.nortafen.sdk.residential.hardware.network

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface HardwareClient {

  @POST("/Locks")
  fun createLock(
    @Body body: LockInfoJson
  ): Call<ResponseBody>

}
