package com.nortafen.kevo.fragments.sendekey.dagger;

// Provides the intent provider used to route to the 'Send Ekey' screen.
public class SendEkeyRouterModule {
  /**
   * Returns a new instance on every call.
   */
  public SendEkeyIntentProvider getRoutingIntentProvider() {
    return new NativeSendEkeyIntentProvider();
  }
}
