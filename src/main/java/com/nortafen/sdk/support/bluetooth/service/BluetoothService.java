/*
 * Runs as an intent service that turns action intents into calls on a BluetoothServiceWorker,
 * which provides the GATT server, advertising and scanning. Each intent needs a non-null action
 * and a configuration from BluetoothServiceClient; if the configuration is missing, the service
 * shuts down. The worker is created once from the first configuration and then kept. The three
 * scan callbacks are built over the worker's GATT server once the worker is initialized. Scan
 * actions pick one callback and a list of filter builders, and the query action sends the server's
 * service UUIDs as a local broadcast.
 */
package com.nortafen.sdk.support.bluetooth.service;

import android.content.Intent;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.nortafen.sdk.support.bluetooth.error.BluetoothFunctionalityNotAvailableException;
import com.nortafen.sdk.support.bluetooth.error.BluetoothIllegalStateException;
import com.nortafen.sdk.support.bluetooth.error.BluetoothInternalErrorException;
import com.nortafen.sdk.support.bluetooth.gatt.GattServer;
import com.nortafen.sdk.support.bluetooth.scanner.BluetoothActionScanCallback;
import com.nortafen.sdk.support.bluetooth.scanner.BluetoothAdminScanCallback;
import com.nortafen.sdk.support.bluetooth.scanner.BluetoothAdminScanFilterBuilder;
import com.nortafen.sdk.support.bluetooth.scanner.BluetoothIdleScanCallback;
import com.nortafen.sdk.support.bluetooth.scanner.BluetoothLegacyUuidScanFilterBuilder;
import com.nortafen.sdk.support.bluetooth.scanner.BluetoothScanFilterBuilder;
import com.nortafen.sdk.support.bluetooth.scanner.BluetoothUuidScanFilterBuilder;
import com.nortafen.sdk.support.bluetooth.util.UKBUtilScanFilterBuilderProvider;
import com.nortafen.sdk.support.logging.UnikeyLogTags;
import com.nortafen.sdk.support.logging.Unilog;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

/**
 * Handles background bluetooth interactions with Unikey locks.
 */
public class BluetoothService extends ForegroundIntentService {
  /**
   * Static, so it is shared by every service instance; each filter builder receives its own get()
   * result from it.
   */
  private static UKBUtilScanFilterBuilderProvider sRootScanFilterBuilderProvider = new UKBUtilScanFilterBuilderProvider();

  /**
   * Set on the first handled intent and not replaced afterward in this class, so later
   * configurations reach it only through updateConfiguration.
   */
  protected BluetoothServiceWorker mServiceWorker;
  private BluetoothActionScanCallback mActionScanCallback;
  private BluetoothIdleScanCallback mIdleScanCallback;
  private BluetoothAdminScanCallback mAdminScanCallback;

  /**
   * Creates a BluetoothService.
   */
  public BluetoothService() {
    super("UniKeyBluetoothService");
  }

  /**
   * Only the four checked exception types are caught and logged. Runtime exceptions, including
   * those rethrown from the advertising branch, propagate.
   */
  @Override
  protected void onHandleIntent(Intent intent) {
    if (!canHandleIntent(intent)) {
      return;
    }

    BluetoothServiceConfiguration configuration = getBluetoothServiceConfiguration();
    if (configuration == null) {
      shutdown();
      return;
    }

    // Makes sure the callbacks exist when the worker is already initialized. This matters for
    // actions such as STOP_SCAN that never call initServiceWorkerAndCallbacks.
    if (lazilyGetServiceWorker(configuration).isInitialized()) {
      initCallbacks();
    }

    try {
      // The action cannot be null here because canHandleIntent checked it, so requireNonNull does
      // not throw.
      handleAction(Objects.requireNonNull(intent.getAction()), configuration, intent.getExtras());
    } catch (BluetoothIllegalStateException
        | InterruptedException
        | BluetoothInternalErrorException
        | BluetoothFunctionalityNotAvailableException e) {
      Unilog.e(UnikeyLogTags.BLUETOOTH_FAILURE, e, "error: ");
    }
  }

  private BluetoothServiceWorker lazilyGetServiceWorker(BluetoothServiceConfiguration configuration) {
    if (mServiceWorker == null) {
      mServiceWorker = BluetoothServiceWorker.Factory.from(this, configuration);
    }
    return mServiceWorker;
  }

  private boolean canHandleIntent(Intent intent) {
    return intent != null && intent.getAction() != null;
  }

