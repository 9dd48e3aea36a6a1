/*
 * Dagger factory for PushNotificationManager, which has no dependencies. Each get call builds a
 * new manager, while create always returns the one shared factory held in InstanceHolder.
 */
package com.nortafen.kevo.notification.push;

import dagger.internal.Factory;

public final class PushNotificationManager_Factory implements Factory<PushNotificationManager> {
  @Override
  public PushNotificationManager get() {
    return newInstance();
  }

  public static PushNotificationManager_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PushNotificationManager newInstance() {
    return new PushNotificationManager();
  }

  private static final class InstanceHolder {
    private static final PushNotificationManager_Factory INSTANCE = new PushNotificationManager_Factory();
  }
}
