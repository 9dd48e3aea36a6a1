/*
 * Dagger member injector for LockSettingActivity: injectMembers sets the inherited store through
 * BaseSettingsActivity_MembersInjector, then the subcomponent factory provider and the optional
 * menu handler.
 */
package com.nortafen.kevo.lockdetail.settings;

import com.nortafen.common.ui.MenuHandler;
import com.nortafen.kevo.lockdetail.settings.dagger.LockSettingActivitySubcomponent;
import com.nortafen.sdk.residential.persistence.impl.LockAndPermissionStore;

import dagger.MembersInjector;

import java.util.Optional;

import javax.inject.Provider;

public final class LockSettingActivity_MembersInjector implements MembersInjector<LockSettingActivity> {
  private final Provider<LockAndPermissionStore> lockAndPermissionStoreProvider;

  private final Provider<LockSettingActivitySubcomponent.Factory> factoryProvider;

  private final Provider<Optional<MenuHandler>> optionalMenuHandlerProvider;

  /**
   * Only stores the providers; nothing is resolved until injectMembers runs.
   */
  public LockSettingActivity_MembersInjector(
      Provider<LockAndPermissionStore> lockAndPermissionStoreProvider,
      Provider<LockSettingActivitySubcomponent.Factory> factoryProvider,
      Provider<Optional<MenuHandler>> optionalMenuHandlerProvider) {
    this.lockAndPermissionStoreProvider = lockAndPermissionStoreProvider;
    this.factoryProvider = factoryProvider;
    this.optionalMenuHandlerProvider = optionalMenuHandlerProvider;
  }

  public static MembersInjector<LockSettingActivity> create(
      Provider<LockAndPermissionStore> lockAndPermissionStoreProvider,
      Provider<LockSettingActivitySubcomponent.Factory> factoryProvider,
      Provider<Optional<MenuHandler>> optionalMenuHandlerProvider) {
    return new LockSettingActivity_MembersInjector(
        lockAndPermissionStoreProvider, factoryProvider, optionalMenuHandlerProvider);
  }

  @Override
  public void injectMembers(LockSettingActivity instance) {
    BaseSettingsActivity_MembersInjector.injectLockAndPermissionStore(
        instance, lockAndPermissionStoreProvider.get());
    // Unlike the other fields, this one receives the Provider itself, unresolved, so no factory
    // exists until LockSettingActivity.inject calls get.
    injectFactoryProvider(instance, factoryProvider);
    // Resolved once per injection pass; an empty Optional means no MenuHandler is bound, and the
    // activity then uses only the base menu.
    injectOptionalMenuHandler(instance, optionalMenuHandlerProvider.get());
  }

  /**
   * Can be called on its own to set this one field without running the other injections.
   */
  public static void injectFactoryProvider(
      LockSettingActivity instance,
      Provider<LockSettingActivitySubcomponent.Factory> factoryProvider) {
    instance.factoryProvider = factoryProvider;
  }

  /**
   * Like the factory setter, this sets a single package-private field on the activity, so it must
   * be called from within this package.
   */
  public static void injectOptionalMenuHandler(
      LockSettingActivity instance,
      Optional<MenuHandler> optionalMenuHandler) {
    instance.optionalMenuHandler = optionalMenuHandler;
  }
}
