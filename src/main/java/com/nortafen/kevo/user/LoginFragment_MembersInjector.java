/*
 * Fills LoginFragment's three @Inject fields from Dagger providers. injectMembers pulls one value
 * from each provider and assigns it through the static helpers, which write the package-private
 * fields directly.
 */
package com.nortafen.kevo.user;

import com.nortafen.sdk.residential.auth.AuthenticationService;
import com.nortafen.sdk.residential.persistence.EmailSharedPrefsManager;
import com.nortafen.sdk.support.permissions.PermissionManager;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class LoginFragment_MembersInjector implements MembersInjector<LoginFragment> {
  /**
   * Providers are held instead of values, so each injection obtains a fresh instance unless the
   * binding is scoped.
   */
  private final Provider<EmailSharedPrefsManager> emailSharedPrefsManagerProvider;

  private final Provider<AuthenticationService> authenticationServiceProvider;

  private final Provider<PermissionManager> permissionManagerProvider;

  public LoginFragment_MembersInjector(Provider<EmailSharedPrefsManager> emailSharedPrefsManagerProvider,
      Provider<AuthenticationService> authenticationServiceProvider,
      Provider<PermissionManager> permissionManagerProvider) {
    this.emailSharedPrefsManagerProvider = emailSharedPrefsManagerProvider;
    this.authenticationServiceProvider = authenticationServiceProvider;
    this.permissionManagerProvider = permissionManagerProvider;
  }

  @Override
  public void injectMembers(LoginFragment instance) {
    // LoginFragment reads these fields only after its own inject call in onCreateView, so all
    // three must be set here first.
    injectEmailSharedPrefsManager(instance, emailSharedPrefsManagerProvider.get());
    injectAuthenticationService(instance, authenticationServiceProvider.get());
    injectPermissionManager(instance, permissionManagerProvider.get());
  }

  /**
   * The static helpers work without an injector instance; they need the target fields to stay
   * non-private and in this package.
   */
  public static void injectEmailSharedPrefsManager(LoginFragment instance,
      EmailSharedPrefsManager emailSharedPrefsManager) {
    instance.emailSharedPrefsManager = emailSharedPrefsManager;
  }

  public static void injectAuthenticationService(LoginFragment instance,
      AuthenticationService authenticationService) {
    instance.authenticationService = authenticationService;
  }

  public static void injectPermissionManager(LoginFragment instance,
      PermissionManager permissionManager) {
    instance.permissionManager = permissionManager;
  }
}
