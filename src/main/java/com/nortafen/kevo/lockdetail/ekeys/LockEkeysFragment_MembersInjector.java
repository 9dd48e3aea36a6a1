/*
 * Dagger member injector for LockEkeysFragment: injectMembers first sets the Android injector
 * inherited from DaggerFragment, then the presenter, taking a fresh value from each provider on
 * every call.
 */
package com.nortafen.kevo.lockdetail.ekeys;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

public final class LockEkeysFragment_MembersInjector implements MembersInjector<LockEkeysFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<LockEkeysPresenter> presenterProvider;

  public LockEkeysFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<LockEkeysPresenter> presenterProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<LockEkeysFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<LockEkeysPresenter> presenterProvider) {
    return new LockEkeysFragment_MembersInjector(androidInjectorProvider, presenterProvider);
  }

  @Override
  public void injectMembers(LockEkeysFragment instance) {
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Writes the package-private field directly, which works only because this class shares the
   * fragment's package.
   */
  public static void injectPresenter(LockEkeysFragment fragment, LockEkeysPresenter presenter) {
    fragment.presenter = presenter;
  }
}
