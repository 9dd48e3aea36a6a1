/*
 * Builds LocalCommandWorker instances from nine injected providers. The constructor and create()
 * only store the providers, and nothing is resolved until get() runs. Each get() asks every
 * provider for a value and passes them to newInstance in constructor order, so each worker may
 * receive new values, including its own lock id and callbacks. The lock manager is the one
 * exception: its provider is wrapped in DoubleCheck.lazy, so it is not called while the worker is
 * built, only on the first Lazy.get(), and that result is then cached for the worker.
 */
package com.nortafen.kevo.bluetooth;

import android.content.Context;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.nortafen.kevo.util.AbstractCommandWorker;
import com.nortafen.sdk.residential.persistence.LockManager;
import com.nortafen.sdk.support.bluetooth.service.IBluetoothServiceClient;
import com.nortafen.sdk.support.protocol.model.commands.Command;
import com.nortafen.sdk.support.protocol.model.commands.PendingCommandsBuilder;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import java.util.UUID;

import javax.inject.Provider;

public final class LocalCommandWorker_Factory implements Factory<LocalCommandWorker> {
  private final Provider<Context> contextProvider;

  private final Provider<UUID> lockIdProvider;

  private final Provider<AbstractCommandWorker.Callbacks> callbacksProvider;

  private final Provider<PendingCommandsBuilder> pendingCommandsBuilderProvider;

  private final Provider<Command[]> standardCommandsProvider;

  private final Provider<Command> lockHistoryCommandProvider;

  /**
   * Kept as a Provider rather than a value so that get() can wrap it lazily for each new worker.
   */
  private final Provider<LockManager> databaseLockManagerProvider;

  private final Provider<IBluetoothServiceClient> bluetoothServiceClientProvider;

  private final Provider<LocalBroadcastManager> localBroadcastManagerProvider;

  public LocalCommandWorker_Factory(Provider<Context> contextProvider,
      Provider<UUID> lockIdProvider, Provider<AbstractCommandWorker.Callbacks> callbacksProvider,
      Provider<PendingCommandsBuilder> pendingCommandsBuilderProvider,
      Provider<Command[]> standardCommandsProvider,
      Provider<Command> lockHistoryCommandProvider,
      Provider<LockManager> databaseLockManagerProvider,
      Provider<IBluetoothServiceClient> bluetoothServiceClientProvider,
      Provider<LocalBroadcastManager> localBroadcastManagerProvider) {
    this.contextProvider = contextProvider;
    this.lockIdProvider = lockIdProvider;
    this.callbacksProvider = callbacksProvider;
    this.pendingCommandsBuilderProvider = pendingCommandsBuilderProvider;
    this.standardCommandsProvider = standardCommandsProvider;
    this.lockHistoryCommandProvider = lockHistoryCommandProvider;
    this.databaseLockManagerProvider = databaseLockManagerProvider;
    this.bluetoothServiceClientProvider = bluetoothServiceClientProvider;
    this.localBroadcastManagerProvider = localBroadcastManagerProvider;
  }

  @Override
  public LocalCommandWorker get() {
    // The argument order must match the LocalCommandWorker constructor exactly, since Context,
    // UUID and the other types are passed by position; a new DoubleCheck.lazy wrapper is made for
    // each worker, so workers do not share a cached lock manager.
    return newInstance(
        contextProvider.get(), lockIdProvider.get(), callbacksProvider.get(), pendingCommandsBuilderProvider.get(), standardCommandsProvider.get(), lockHistoryCommandProvider.get(), DoubleCheck.lazy(databaseLockManagerProvider), bluetoothServiceClientProvider.get(), localBroadcastManagerProvider.get());
  }

  /**
   * Static entry point that only forwards the providers to the constructor; no provider is called
   * here.
   */
  public static LocalCommandWorker_Factory create(Provider<Context> contextProvider,
      Provider<UUID> lockIdProvider, Provider<AbstractCommandWorker.Callbacks> callbacksProvider,
      Provider<PendingCommandsBuilder> pendingCommandsBuilderProvider,
      Provider<Command[]> standardCommandsProvider,
      Provider<Command> lockHistoryCommandProvider,
      Provider<LockManager> databaseLockManagerProvider,
      Provider<IBluetoothServiceClient> bluetoothServiceClientProvider,
      Provider<LocalBroadcastManager> localBroadcastManagerProvider) {
    return new LocalCommandWorker_Factory(contextProvider, lockIdProvider, callbacksProvider, pendingCommandsBuilderProvider, standardCommandsProvider, lockHistoryCommandProvider, databaseLockManagerProvider, bluetoothServiceClientProvider, localBroadcastManagerProvider);
  }

  /**
   * Takes ready values instead of providers, which lets a caller that already holds a Lazy lock
   * manager build a worker directly, bypassing get().
   */
  public static LocalCommandWorker newInstance(Context context, UUID lockId, AbstractCommandWorker.Callbacks callbacks,
      PendingCommandsBuilder pendingCommandsBuilder, Command[] standardCommands,
      Command lockHistoryCommand, Lazy<LockManager> databaseLockManager,
      IBluetoothServiceClient bluetoothServiceClient,
      LocalBroadcastManager localBroadcastManager) {
    return new LocalCommandWorker(context, lockId, callbacks, pendingCommandsBuilder, standardCommands, lockHistoryCommand, databaseLockManager, bluetoothServiceClient, localBroadcastManager);
  }
}
