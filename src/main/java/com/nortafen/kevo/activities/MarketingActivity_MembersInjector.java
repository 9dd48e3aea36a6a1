/*
 * Static setter that assigns the page fragment provider to a MarketingActivity field; it must run
 * before onCreate builds the pager adapter.
 */
package com.nortafen.kevo.activities;

import com.nortafen.kevo.fragments.ResultFragment;
import com.nortafen.kevo.fragments.welcome.FragmentProvider;


public final class MarketingActivity_MembersInjector {
  public static void injectFragmentProvider(MarketingActivity instance,
      FragmentProvider<ResultFragment> fragmentProvider) {
    instance.fragmentProvider = fragmentProvider;
  }
}
