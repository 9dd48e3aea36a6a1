/*
 * Builds the Retrofit service interfaces for the residential API and hands them to Dagger.
 * HardwareClient and PermissionClient go through AuthenticatedClientBuilder, which receives the
 * shared session authentication store along with the nonce client, authentication service and
 * device identifiers. UserClient instead gets its own OkHttp client, whose interceptor uses an
 * unauthenticated header provider, so it needs no session store. Each provider starts from the
 * injected base Retrofit and leaves that instance unchanged.
 */
package com.nortafen.sdk.residential.dagger

import com.nortafen.sdk.ApplicationInfo
import com.nortafen.sdk.common.AuthorizationHeaderInjectorInterceptor
import com.nortafen.sdk.common.DeviceIdentifiers
import com.nortafen.sdk.common.sync.DataStore
import com.nortafen.sdk.residential.AuthenticatedClientBuilder
import com.nortafen.sdk.residential.auth.AuthenticationService
import com.nortafen.sdk.residential.auth.SessionAuthentication
import com.nortafen.sdk.residential.auth.network.UserClient
import com.nortafen.sdk.residential.hardware.network.HardwareClient
import com.nortafen.sdk.residential.key.network.PermissionClient
import com.nortafen.sdk.residential.network.authorization.NonceClient
import com.nortafen.sdk.residential.network.authorization.UnauthenticatedHeaderProvider
import dagger.Module
import dagger.Provides
import okhttp3.OkHttpClient
import retrofit2.Retrofit

@Module
abstract class ResidentialApiClientModule {
    @Module
    companion object {
        @Provides
        @JvmStatic
        fun provideHardwareClient(
            baseRetrofit: Retrofit,
            nonceClient: NonceClient,
            sessionAuthenticationDataStore: DataStore<SessionAuthentication>,
            authenticationService: AuthenticationService,
            deviceIdentifiers: DeviceIdentifiers,
        ): HardwareClient {
            // A fresh builder is created on each call, and build creates the interface named by
            // tClass, tied to the given session store.
            return AuthenticatedClientBuilder(
                baseRetrofit, nonceClient, authenticationService, deviceIdentifiers
            ).build(
                sessionAuthenticationDataStore = sessionAuthenticationDataStore,
                tClass = HardwareClient::class.java,
            )
        }

        @Provides
        @JvmStatic
        fun providePermissionClient(
            baseRetrofit: Retrofit,
            nonceClient: NonceClient,
            sessionAuthenticationDatStore: DataStore<SessionAuthentication>,
            authenticationService: AuthenticationService,
            deviceIdentifiers: DeviceIdentifiers,
        ): PermissionClient {
            // This follows the same path as the hardware client; only the target interface
            // differs.
            return AuthenticatedClientBuilder(
                baseRetrofit, nonceClient, authenticationService, deviceIdentifiers
            ).build(
                sessionAuthenticationDataStore = sessionAuthenticationDatStore,
                tClass = PermissionClient::class.java,
            )
        }

        @Provides
        @JvmStatic
        fun provideUserClient(
            applicationInfo: ApplicationInfo,
            baseRetrofit: Retrofit,
            nonceClient: NonceClient,
            deviceIdentifiers: DeviceIdentifiers,
        ): UserClient {
            // This OkHttpClient is built from scratch rather than from the base Retrofit's client,
            // so the header injector is the only interceptor it carries.
            val okHttpClient = OkHttpClient.Builder()
                .addInterceptor(
                    AuthorizationHeaderInjectorInterceptor(
                        headerProvider = UnauthenticatedHeaderProvider(
                            applicationInfo
                        ),
                        nonceClient = nonceClient,
                        deviceIdentifiers = deviceIdentifiers,
                    )
                )
                .build()
            // newBuilder copies the base Retrofit's settings, so the base URL and converters carry
            // over and only the HTTP client is replaced.
            return baseRetrofit.newBuilder()
                .client(okHttpClient)
                .build()
                .create(UserClient::class.java)
        }

    }
}
