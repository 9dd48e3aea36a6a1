package com.nortafen.kevo.fragments.sendekey.dagger;

import android.content.Context;
import android.content.Intent;

import java.util.UUID;

/**
 * Lets callers route to the screen without depending on the concrete activity.
 */
public interface SendEkeyIntentProvider {
  // Creates the intent that routes to the 'Send Ekey' screen for a lock.
  Intent getRoutingIntent(Context context, UUID lockID);
}
