package com.nortafen.kevo.help.dagger;

import com.nortafen.kevo.locksetup.BrandSelectFragment;

import dagger.Module;
import dagger.android.ContributesAndroidInjector;

/**
 * Dagger module of the installation-guide flow (SelectInstallationGuideActivity): contributes the
 * injector of its brand picker, InstallationGuideModule_ContributeBrandSelectFragment$BrandSelectFragmentSubcomponent.
 */
@Module
public interface InstallationGuideModule {

    /**
     * Dagger never calls this. The return type only names the fragment whose subcomponent gets
     * generated.
     */
    @ContributesAndroidInjector
    BrandSelectFragment contributeBrandSelectFragment();
}
