/*
 * Gives an EditMyDetailFragment its Database: each injectMembers call takes one instance from the
 * provider and passes it to the static setter, which assigns the package-visible field and
 * replaces any earlier value.
 */
package com.nortafen.kevo.accountsettings;

import com.nortafen.sdk.common.persistence.Database;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class EditMyDetailFragment_MembersInjector implements MembersInjector<EditMyDetailFragment> {
    private final Provider<Database> databaseProvider;

    public EditMyDetailFragment_MembersInjector(Provider<Database> databaseProvider) {
        this.databaseProvider = databaseProvider;
    }

    @Override
    public void injectMembers(EditMyDetailFragment instance) {
        EditMyDetailFragment_MembersInjector.injectDatabase(instance, databaseProvider.get());
    }

    public static void injectDatabase(EditMyDetailFragment instance, Database database) {
        instance.database = database;
    }
}
