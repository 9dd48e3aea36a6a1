/*
 * Builds an explicit Intent for SendEkeyActivity and attaches the lock's UUID as a Serializable
 * extra under com.nortafen.kevo.LOCK_ID_KEY.
 */
package com.nortafen.kevo.fragments.sendekey.dagger;

import android.content.Context;
import android.content.Intent;

import com.nortafen.kevo.sendekey.SendEkeyActivity;

import java.util.UUID;

// Routes to the 'Send Ekey' Activity for the given lock.
public class NativeSendEkeyIntentProvider implements SendEkeyIntentProvider {

  @Override
  public Intent getRoutingIntent(Context context, UUID lockID) {
    Intent intent = new Intent(context, SendEkeyActivity.class);
    intent.putExtra("com.nortafen.kevo.LOCK_ID_KEY", lockID);
    return intent;
  }
}
