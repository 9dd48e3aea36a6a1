package com.nortafen.kevo.activities;

import com.nortafen.kevo.network.Session;

import dagger.MembersInjector;

public final class SecurityQuestionsActivity_MembersInjector implements
    MembersInjector<SecurityQuestionsActivity> {
  /**
   * Dagger setter for the session used to sign out.
   */
  public static void injectSession(SecurityQuestionsActivity instance, Session session) {
    instance.session = session;
  }
}
