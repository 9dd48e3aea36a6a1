/*
 * Supplies PendingCommandDequeBuilder instances through Dagger's Factory interface: create()
 * returns one shared factory held in a lazily loaded holder class, while get() and newInstance()
 * build a new builder on every call.
 */
package com.nortafen.sdk.support.protocol.model.commands;

import dagger.internal.Factory;

public final class PendingCommandDequeBuilder_Factory implements Factory<PendingCommandDequeBuilder> {
  @Override
  public PendingCommandDequeBuilder get() {
    return newInstance();
  }

  public static PendingCommandDequeBuilder_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PendingCommandDequeBuilder newInstance() {
    return new PendingCommandDequeBuilder();
  }

  private static final class InstanceHolder {
    private static final PendingCommandDequeBuilder_Factory INSTANCE = new PendingCommandDequeBuilder_Factory();
  }
}
