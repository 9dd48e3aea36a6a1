/*
 * Builds Retrofit service proxies whose calls carry session authorization. build copies the shared
 * base Retrofit setup, gives it a new OkHttp client with two interceptors, and creates the
 * requested interface. The session store is passed on each call, so each service reads credentials
 * from the store it was built with.
 */
package com.nortafen.sdk.residential

import com.nortafen.sdk.common.AuthorizationHeaderInjectorInterceptor
import com.nortafen.sdk.common.DeviceIdentifiers
import com.nortafen.sdk.common.sync.DataStore
import com.nortafen.sdk.residential.auth.AuthenticationService
import com.nortafen.sdk.residential.auth.SessionAuthentication
import com.nortafen.sdk.residential.network.authorization.AuthenticatedHeaderProvider
import com.nortafen.sdk.residential.network.authorization.AuthenticationRevocationInjectorInterceptor
import com.nortafen.sdk.residential.network.authorization.NonceClient
import okhttp3.OkHttpClient
import retrofit2.Retrofit

class AuthenticatedClientBuilder(private val baseRetrofit: Retrofit,
                                 private val nonceClient: NonceClient,
                                 private val authenticationService: AuthenticationService,
                                 private val deviceIdentifiers: DeviceIdentifiers) {

    /**
     * Each call makes a new OkHttpClient, so services built by separate calls share no client
     * instance.
     */
    fun <T> build(sessionAuthenticationDataStore: DataStore<SessionAuthentication>, tClass: Class<T>): T {
        val okHttpClientBuilder = OkHttpClient.Builder()
        okHttpClientBuilder.addInterceptor(AuthorizationHeaderInjectorInterceptor(
            headerProvider = AuthenticatedHeaderProvider(sessionAuthenticationDataStore),
            nonceClient = nonceClient,
            deviceIdentifiers = deviceIdentifiers
        ))
        // Added second, so it runs after the header injector and sees the request with its
        // authorization header already set.
        okHttpClientBuilder.addInterceptor(AuthenticationRevocationInjectorInterceptor(authenticationService))
        val okHttpClient = okHttpClientBuilder.build()
        // newBuilder keeps the base Retrofit's base URL and converters; only the HTTP client is
        // replaced.
        val newRetrofitBuilder = baseRetrofit.newBuilder()
        newRetrofitBuilder.client(okHttpClient)
        val retrofit = newRetrofitBuilder.build()
        return retrofit.create(tClass)
    }

}
