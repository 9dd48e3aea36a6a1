package com.nortafen.kevo.activities;

import com.nortafen.kevo.fragments.ResultFragment;
import com.nortafen.kevo.fragments.welcome.FragmentProvider;

import dagger.MembersInjector;

/**
 * Dagger setter for the fragment provider used to build each marketing page.
 */
public final class MarketingActivity_MembersInjector implements MembersInjector<MarketingActivity> {
  public static void injectFragmentProvider(MarketingActivity instance,
      FragmentProvider<ResultFragment> fragmentProvider) {
    instance.fragmentProvider = fragmentProvider;
  }
}
