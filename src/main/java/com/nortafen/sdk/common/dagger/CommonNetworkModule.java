/*
 * Builds the shared networking singletons: a Moshi instance with the SDK's JSON adapters, a
 * Retrofit client that converts bodies with that Moshi and returns RxJava 2 types, and an OkHttp
 * logging interceptor. Dagger passes the Moshi singleton into the Retrofit provider, so both use
 * the same adapters. The base URL comes from the component's unqualified String binding.
 */
package com.nortafen.sdk.common.dagger;

import com.squareup.moshi.Moshi;
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory;
import com.nortafen.sdk.commercial.network.wallet.values.CapabilityJsonAdapter;
import com.nortafen.sdk.commercial.network.wallet.values.CredentialStatusAdapter;
import com.nortafen.sdk.commercial.network.wallet.values.CredentialTypeAdapter;
import com.nortafen.sdk.common.compatibility.adapter.DeviceLimitationJsonAdapter;
import com.nortafen.sdk.common.compatibility.adapter.JsonAdapterFactory;
import com.nortafen.sdk.support.logging.Unilog;

import dagger.Module;
import dagger.Provides;

import io.reactivex.schedulers.Schedulers;

import javax.inject.Singleton;

import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.moshi.MoshiConverterFactory;

@Module
public abstract class CommonNetworkModule {
    // provide Moshi
    @Provides
    @Singleton
    static Moshi provideMoshi() {

        final Moshi.Builder moshiBuilder = new Moshi.Builder();
        // Adapters registered with add are consulted in registration order and before Moshi's
        // built-in ones, so the first one that handles a type wins.
        moshiBuilder.add(JsonAdapterFactory.create());
        moshiBuilder.add(new CapabilityJsonAdapter());
        moshiBuilder.add(new CredentialTypeAdapter());
        moshiBuilder.add(new CredentialStatusAdapter());
        moshiBuilder.add(new DeviceLimitationJsonAdapter());
        // addLast places the reflective Kotlin factory behind every adapter added above, so it
        // handles only the types none of them claim.
        moshiBuilder.addLast(new KotlinJsonAdapterFactory());

        return moshiBuilder.build();
    }


    @Provides
    @Singleton
    static Retrofit provideBaseRetrofit(final Moshi moshi, final String baseUrl) {
        final Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        // Retrofit rejects a base URL whose path does not end in a slash, so a bad value fails
        // when this provider runs.
        retrofitBuilder.baseUrl(baseUrl);
        // run calls on the IO scheduler
        retrofitBuilder.addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()));

        retrofitBuilder.addConverterFactory(
                MoshiConverterFactory.create(moshi)
        );
        return retrofitBuilder.build();
    }


    @Provides
    @Singleton
    static HttpLoggingInterceptor provideHttpLoggingInterceptor() {
        final HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor((s) -> Unilog.i(s));
        // BASIC logs only the request and response lines, not headers or bodies.
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        return loggingInterceptor;
    }


}
