/*
 * Dagger subcomponent that injects a MarketingActivity; its builder takes a FragmentProvider of
 * ResultFragment as a bound instance, which makes that provider available inside this
 * subcomponent's graph.
 */
package com.nortafen.kevo.fragments.welcome;

import com.nortafen.kevo.activities.MarketingActivity;
import com.nortafen.kevo.fragments.ResultFragment;

import dagger.BindsInstance;
import dagger.Subcomponent;

@Subcomponent
public interface MarketingActivitySubcomponent {
    void inject(MarketingActivity mainActivity);

    @Subcomponent.Builder
    interface Builder {
        MarketingActivitySubcomponent build();

        @BindsInstance
        Builder fragmentProvider(FragmentProvider<ResultFragment> provider);
    }
}
