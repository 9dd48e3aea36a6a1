/*
 * Static setters that each write one dependency straight into a MainActivity field, so injection
 * code can fill the activity without going through a constructor. Each one assigns the value
 * unchanged and returns nothing. The activity's fields cannot be private, because these
 * assignments are made from another class in the same package.
 */
package com.nortafen.kevo.activities;

import com.nortafen.kevo.locklist.LockListFragment;
import com.nortafen.kevo.locksetup.lockmodelselect.HardwareSelection;
import com.nortafen.kevo.network.Session;
import com.nortafen.kevo.notification.push.PushNotificationManager;
import com.nortafen.sdk.common.sync.ClearableDataStore;


public final class MainActivity_MembersInjector {
  public static void injectSession(MainActivity instance, Session session) {
    instance.session = session;
  }

  public static void injectLockListFragment(MainActivity instance,
      LockListFragment lockListFragment) {
    instance.lockListFragment = lockListFragment;
  }

  /**
   * Takes the delegate as Object and casts it, so an argument that is not an AppRaterDelegate
   * throws ClassCastException here, while null passes the cast and is stored.
   */
  public static void injectAppRaterDelegate(MainActivity instance, Object appRaterDelegate) {
    instance.appRaterDelegate = (AppRaterDelegate) appRaterDelegate;
  }

  public static void injectSettingsActivityClass(MainActivity instance,
      Class settingsActivityClass) {
    instance.settingsActivityClass = settingsActivityClass;
  }

  public static void injectHelpActivityClass(MainActivity instance, Class helpActivityClass) {
    instance.helpActivityClass = helpActivityClass;
  }

  public static void injectPushNotificationManager(MainActivity instance,
      PushNotificationManager pushNotificationManager) {
    instance.pushNotificationManager = pushNotificationManager;
  }

  public static void injectLockSelectionModelDataStore(MainActivity instance,
      ClearableDataStore<HardwareSelection> lockSelectionModelDataStore) {
    instance.lockSelectionModelDataStore = lockSelectionModelDataStore;
  }
}