  /**
   * Only the INITIALIZE, START_ADVERTISING and both START_*SCAN actions initialize the worker. The
   * stop, query, update and shutdown actions use it as it is.
   */
  private void handleAction(String action, BluetoothServiceConfiguration configuration, Bundle extras)
      throws BluetoothInternalErrorException, BluetoothIllegalStateException, InterruptedException,
        BluetoothFunctionalityNotAvailableException {
    switch (action) {
      case "com.nortafen.support.bluetooth.service.action.INITIALIZE": {
        initServiceWorkerAndCallbacks();
        break;
      }
      case "com.nortafen.support.bluetooth.service.action.START_ADVERTISING": {
        try {
          // The id is fixed, so each START_ADVERTISING reuses the same foreground notification
          // slot rather than adding a new one.
          startForeground(7367918, configuration.getPersistentNotification());

          initServiceWorkerAndCallbacks();
          mServiceWorker.startAdvertising();
        } catch (Exception e) {
          mServiceWorker.shutdown(); // Always terminate when we couldn't advertise
          stopSelf();
          throw e;
        }
        break;
      }
      case "com.nortafen.support.bluetooth.service.action.STOP_ADVERTISING": {
        mServiceWorker.stopAdvertising();
        break;
      }
      case "com.nortafen.support.bluetooth.service.action.START_ADMIN_SCAN": {
        initServiceWorkerAndCallbacks();

        mServiceWorker.setScanCallback(mAdminScanCallback);
        mServiceWorker.startScanning(adminAdvertisementFilterBuilders());
        break;
      }
      case "com.nortafen.support.bluetooth.service.action.START_SCAN": {
        initServiceWorkerAndCallbacks();
        // If the extras have no UUID key, lockUUID is null and is still passed to both filter
        // builders.
        BluetoothScanIntentPayload params = BluetoothScanIntentPayload.parse(extras);
        setServiceWorkerScanCallback(params);

        UUID lockUUID = params.getUuid();

        mServiceWorker.startScanning(makeFilterBuilders(lockUUID));
        break;
      }
      case "com.nortafen.support.bluetooth.service.action.STOP_SCAN": {
        mServiceWorker.stopScanning();
        break;
      }
      case "com.nortafen.support.bluetooth.service.ACTION_QUERY_SERVICES": {
        broadcastQueryServices();
        break;
      }
      case "com.nortafen.support.bluetooth.service.ACTION_UPDATE_DEVICE_INFO": {
        mServiceWorker.updateConfiguration(configuration);
        break;
      }
      case "com.nortafen.support.bluetooth.service.ACTION_SHUTDOWN": {
        // Passing true also removes the foreground notification. The service keeps its worker
        // reference after shutdown.
        stopForeground(true);
        mServiceWorker.shutdown();
        break;
      }
      default:
        Unilog.i(UnikeyLogTags.ACCESS_CONTROL_DEVICE_COMM_FAILURE, "Unhandled intent action: " + action);
    }
  }

  private void broadcastQueryServices() {
    // Reads the UUIDs from the worker's GATT server at the moment the query arrives.
    List<UUID> uuids = mServiceWorker.getGattServer().getServerServiceUUIDs();

    Intent i = new Intent("com.nortafen.support.bluetooth.service.BROADCAST_ACTION_QUERY_SERVICES");
    // UUIDs are sent as strings in their standard hyphenated form, in the same order as the server
    // returned them.
    i.putExtra("com.nortafen.support.bluetooth.service.EXTRA_UUIDS", mapToStrings(uuids));
    LocalBroadcastManager.getInstance(this).sendBroadcast(i);
  }

  private String[] mapToStrings(List<UUID> list) {
    String[] stringsList = new String[list.size()];
    for (int i = 0; i < list.size(); i++) {
      stringsList[i] = list.get(i).toString();
    }
    return stringsList;
  }

  /**
   * The admin scan always uses exactly one filter builder and no lock UUID.
   */
  private List<BluetoothScanFilterBuilder> adminAdvertisementFilterBuilders() {
    List<BluetoothScanFilterBuilder> filterBuilders = new ArrayList<>();
    filterBuilders.add(new BluetoothAdminScanFilterBuilder(sRootScanFilterBuilderProvider.get()));
    return filterBuilders;
  }

  private void setServiceWorkerScanCallback(BluetoothScanIntentPayload params) {
    if (params.waitForNewData()) {
      mServiceWorker.setScanCallback(mIdleScanCallback);
      // A sequence number of 0 means none was given, so the idle callback keeps whatever value it
      // already held.
      if (params.getSequenceNumber() != 0) {
        mIdleScanCallback.setSequenceNumber(params.getSequenceNumber());
      }
    } else {
      mServiceWorker.setScanCallback(mActionScanCallback);
    }
  }

  /**
   * Builds two filters for the same lock UUID, one legacy and one current, and passes both to the
   * worker for a single scan.
   */
  private List<BluetoothScanFilterBuilder> makeFilterBuilders(UUID lockUUID) {
    List<BluetoothScanFilterBuilder> filterBuilders = new ArrayList<>();

    filterBuilders.add(new BluetoothLegacyUuidScanFilterBuilder(lockUUID, sRootScanFilterBuilderProvider.get()));
    filterBuilders.add(new BluetoothUuidScanFilterBuilder(lockUUID, sRootScanFilterBuilderProvider.get()));

    return filterBuilders;
  }

  private void initServiceWorkerAndCallbacks() throws InterruptedException, BluetoothInternalErrorException, BluetoothFunctionalityNotAvailableException, BluetoothIllegalStateException {
    // Callbacks are built here only when initialize() returns true; otherwise this method returns
    // without creating them.
    if (!mServiceWorker.initialize()) {
      return;
    }

    initCallbacks();
  }

  /**
   * Each callback is created at most once and then reused, so every callback keeps the GATT server
   * that existed when it was created.
   */
  private void initCallbacks() {
    GattServer gattServer = mServiceWorker.getGattServer();
    if (mIdleScanCallback == null) {
      mIdleScanCallback = new BluetoothIdleScanCallback(gattServer, mServiceWorker);
    }
    if (mActionScanCallback == null) {
      mActionScanCallback = new BluetoothActionScanCallback(gattServer, mServiceWorker);
    }
    if (mAdminScanCallback == null) {
      mAdminScanCallback = new BluetoothAdminScanCallback(gattServer, mServiceWorker);
    }
  }

  /**
   * Protected so that a subclass can supply the configuration; a null result makes onHandleIntent
   * shut the service down.
   */
  protected BluetoothServiceConfiguration getBluetoothServiceConfiguration() {
    return BluetoothServiceClient.getConfiguration();
  }
}
