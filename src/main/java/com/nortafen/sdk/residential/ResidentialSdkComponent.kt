/*
 * Declares the Dagger singleton graph for the residential SDK. The builder takes the runtime
 * values, and the module adapts SdkDataStore into the session stores and supplies a Moshi adapter.
 * services() hands back the assembled service set.
 */
package com.nortafen.sdk.residential

import android.content.Context
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.nortafen.sdk.ApplicationInfo
import com.nortafen.sdk.Configuration
import com.nortafen.sdk.common.sync.ClearableDataStore
import com.nortafen.sdk.common.sync.DataStore
import com.nortafen.sdk.residential.auth.SessionAuthentication
import com.nortafen.sdk.residential.network.rpu.RpuCommand
import com.nortafen.sdk.residential.persistence.SdkDataStore
import dagger.BindsInstance
import dagger.Component
import dagger.Provides
import io.reactivex.Completable
import io.reactivex.Maybe
import java.util.UUID
import javax.inject.Singleton

@Component(modules = [ResidentialSdkComponent.Module::class])
@Singleton
interface ResidentialSdkComponent {

    fun services(): UniKey.Services

    @dagger.Module
    abstract class Module {

        @dagger.Module
        companion object {

            /**
             * Exposes the clearable store under the narrower DataStore type, so both bindings
             * resolve to one singleton instance.
             */
            @Provides
            @Singleton
            @JvmStatic
            fun provideSessionAuthenticationData(
                    sessionAuthDataStore: ClearableDataStore<SessionAuthentication>): DataStore<SessionAuthentication> =
                    sessionAuthDataStore

            @Provides
            @Singleton
            @JvmStatic
            fun provideSessionAuthenticationDataStore(dataStore: SdkDataStore): ClearableDataStore<SessionAuthentication> {
                // Each operation forwards to SdkDataStore, and this object holds no state of its
                // own.
                return object : ClearableDataStore<SessionAuthentication> {
                    override fun clear() = dataStore.clearSessionAuthentication()

                    override fun get(): Maybe<SessionAuthentication> = dataStore.getSessionAuthentication()

                    override fun store(t: SessionAuthentication): Completable =
                            dataStore.getStoreSessionAuthenticationCompletable(t)
                }
            }

            /**
             * One adapter for RpuCommand is built from the graph's Moshi and reused as a
             * singleton.
             */
            @Provides
            @Singleton
            @JvmStatic
            fun provideRpuCommandJsonAdapter(moshi: Moshi): JsonAdapter<RpuCommand> =
                    moshi.adapter(RpuCommand::class.java)

        }

    }

    /**
     * Dagger's generated build() throws IllegalStateException if any of these bound instances was
     * not set first.
     */
    @Component.Builder
    interface Builder {

        fun build(): ResidentialSdkComponent

        @BindsInstance
        fun baseUrl(baseUrl: String): Builder

        @BindsInstance
        fun uuid(gattServiceUUID: MutableList<UUID>): Builder

        /**
         * The bound type is () -> String, so consumers inject the function itself and call it each
         * time they need a salt.
         */
        @BindsInstance
        fun saltGenerator(generator: () -> String): Builder

        @BindsInstance
        fun applicationInfo(applicationInfo: ApplicationInfo): Builder

        @BindsInstance
        fun context(context: Context): Builder

        @BindsInstance
        fun configuration(configuration: Configuration): Builder

    }

}
