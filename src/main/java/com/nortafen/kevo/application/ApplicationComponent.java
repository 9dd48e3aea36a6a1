/*
 * Declares the app-wide dependency graph: a Builder that takes a Context (Application passes
 * itself), an inject method that fills the Application's fields, and an accessor for the
 * compatibility subcomponent builder. The nested Module supplies objects through static methods.
 * Most return singletons held by RUniKey.INSTANCE, others wrap Android services obtained from the
 * Context, and a few build app objects such as the Moshi instance, the standard command array and
 * the ResiSdkBridge from other provided values.
 */
package com.nortafen.kevo.application;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.hardware.SensorManager;
import android.preference.PreferenceManager;

import androidx.core.app.NotificationManagerCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.squareup.moshi.Moshi;
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory;
import com.nortafen.kevo.dagger.DaggerBluetoothProductionComponent;
import com.nortafen.kevo.notification.PersistentNotificationBuilder;
import com.nortafen.kevo.util.ResourceManager;
import com.nortafen.kevo.util.ResourceManagerImpl;
import com.nortafen.sdk.common.compatibility.adapter.DeviceLimitationJsonAdapter;
import com.nortafen.sdk.common.persistence.Database;
import com.nortafen.sdk.common.persistence.UniKeyDatabase;
import com.nortafen.sdk.residential.RUniKey;
import com.nortafen.sdk.residential.hardware.HardwareService;
import com.nortafen.sdk.residential.legacy.AccountManager;
import com.nortafen.sdk.residential.network.legacy.AccountProvider;
import com.nortafen.sdk.residential.network.legacy.WebSocketProvider;
import com.nortafen.sdk.residential.persistence.LockManager;
import com.nortafen.sdk.residential.persistence.UniKeyCertificateStore;
import com.nortafen.sdk.support.bluetooth.service.IBluetoothServiceClient;
import com.nortafen.sdk.support.permissions.PermissionManager;
import com.nortafen.sdk.support.protocol.callback.UniKeyProtocolCallbackManager;
import com.nortafen.sdk.support.protocol.model.commands.Command;
import com.nortafen.sdk.support.protocol.model.commands.PendingCommandsBuilder;

import com.nortafen.kevo.help.compatibility.CompatibilityComponent;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.UUID;

public interface ApplicationComponent {

    interface Builder {

        /**
         * Must be set before build, since several Module methods take this Context as a parameter.
         */
        Builder context(Context context);

        ApplicationComponent build();

    }

    // injects the Application's fields
    void inject(Application application);

    /**
     * Forwarded by Application.compatibilityComponentBuilder to satisfy AppComponent.
     */
    CompatibilityComponent.Builder compatibilityComponentBuilder();

    /**
     * Provides the application-wide dependencies.
     */
    abstract class Module {

        /**
         * Returns the bluetooth client held by RUniKey.INSTANCE; Application.stopAdvertising reads
         * the same client directly.
         */
        static IBluetoothServiceClient providesBluetoothServiceClient() {
          return RUniKey.INSTANCE.getBluetoothServiceClient();
        }

        /**
         * Wraps the future of GATT service UUIDs in a Single. fromFuture blocks the subscribing
         * thread until the future completes. cache makes the first subscription's result, whether
         * list or error, the one every later subscriber receives, without re-reading the future.
         */
        static Single<ArrayList<UUID>> providesBluetoothServiceServiceSingle(
          Context context,
          UniKeyCertificateStore certificateStore) {
          return Single.fromFuture(
              DaggerBluetoothProductionComponent.factory()
                  .create(context, certificateStore)
                  .gattServiceUuids())
              .cache();
        }
        
        static SensorManager provideSensorManager(Context context) {
            return (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        }

        /**
         * Returns a two-element array: a new KevoLockToggleCommand first, then the given OTA
         * update command.
         */
        static Command[] provideStandardCommands(Command otaUpdateCommand) {
            return new Command[]{
                    new KevoLockToggleCommand(),
                    otaUpdateCommand
            };
        }

        static Resources provideResources(Context context) {
            return context.getResources();
        }

        static Database providesDatabase() {
            return RUniKey.INSTANCE.getDatabase();
        }

        static LockManager providesLockManager() {
            return RUniKey.INSTANCE.getLockManager();
        }

        static AccountManager providesAccountManager() {
            return RUniKey.INSTANCE.getAccountManager();
        }

        static UniKeyDatabase providesUniKeyDatabase() {
            return RUniKey.INSTANCE.getUniKeyDatabase();
        }

        static HardwareService providesHardwareService() {
            return RUniKey.INSTANCE.getHardwareService();
        }

        static PendingCommandsBuilder bindPendingCommandsBuilder() {
            return RUniKey.INSTANCE.getPendingCommandsBuilder();
        }

        static UniKeyProtocolCallbackManager provideUniKeyProtocolCallbackManager() {
            return RUniKey.INSTANCE.getCallbackManager();
        }

        /**
         * LocalBroadcastManager.getInstance returns one instance per process, so every receiver
         * registered through it shares the same manager.
         */
        static LocalBroadcastManager provideLocalBroadcastManager(
                Context context) {
            return LocalBroadcastManager.getInstance(context);
        }

        static WebSocketProvider provideWebSocketProvider(Context context) {
            return WebSocketProvider.getInstance(context);
        }

        /**
         * Uses the package's default shared preferences file.
         */
        static SharedPreferences provideSharedPreferences(Context context) {
            return PreferenceManager.getDefaultSharedPreferences(context);
        }

        /**
         * DeviceLimitationJsonAdapter is consulted before the built-in adapters. addLast puts the
         * reflective KotlinJsonAdapterFactory after them, so it handles only types that nothing
         * else matched.
         */
        static Moshi provideMoshi() {
            return new Moshi.Builder()
                    .add(new DeviceLimitationJsonAdapter())
                    .addLast(new KotlinJsonAdapterFactory())
                    .build();
        }

        static NotificationManagerCompat provideNotificationManagerCompat(
                Context context) {
            return NotificationManagerCompat.from(context);
        }

        static PackageManager providesPackageManager(Context context) {
            return context.getPackageManager();
        }

        static ResourceManager provideResourceManager(Context context) {
            return new ResourceManagerImpl(context);
        }

        /**
         * Builds a new bridge from four provided values; Application.onCreate then calls
         * initialize on it.
         */
        static ResiSdkBridge providesResiSdkBridge(
                AccountProvider accountProvider,
                Single<ArrayList<UUID>> serviceSingle,
                ApplicationConfiguration applicationConfiguration,
                PersistentNotificationBuilder persistentNotificationBuilder
        ) {

            return new ResiSdkBridge(
                    accountProvider,
                    serviceSingle,
                    applicationConfiguration,
                    persistentNotificationBuilder
            );

        }

  /**
   * Delegates to PermissionManager.Companion.getInstance with the provided SharedPreferences and a
   * logging flag that the graph must also supply.
   */
  static PermissionManager providePermissionManager(SharedPreferences sharedPreferences,
      boolean shouldLog) {
    return PermissionManager.Companion.getInstance(sharedPreferences, shouldLog);
  }
}
}
