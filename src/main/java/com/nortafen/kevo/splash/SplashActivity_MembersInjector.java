/*
 * Sets SplashActivity's injected field from a provider. injectMembers asks the provider for a
 * value on every call, so the binding's scope decides whether instances are shared. The static
 * setter writes the package-private field directly, which is possible because this class is in the
 * activity's package.
 */
package com.nortafen.kevo.splash;

import com.nortafen.kevo.util.StartingIntentFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SplashActivity_MembersInjector implements MembersInjector<SplashActivity> {
  private final Provider<StartingIntentFactory> startingIntentFactoryProvider;

  public SplashActivity_MembersInjector(
      Provider<StartingIntentFactory> startingIntentFactoryProvider) {
    this.startingIntentFactoryProvider = startingIntentFactoryProvider;
  }

  public static MembersInjector<SplashActivity> create(
      Provider<StartingIntentFactory> startingIntentFactoryProvider) {
    return new SplashActivity_MembersInjector(startingIntentFactoryProvider);
  }

  @Override
  public void injectMembers(SplashActivity instance) {
    injectStartingIntentFactory(instance, startingIntentFactoryProvider.get());
  }

  public static void injectStartingIntentFactory(SplashActivity instance,
      StartingIntentFactory startingIntentFactory) {
    instance.startingIntentFactory = startingIntentFactory;
  }
}
