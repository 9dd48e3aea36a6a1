/*
 * Static setter that assigns the session used for signing out to the activity's field.
 */
package com.nortafen.kevo.activities;

import com.nortafen.kevo.network.Session;


public final class SecurityQuestionsActivity_MembersInjector {
  public static void injectSession(SecurityQuestionsActivity instance, Session session) {
    instance.session = session;
  }
}
