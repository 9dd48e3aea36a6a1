/*
 * Fills the three @Inject fields of RegisterFragment from providers given at construction.
 * injectMembers asks each provider for a value once per call and assigns the local broadcast
 * manager, authentication service and account manager in that order. The static inject methods
 * each assign one field and need no injector instance. The direct field writes compile because
 * this class shares the fragment's package and those fields are package-private.
 */
package com.nortafen.kevo.user;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.nortafen.sdk.residential.auth.AuthenticationService;
import com.nortafen.sdk.residential.legacy.AccountManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RegisterFragment_MembersInjector implements MembersInjector<RegisterFragment> {
  @Override
  public void injectMembers(RegisterFragment instance) {
    // Each call takes fresh values from the providers, so whether instances are shared depends on
    // how each Provider is bound.
    injectLocalBroadcastManager(instance, localBroadcastManagerProvider.get());
    injectAuthenticationService(instance, authenticationServiceProvider.get());
    injectAccountManager(instance, accountManagerProvider.get());
  }

  private final Provider<LocalBroadcastManager> localBroadcastManagerProvider;

  private final Provider<AuthenticationService> authenticationServiceProvider;

  private final Provider<AccountManager> accountManagerProvider;

  /**
   * Providers are stored unresolved; nothing is fetched until injectMembers runs.
   */
  public RegisterFragment_MembersInjector(
      Provider<LocalBroadcastManager> localBroadcastManagerProvider,
      Provider<AuthenticationService> authenticationServiceProvider,
      Provider<AccountManager> accountManagerProvider) {
    this.localBroadcastManagerProvider = localBroadcastManagerProvider;
    this.authenticationServiceProvider = authenticationServiceProvider;
    this.accountManagerProvider = accountManagerProvider;
  }

  public static void injectLocalBroadcastManager(
      RegisterFragment instance, LocalBroadcastManager localBroadcastManager) {
    instance.localBroadcastManager = localBroadcastManager;
  }

  public static void injectAuthenticationService(
      RegisterFragment instance, AuthenticationService authenticationService) {
    instance.authenticationService = authenticationService;
  }

  public static void injectAccountManager(
      RegisterFragment instance, AccountManager accountManager) {
    instance.accountManager = accountManager;
  }
}
