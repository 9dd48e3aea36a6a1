/*
 * Dagger-generated members injector that supplies EnrollVideoFragment with an InstallationGuide,
 * either from its provider in injectMembers or from a given value in the static setter.
 */
package com.nortafen.kevo.locksetup;

import com.nortafen.kevo.util.InstallationGuide;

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
public final class EnrollVideoFragment_MembersInjector implements MembersInjector<EnrollVideoFragment> {
  // Read once for each injectMembers call; no caching happens in this class.
  private final Provider<InstallationGuide> installationGuideProvider;

  public EnrollVideoFragment_MembersInjector(
      Provider<InstallationGuide> installationGuideProvider) {
    // Takes effect only with JVM assertions enabled.
    assert installationGuideProvider != null;
    this.installationGuideProvider = installationGuideProvider;
  }

  public static MembersInjector<EnrollVideoFragment> create(
      Provider<InstallationGuide> installationGuideProvider) {
    return new EnrollVideoFragment_MembersInjector(installationGuideProvider);
  }

  @Override
  public void injectMembers(EnrollVideoFragment instance) {
    // Throws on a null fragment before resolving the guide.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.installationGuide = installationGuideProvider.get();
  }

  // Sets the field as given, without going through the provider.
  public static void injectInstallationGuide(EnrollVideoFragment instance,
      InstallationGuide installationGuide) {
    instance.installationGuide = installationGuide;
  }
}
