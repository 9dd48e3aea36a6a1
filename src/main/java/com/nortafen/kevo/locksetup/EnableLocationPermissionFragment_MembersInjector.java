/*
 * Dagger-generated members injector that writes a PermissionManager into
 * EnableLocationPermissionFragment; injectMembers resolves it from the stored provider, while the
 * static setter takes a ready instance.
 */
package com.nortafen.kevo.locksetup;

import com.nortafen.sdk.support.permissions.PermissionManager;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class EnableLocationPermissionFragment_MembersInjector implements MembersInjector<EnableLocationPermissionFragment> {
  // Resolved once for each injectMembers call.
  private final Provider<PermissionManager> permissionManagerProvider;

  public EnableLocationPermissionFragment_MembersInjector(
      Provider<PermissionManager> permissionManagerProvider) {
    // Only checked when JVM assertions are enabled; a null provider otherwise fails at get().
    assert permissionManagerProvider != null;
    this.permissionManagerProvider = permissionManagerProvider;
  }

  public static MembersInjector<EnableLocationPermissionFragment> create(
      Provider<PermissionManager> permissionManagerProvider) {
    return new EnableLocationPermissionFragment_MembersInjector(permissionManagerProvider);
  }

  @Override
  public void injectMembers(EnableLocationPermissionFragment instance) {
    // A null fragment is rejected before the provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.permissionManager = permissionManagerProvider.get();
  }

  // Writes the field directly, bypassing the provider, for hand wiring.
  public static void injectPermissionManager(EnableLocationPermissionFragment instance,
      PermissionManager permissionManager) {
    instance.permissionManager = permissionManager;
  }
}
