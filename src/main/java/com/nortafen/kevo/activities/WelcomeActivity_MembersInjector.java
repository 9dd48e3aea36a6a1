/*
 * Sets the session field of a WelcomeActivity to the supplied instance.
 */
package com.nortafen.kevo.activities;

import com.nortafen.kevo.network.Session;


public final class WelcomeActivity_MembersInjector {
  public static void injectSession(WelcomeActivity instance, Session session) {
    instance.session = session;
  }
}
