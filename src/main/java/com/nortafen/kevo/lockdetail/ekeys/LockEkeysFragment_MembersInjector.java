package com.nortafen.kevo.lockdetail.ekeys;

import dagger.MembersInjector;

public final class LockEkeysFragment_MembersInjector implements MembersInjector<LockEkeysFragment> {
  /**
   * Sets the package-private presenter field directly, which is why that field cannot be private.
   */
  public static void injectPresenter(LockEkeysFragment fragment, LockEkeysPresenter presenter) {
    fragment.presenter = presenter;
  }
}
