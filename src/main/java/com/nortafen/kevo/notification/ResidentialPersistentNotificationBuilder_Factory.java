/*
 * Supplies ResidentialPersistentNotificationBuilder instances for Dagger from a context provider
 * and a database provider. Each get call resolves the context at once but passes the database as a
 * Lazy, so it is obtained only when the builder first asks for it.
 */
package com.nortafen.kevo.notification;

import android.content.Context;

import com.nortafen.sdk.common.persistence.Database;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class ResidentialPersistentNotificationBuilder_Factory
        implements Factory<ResidentialPersistentNotificationBuilder> {
    private final Provider<Context> contextProvider;

    private final Provider<Database> databaseProvider;

    public ResidentialPersistentNotificationBuilder_Factory(
            Provider<Context> contextProvider, Provider<Database> databaseProvider) {
        this.contextProvider = contextProvider;
        this.databaseProvider = databaseProvider;
    }

    @Override
    public ResidentialPersistentNotificationBuilder get() {
        // DoubleCheck.lazy caches the first database it fetches, so repeated Lazy.get calls within
        // one builder return that same instance.
        return newInstance(contextProvider.get(), DoubleCheck.lazy(databaseProvider));
    }

    public static ResidentialPersistentNotificationBuilder_Factory create(
            Provider<Context> contextProvider, Provider<Database> databaseProvider) {
        return new ResidentialPersistentNotificationBuilder_Factory(
                contextProvider, databaseProvider);
    }

    public static ResidentialPersistentNotificationBuilder newInstance(
            Context context, Lazy<Database> database) {
        return new ResidentialPersistentNotificationBuilder(context, database);
    }
}
