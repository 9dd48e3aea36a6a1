package com.nortafen.kevo.help;

import dagger.android.AndroidInjector;

/**
 * This is implemented by dagger.
 */
public interface HelpModule_ContributeKwiksetHelpActivity$KwiksetHelpActivitySubcomponent extends AndroidInjector<KwiksetHelpActivity> {
  /**
   * Dagger uses this factory to build a subcomponent for each help activity it injects.
   */
  interface Factory extends AndroidInjector.Factory<KwiksetHelpActivity> {
  }
}
