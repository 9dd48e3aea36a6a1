package com.nortafen.kevo.activities;

import com.nortafen.kevo.network.Session;

import dagger.MembersInjector;

public final class WelcomeActivity_MembersInjector implements MembersInjector<WelcomeActivity> {
  /**
   * Writes the session field straight onto the activity; the field must stay non-private for this
   * to compile.
   */
  public static void injectSession(WelcomeActivity instance, Session session) {
    instance.session = session;
  }
}
