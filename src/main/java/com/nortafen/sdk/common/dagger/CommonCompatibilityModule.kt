/*
 * Dagger bindings for the compatibility network stack and the worker class. A scoped OkHttpClient
 * with logging feeds a named Retrofit with Moshi and RxJava2 adapters, and that Retrofit yields
 * the CompatibilityClient.
 */
package com.nortafen.sdk.common.dagger

import androidx.work.ListenableWorker

import com.squareup.moshi.Moshi
import com.nortafen.sdk.common.compatibility.network.CompatibilityClient
import com.nortafen.sdk.common.compatibility.scheduling.CompatibilityUpdateWorker

import dagger.Module
import dagger.Provides

import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import javax.inject.Named

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory

@Module
internal abstract class CommonCompatibilityModule {

    companion object {
        @Provides
        @SPScope
        @JvmStatic
        @JvmName("provideMobileDeviceCompatibilityClient\$sdk_release")
        internal fun provideMobileDeviceCompatibilityClient(@Named("retrofit_compatibility") unauthenticatedRetrofit: Retrofit): CompatibilityClient {
            return unauthenticatedRetrofit.create(CompatibilityClient::class.java)
        }

        @Provides
        @SPScope
        @JvmStatic
        fun provideBaseOkHttpClient(httpLoggingInterceptor: HttpLoggingInterceptor): OkHttpClient {
            val builder = OkHttpClient.Builder()

            builder.apply {
                // Connect, read and write each fail after 30 seconds of waiting, and the failure
                // surfaces as an error in the Rx stream of the calling client method.
                connectTimeout(30, TimeUnit.SECONDS)
                readTimeout(30, TimeUnit.SECONDS)
                writeTimeout(30, TimeUnit.SECONDS)
                addInterceptor(httpLoggingInterceptor)
            }

            return builder.build()
        }

        /**
         * Not scoped, so each injection builds a new Retrofit, though all of them share the scoped
         * OkHttpClient.
         */
        @Provides
        @Named("retrofit_compatibility")
        @JvmStatic
        fun provideCompatibilityRetrofit(okHttpClient: OkHttpClient, moshi: Moshi): Retrofit {
            return Retrofit.Builder()
                .baseUrl("https://schemas.sdk-vendor.example/android_device_compat/")
                .client(okHttpClient)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                .addConverterFactory(MoshiConverterFactory.create(moshi))
                .build()
        }

        /**
         * Binds the worker class injected wherever a Class<out ListenableWorker> is needed, such
         * as the scheduler's worker to enqueue.
         */
        @Provides
        @JvmStatic
        fun provideListenableWorkerClassName(): Class<out ListenableWorker> {
            return CompatibilityUpdateWorker::class.java
        }
    }
}
