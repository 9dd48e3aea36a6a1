/*
 * Enum with a single constant, INSTANCE, so every reference to it is the same value.
 */
package com.nortafen.kevo.rxadapters;

public enum  ObservableNotification {
  INSTANCE
}
