/*
 * Retrofit client with one call, a POST to the relative Nonces path that returns the raw body.
 */
package com.nortafen.sdk.residential.network.authorization;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.POST;

public interface NonceClient
{
    @POST("Nonces")
    Call<ResponseBody> createNonce();
}
