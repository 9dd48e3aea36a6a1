package com.nortafen.kevo.lockdetail.settings;

import com.nortafen.common.ui.MenuHandler;
import com.nortafen.kevo.lockdetail.settings.dagger.LockSettingActivitySubcomponent;

import dagger.MembersInjector;

import java.util.Optional;

import javax.inject.Provider;

public final class LockSettingActivity_MembersInjector implements MembersInjector<LockSettingActivity> {
  /**
   * Provider is injected so the factory is fetched lazily inside inject.
   */
  public static void injectFactoryProvider(
      LockSettingActivity instance,
      Provider<LockSettingActivitySubcomponent.Factory> factoryProvider) {
    instance.factoryProvider = factoryProvider;
  }

  /**
   * The Optional is empty when no MenuHandler is bound, and the activity then uses default menu
   * behaviour.
   */
  public static void injectOptionalMenuHandler(
      LockSettingActivity instance,
      Optional<MenuHandler> optionalMenuHandler) {
    instance.optionalMenuHandler = optionalMenuHandler;
  }
}
