/*
 * Injects a GatewaySetupActivity; its Factory creates an injector from the activity instance that
 * dagger.android passes in.
 */
package com.nortafen.kevo.application;

import com.nortafen.kevo.fragments.gatewayenroll.GatewaySetupActivity;

import dagger.android.AndroidInjector;

/**
 * This is implemented by dagger.
 */
public interface ApplicationComponent_Module_ContributeGatewaySetupActivity$GatewaySetupActivitySubcomponent extends AndroidInjector<GatewaySetupActivity> {
  interface Factory extends AndroidInjector.Factory<GatewaySetupActivity> {
  }
}
