/*
 * Builds and wires the object graph behind the residential SDK's public services using Dagger's
 * provider types. Six caller-supplied values (context, configuration, UUID list, base URL,
 * application info and salt generator) enter through the nested Builder, which rejects nulls and
 * missing values before constructing the component. The constructor keeps context and
 * configuration for the private helper methods and then runs initialize, which creates every
 * provider in dependency order. Scoped providers hold one instance per component, while unscoped
 * providers and the private helpers build a fresh object on each call. services() then assembles a
 * UniKey.Services from both sources.
 */
package com.nortafen.sdk.residential;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Vibrator;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.work.WorkManager;
import androidx.work.WorkerFactory;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.nortafen.sdk.AppVersionInfo;
import com.nortafen.sdk.ApplicationInfo;
import com.nortafen.sdk.Configuration;
import com.nortafen.sdk.commercial.network.AccountStoreBackedAccountProvider;
import com.nortafen.sdk.commercial.network.AccountStoreBackedAccountProvider_Factory;
import com.nortafen.sdk.commercial.persistence.AccountStore;
import com.nortafen.sdk.commercial.persistence.AccountStore_Factory;
import com.nortafen.sdk.common.DeviceIdentifiers;
import com.nortafen.sdk.common.compatibility.DeviceCompatibilityService;
import com.nortafen.sdk.common.compatibility.DeviceCompatibilityService_Factory;
import com.nortafen.sdk.common.compatibility.model.DeviceModel;
import com.nortafen.sdk.common.compatibility.network.CompatibilityClient;
import com.nortafen.sdk.common.compatibility.network.DeviceInfoService;
import com.nortafen.sdk.common.compatibility.network.DeviceInfoService_Factory;
import com.nortafen.sdk.common.compatibility.persistence.DeviceCompatibilityOverrideStore;
import com.nortafen.sdk.common.compatibility.persistence.DeviceInfoStore;
import com.nortafen.sdk.common.compatibility.persistence.DeviceInfoStore_Factory;
import com.nortafen.sdk.common.compatibility.scheduling.CompatibilityUpdateScheduler;
import com.nortafen.sdk.common.compatibility.scheduling.SchedulerWorkerFactory;
import com.nortafen.sdk.common.compatibility.scheduling.SchedulerWorkerFactory_Factory;
import com.nortafen.sdk.common.dagger.CommonBluetoothModule_ProvideAdvertiseSettingsBuilderFactory;
import com.nortafen.sdk.common.dagger.CommonBluetoothModule_ProvideLocalBroadcastManagerFactory;
import com.nortafen.sdk.common.dagger.CommonBluetoothModule_ProvideScanSettingsBuilderFactory;
import com.nortafen.sdk.common.dagger.CommonBluetoothModule_ProvideUKBServiceConfigurationSingleFactory;
import com.nortafen.sdk.common.dagger.CommonCompatibilityModule_ProvideBaseOkHttpClientFactory;
import com.nortafen.sdk.common.dagger.CommonCompatibilityModule_ProvideCompatibilityRetrofitFactory;
import com.nortafen.sdk.common.dagger.CommonCompatibilityModule_ProvideListenableWorkerClassNameFactory;
import com.nortafen.sdk.common.dagger.CommonCompatibilityModule_ProvideMobileDeviceCompatibilityClient$sdk_releaseFactory;
import com.nortafen.sdk.common.dagger.CommonNetworkModule_ProvideBaseRetrofitFactory;
import com.nortafen.sdk.common.dagger.CommonNetworkModule_ProvideHttpLoggingInterceptorFactory;
import com.nortafen.sdk.common.dagger.CommonNetworkModule_ProvideMoshiFactory;
import com.nortafen.sdk.common.dagger.CommonSDKModule_DeviceModelFactory;
import com.nortafen.sdk.common.dagger.CommonSDKModule_ProvideDeviceIdentifiersFactory;
import com.nortafen.sdk.common.dagger.CommonSDKModule_ProvideHandlerFactory;
import com.nortafen.sdk.common.dagger.CommonSDKModule_ProvidesAppVersionsFactory;
import com.nortafen.sdk.common.dagger.CommonSDKModule_ProvidesDeviceNameFactory;
import com.nortafen.sdk.common.dagger.CommonSDKModule_SharedPreferencesFactory;
import com.nortafen.sdk.common.dagger.WorkManagerModule_ProvideConstraintsFactory;
import com.nortafen.sdk.common.dagger.WorkManagerModule_ProvideWorkManagerFactory;
import com.nortafen.sdk.common.dagger.swapablemodules.CommonApiClientModule_ProvideNonceClientFactory;
import com.nortafen.sdk.common.persistence.Database;
import com.nortafen.sdk.common.persistence.Database_Factory;
import com.nortafen.sdk.common.persistence.PasswordProvider;
import com.nortafen.sdk.common.persistence.PasswordProvider_Factory;
import com.nortafen.sdk.common.persistence.UniKeyDatabase;
import com.nortafen.sdk.common.persistence.UniKeyDatabase_Factory;
import com.nortafen.sdk.common.sync.ClearableDataStore;
import com.nortafen.sdk.common.sync.DataStore;
import com.nortafen.sdk.common.sync.MemoryDataStore_Factory;
import com.nortafen.sdk.common.work.CompositeWorkerFactory;
import com.nortafen.sdk.common.work.CompositeWorkerFactory_Factory;
import com.nortafen.sdk.residential.auth.AuthenticationService;
import com.nortafen.sdk.residential.auth.AuthenticationService_Factory;
import com.nortafen.sdk.residential.auth.SessionAuthentication;
import com.nortafen.sdk.residential.auth.network.UserClient;
import com.nortafen.sdk.residential.dagger.ProtocolCallbackHandlerModule_ProvidesVibrationServiceFactory;
import com.nortafen.sdk.residential.dagger.ResidentialApiClientModule_ProvideHardwareClientFactory;
import com.nortafen.sdk.residential.dagger.ResidentialApiClientModule_ProvidePermissionClientFactory;
import com.nortafen.sdk.residential.dagger.ResidentialApiClientModule_ProvideUserClientFactory;
import com.nortafen.sdk.residential.hardware.HardwareService;
import com.nortafen.sdk.residential.hardware.HardwareService_Factory;
import com.nortafen.sdk.residential.hardware.RemoteLockService;
import com.nortafen.sdk.residential.hardware.command.RpuCommandRequestUseCaseImpl;
import com.nortafen.sdk.residential.hardware.command.RpuCommandRequestUseCaseImpl_Factory;
import com.nortafen.sdk.residential.hardware.impl.RemoteLockServiceInteractor;
import com.nortafen.sdk.residential.hardware.impl.RemoteLockServiceInteractor_Factory;
import com.nortafen.sdk.residential.hardware.network.HardwareClient;
import com.nortafen.sdk.residential.key.KeyService;
import com.nortafen.sdk.residential.key.KeyService_Factory;
import com.nortafen.sdk.residential.key.LegacyKeyStore;
import com.nortafen.sdk.residential.key.network.PermissionClient;
import com.nortafen.sdk.residential.legacy.AccountManager;
import com.nortafen.sdk.residential.legacy.AccountManager_Factory;
import com.nortafen.sdk.residential.legacy.DataDelegateImpl;
import com.nortafen.sdk.residential.legacy.DataDelegateImpl_Factory;
import com.nortafen.sdk.residential.legacy.LockInformationDataRepository;
import com.nortafen.sdk.residential.legacy.LockInformationDataRepository_Factory;
import com.nortafen.sdk.residential.legacy.LockInformationRemoteDataUpdater;
import com.nortafen.sdk.residential.legacy.LockInformationRemoteDataUpdater_Factory;
import com.nortafen.sdk.residential.legacy.RemoteResidentialUniKeyMobileDevice;
import com.nortafen.sdk.residential.legacy.RemoteResidentialUniKeyMobileDevice_Factory;
import com.nortafen.sdk.residential.legacy.ResidentialSdkDataStore;
import com.nortafen.sdk.residential.legacy.ResidentialSdkDataStore_Factory;
import com.nortafen.sdk.residential.legacy.ResidentialUniKeyMobileDevice;
import com.nortafen.sdk.residential.legacy.ResidentialUniKeyMobileDevice_Factory;
import com.nortafen.sdk.residential.legacy.TimeSyncService;
import com.nortafen.sdk.residential.legacy.TimeSyncService_Factory;
import com.nortafen.sdk.residential.legacy.serverlocksync.lockhistory.LockHistoryService;
import com.nortafen.sdk.residential.legacy.serverlocksync.lockhistory.LockHistoryService_Factory;
import com.nortafen.sdk.residential.legacy.serverlocksync.lockhistory.data.local.SequenceNumberLocalDataStore;
import com.nortafen.sdk.residential.legacy.serverlocksync.lockhistory.data.local.SequenceNumberLocalDataStore_Factory;
import com.nortafen.sdk.residential.legacy.serverlocksync.lockhistory.data.remote.LockHistoryRemoteDataUpdater;
import com.nortafen.sdk.residential.legacy.serverlocksync.lockhistory.data.remote.LockHistoryRemoteDataUpdater_Factory;
import com.nortafen.sdk.residential.legacy.serverlocksync.lockhistory.data.repo.LockHistoryRepository;
import com.nortafen.sdk.residential.legacy.serverlocksync.lockhistory.data.repo.LockHistoryRepository_Factory;
import com.nortafen.sdk.residential.model.UniKeyMobileDevice;
import com.nortafen.sdk.residential.network.authorization.NonceClient;
import com.nortafen.sdk.residential.network.rpu.RpuCommand;
import com.nortafen.sdk.residential.persistence.EmailSharedPrefsManager;
import com.nortafen.sdk.residential.persistence.EmailSharedPrefsManager_Factory;
import com.nortafen.sdk.residential.persistence.LockManagerImpl;
import com.nortafen.sdk.residential.persistence.LockManagerImpl_Factory;
import com.nortafen.sdk.residential.persistence.SharedPreferenceStore;
import com.nortafen.sdk.residential.persistence.SharedPreferenceStore_Factory;
import com.nortafen.sdk.residential.persistence.UniKeyCertificateStore;
import com.nortafen.sdk.residential.persistence.UniKeyCertificateStore_Factory;
import com.nortafen.sdk.residential.persistence.impl.LockAndPermissionStore;
import com.nortafen.sdk.residential.persistence.impl.LockAndPermissionStore_Factory;
import com.nortafen.sdk.residential.protocol.handler.LockActionSuccessCallbackHandler;
import com.nortafen.sdk.residential.protocol.handler.LockActionSuccessCallbackHandler_Factory;
import com.nortafen.sdk.residential.protocol.handler.PostLegacyEventCallbackHandler;
import com.nortafen.sdk.residential.protocol.handler.PostLegacyEventCallbackHandler_Factory;
import com.nortafen.sdk.service.CompatibilityService;
import com.nortafen.sdk.support.bluetooth.service.BluetoothServiceClient;
import com.nortafen.sdk.support.bluetooth.service.BluetoothServiceClient_Factory;
import com.nortafen.sdk.support.bluetooth.service.BluetoothServiceConfiguration;
import com.nortafen.sdk.support.crypto.Secret;
import com.nortafen.sdk.support.crypto.Secret_Builder_Factory;
import com.nortafen.sdk.support.protocol.callback.BaseCallback;
import com.nortafen.sdk.support.protocol.callback.UniKeyProtocolCallbackManager;
import com.nortafen.sdk.support.protocol.callback.UniKeyProtocolCallbackManager_Factory;
import com.nortafen.sdk.support.protocol.delegate.CryptoDelegate;
import com.nortafen.sdk.support.protocol.delegate.CryptoDelegate_Factory;
import com.nortafen.sdk.support.protocol.model.UniKeyDefaultProtocolMachine;
import com.nortafen.sdk.support.protocol.model.UniKeyDefaultProtocolMachine_Factory;
import com.nortafen.sdk.support.protocol.model.commands.PendingCommandDequeBuilder;
import com.nortafen.sdk.support.protocol.model.commands.PendingCommandDequeBuilder_Factory;
import com.nortafen.sdk.support.rxadapters.BroadcastReceiverObservableFactory;
import com.nortafen.sdk.support.rxadapters.BroadcastReceiverObservableFactory_Factory;

import dagger.internal.DelegateFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import dagger.internal.SetFactory;
import dagger.internal.SingleCheck;

import java.util.List;
import java.util.Set;
import java.util.UUID;

import javax.inject.Provider;

import kotlin.jvm.functions.Function0;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * The initialize method passes Provider values through raw (Provider) casts to factories that
 * expect a narrower type, and it calls members whose names end in $sdk_release. These suppressions
 * keep those casts and calls from producing warnings.
 */
@SuppressWarnings({
  "unchecked",
  "rawtypes",
  "KotlinInternal",
  "KotlinInternalInJava",
  "cast",
  "deprecation"
})
public final class DaggerResidentialSdkComponent implements ResidentialSdkComponent {
  // Stored alongside contextProvider so that helpers such as sharedPreferences() and
  // accountStore() can use the context directly without going through a Provider.
  private final Context context;

  // Kept so that deviceModel() can build a DeviceModel on every call without reading
  // configurationProvider.
  private final Configuration configuration;

  private Provider<ApplicationInfo> applicationInfoProvider;

  // Wrapped in SingleCheck in initialize, so one Moshi instance is normally shared by the base
  // Retrofit, the data stores, the JSON adapter and the compatibility Retrofit.
  private Provider<Moshi> provideMoshiProvider;

  // Holds the builder's baseUrl exactly as given. Its only reader is the base Retrofit factory.
  private Provider<String> baseUrlProvider;

  // The shared Retrofit used by the nonce, user, hardware and permission clients. The
  // compatibility Retrofit is a separate object.
  private Provider<Retrofit> provideBaseRetrofitProvider;

  private Provider<NonceClient> provideNonceClientProvider;

  private Provider<AppVersionInfo> providesAppVersionsProvider;

  private Provider<Context> contextProvider;

  // Unscoped, so each get() asks CommonSDKModule for the preferences again instead of caching them
  // here.
  private Provider<SharedPreferences> sharedPreferencesProvider;

  private Provider<AccountStore> accountStoreProvider;

  private Provider<AccountStoreBackedAccountProvider> accountStoreBackedAccountProvider;

  // Wraps the caller's Function0 unchanged. Its only consumer is PasswordProvider.
  private Provider<Function0<String>> saltGeneratorProvider;

  // Built from the context, the account-store-backed account provider and the salt generator.
  // Database depends on it, so this provider must exist before databaseProvider is created.
  private Provider<PasswordProvider> passwordProvider;

  // DoubleCheck-scoped, so every store, manager and data source that takes databaseProvider shares
  // one Database per component.
  private Provider<Database> databaseProvider;

  private Provider<UniKeyDatabase> uniKeyDatabaseProvider;

  private Provider<SharedPreferenceStore> sharedPreferenceStoreProvider;

  private Provider<EmailSharedPrefsManager> emailSharedPrefsManagerProvider;

  // Scoped singleton. It is handed out raw-cast to several factories and through DoubleCheck.lazy
  // in lockAndPermissionStore(), and all of them reach the same instance.
  private Provider<LockManagerImpl> lockManagerImplProvider;

  // Unscoped. Each get() produces a new LockAndPermissionStore that shares the singleton Database
  // and LockManagerImpl.
  private Provider<LockAndPermissionStore> lockAndPermissionStoreProvider;

  private Provider<AccountManager> accountManagerProvider;

  // Unscoped. Each get() builds a new ResidentialSdkDataStore, although its scoped inputs
  // (UniKeyDatabase, EmailSharedPrefsManager, AccountManager) are shared.
  private Provider<ResidentialSdkDataStore> residentialSdkDataStoreProvider;

  private Provider<DeviceIdentifiers> provideDeviceIdentifiersProvider;

  private Provider<UserClient> provideUserClientProvider;

  // A read view built from the clearable store in the next field. It is declared first, but it
  // must be initialised after that store.
  private Provider<DataStore<SessionAuthentication>> provideSessionAuthenticationDataProvider;

  // Derived from the residential data store and wrapped in SingleCheck. Once created, the same
  // clearable session store is reused even though its source provider is unscoped.
  private Provider<ClearableDataStore<SessionAuthentication>> provideSessionAuthenticationDataStoreProvider;

  // Provider-graph route for AuthenticationService, passed to the hardware and permission client
  // factories. It is separate from the authenticationService() helper, so each route yields its
  // own instances.
  private Provider<AuthenticationService> authenticationServiceProvider;

  private Provider<HardwareClient> provideHardwareClientProvider;

  private Provider<PostLegacyEventCallbackHandler> postLegacyEventCallbackHandlerProvider;

  private Provider<Vibrator> providesVibrationServiceProvider;

  private Provider<LocalBroadcastManager> provideLocalBroadcastManagerProvider;

  private Provider<LockActionSuccessCallbackHandler> lockActionSuccessCallbackHandlerProvider;

  // Starts as an empty DelegateFactory and receives its real provider only near the end of
  // initialize. It must not be resolved before then.
  private Provider<UniKeyProtocolCallbackManager> uniKeyProtocolCallbackManagerProvider;

  private Provider<LockInformationRemoteDataUpdater> lockInformationRemoteDataUpdaterProvider;

  private Provider<LockInformationDataRepository> lockInformationDataRepositoryProvider;

  private Provider<TimeSyncService> timeSyncServiceProvider;

  private Provider<LockHistoryRemoteDataUpdater> lockHistoryRemoteDataUpdaterProvider;

  private Provider<SequenceNumberLocalDataStore> sequenceNumberLocalDataStoreProvider;

  private Provider<LockHistoryRepository> lockHistoryRepositoryProvider;

  private Provider<LockHistoryService> lockHistoryServiceProvider;

  private Provider<UniKeyCertificateStore> uniKeyCertificateStoreProvider;

  private Provider<DataDelegateImpl> dataDelegateImplProvider;

  private Provider<CryptoDelegate> cryptoDelegateProvider;

  private Provider<PendingCommandDequeBuilder> pendingCommandDequeBuilderProvider;

  // Unscoped, so each get() returns a new Secret.Builder built from the data delegate, crypto
  // delegate and residential data store.
  private Provider<Secret.Builder> builderProvider;

  // Unscoped. Its only consumer here is the scoped Bluetooth service configuration, so in practice
  // it is resolved through that singleton.
  private Provider<UniKeyDefaultProtocolMachine> uniKeyDefaultProtocolMachineProvider;

  private Provider<Configuration> configurationProvider;

  // The UUID list supplied to the builder. It is passed unchanged to the Bluetooth service
  // configuration factory.
  private Provider<List<UUID>> uuidProvider;

  private Provider<BluetoothServiceConfiguration> provideUKBServiceConfigurationSingleProvider;

  // Scoped singleton that plays three roles: it is a member of the callback set, a dependency of
  // compatibility checks, and a direct part of services().
  private Provider<BluetoothServiceClient> bluetoothServiceClientProvider;

  // Holds exactly three entries: the legacy-event handler, the lock-action-success handler and the
  // Bluetooth service client.
  private Provider<Set<BaseCallback<?>>> setOfBaseCallbackOfProvider;

  private Provider<PermissionClient> providePermissionClientProvider;

  private Provider<ResidentialUniKeyMobileDevice> residentialUniKeyMobileDeviceProvider;

  private Provider<JsonAdapter<RpuCommand>> provideRpuCommandJsonAdapterProvider;

  private Provider<RpuCommandRequestUseCaseImpl> rpuCommandRequestUseCaseImplProvider;

  private Provider<BroadcastReceiverObservableFactory> broadcastReceiverObservableFactoryProvider;

  // Exposes the single RemoteResidentialUniKeyMobileDevice under the UniKeyMobileDevice type.
  private Provider<UniKeyMobileDevice> bindsRemoteUniKeyMobileDevice$sdk_releaseProvider;

  private Provider<RemoteResidentialUniKeyMobileDevice> remoteResidentialUniKeyMobileDeviceProvider;

  private Provider<DeviceModel> deviceModelProvider;

  private Provider<CompatibilityClient> provideMobileDeviceCompatibilityClient$sdk_releaseProvider;

  private Provider<Retrofit> provideCompatibilityRetrofitProvider;

  private Provider<DeviceInfoStore> deviceInfoStoreProvider;

  private Provider<DeviceInfoService> deviceInfoServiceProvider;

  private Provider<DeviceCompatibilityService> deviceCompatibilityServiceProvider;

  private Provider<SchedulerWorkerFactory> schedulerWorkerFactoryProvider;

  // Holds one entry, SchedulerWorkerFactory, which the composite worker factory delegates to.
  private Provider<Set<WorkerFactory>> setOfWorkerFactoryProvider;

  private Provider<CompositeWorkerFactory> compositeWorkerFactoryProvider;

  // Scoped, so the WorkManager created with the composite worker factory is obtained once per
  // component.
  private Provider<WorkManager> provideWorkManagerProvider;

  private Provider<RemoteLockServiceInteractor> remoteLockServiceInteractorProvider;

  // Exposes the single RemoteLockServiceInteractor under the RemoteLockService type.
  private Provider<RemoteLockService> bindsRemoteLockService$sdk_releaseProvider;

  // Provider-graph OkHttpClient for the compatibility Retrofit. It is unscoped and unrelated to
  // the client that namedOkHttpClient() creates.
  private Provider<OkHttpClient> provideBaseOkHttpClientProvider;

  // Private so that instances can only come from Builder.build(), which has already checked that
  // all six arguments are present.
  private DaggerResidentialSdkComponent(Context contextParam, Configuration configurationParam,
      List<UUID> uuidParam, String baseUrlParam, ApplicationInfo applicationInfoParam,
      Function0<String> saltGeneratorParam) {
    this.context = contextParam;
    this.configuration = configurationParam;
    // Must run last in the constructor. It only creates providers and resolves none, so no
    // dependency is built until a provider's get() or services() is called.
    initialize(contextParam, configurationParam, uuidParam, baseUrlParam, applicationInfoParam, saltGeneratorParam);
  }

  // Each call returns a new Builder. Each component it builds has its own providers, so scoped
  // singletons are never shared between two components.
  public static ResidentialSdkComponent.Builder builder() {
    return new Builder();
  }

  // Builds a new AuthenticationService on each call from the singleton user client, a freshly
  // provided device name, the session store and the shared UniKeyDatabase.
  private AuthenticationService authenticationService() {
    return AuthenticationService_Factory.newInstance(provideUserClientProvider.get(), CommonSDKModule_ProvidesDeviceNameFactory.providesDeviceName(), provideSessionAuthenticationDataStoreProvider.get(), uniKeyDatabaseProvider.get());
  }

  // Calls the module factory directly with the stored context on every call, so nothing is cached
  // at this level.
  private SharedPreferences sharedPreferences() {
    return CommonSDKModule_SharedPreferencesFactory.sharedPreferences(context);
  }

  // Creates a new AccountStore on every call. Each one gets its own sharedPreferences() lookup.
  private AccountStore accountStore() {
    return new AccountStore(context, sharedPreferences());
  }

  // The LockManagerImpl is passed through DoubleCheck.lazy, so it is only resolved when the store
  // first asks for it. It resolves to the same scoped singleton that lockManagerImplProvider
  // returns.
  private LockAndPermissionStore lockAndPermissionStore() {
    return LockAndPermissionStore_Factory.newInstance(databaseProvider.get(), DoubleCheck.lazy((Provider) lockManagerImplProvider));
  }

  // Direct-construction twin of residentialSdkDataStoreProvider. Each call builds a new
  // AccountStore and a new LockAndPermissionStore but reuses the scoped Moshi, database, email
  // manager and account manager.
  private ResidentialSdkDataStore residentialSdkDataStore() {
    return new ResidentialSdkDataStore(provideMoshiProvider.get(), accountStore(), uniKeyDatabaseProvider.get(), emailSharedPrefsManagerProvider.get(), lockAndPermissionStore(), accountManagerProvider.get());
  }

  // Builds a LegacyKeyStore around its own fresh LockAndPermissionStore rather than one shared
  // with the data store.
  private LegacyKeyStore legacyKeyStore() {
    return new LegacyKeyStore(lockAndPermissionStore());
  }

  // Each call builds a new ResidentialSdkDataStore and a new LegacyKeyStore, so it creates two
  // LockAndPermissionStore instances. It shares the scoped callback manager, command deque builder
  // and Moshi.
  private HardwareService hardwareService() {
    return HardwareService_Factory.newInstance(residentialSdkDataStore(), provideHardwareClientProvider.get(), uniKeyProtocolCallbackManagerProvider.get(), pendingCommandDequeBuilderProvider.get(), legacyKeyStore(), provideMoshiProvider.get());
  }

  // Builds a separate ResidentialSdkDataStore from the one used by hardwareService(). It shares
  // the SingleCheck permission client.
  private KeyService keyService() {
    return KeyService_Factory.newInstance(residentialSdkDataStore(), providePermissionClientProvider.get());
  }

  // Recomputed from the stored configuration on each call.
  private DeviceModel deviceModel() {
    return CommonSDKModule_DeviceModelFactory.deviceModel(configuration);
  }

  // Creates a new logging interceptor and a new OkHttpClient on every call. Nothing here caches
  // them.
  private OkHttpClient namedOkHttpClient() {
    return CommonCompatibilityModule_ProvideBaseOkHttpClientFactory.provideBaseOkHttpClient(CommonNetworkModule_ProvideHttpLoggingInterceptorFactory.provideHttpLoggingInterceptor());
  }

  // Each call produces a fresh Retrofit on top of a fresh OkHttpClient. Only Moshi is shared.
  private Retrofit namedRetrofit() {
    return CommonCompatibilityModule_ProvideCompatibilityRetrofitFactory.provideCompatibilityRetrofit(namedOkHttpClient(), provideMoshiProvider.get());
  }

  // The compatibility client is rebuilt along with its whole Retrofit and OkHttp chain each time
  // it is requested.
  private CompatibilityClient compatibilityClient() {
    return CommonCompatibilityModule_ProvideMobileDeviceCompatibilityClient$sdk_releaseFactory.provideMobileDeviceCompatibilityClient$sdk_release(namedRetrofit());
  }

  // Each call creates a new DeviceInfoStore, with a new SharedPreferences lookup and the shared
  // Moshi.
  private DeviceInfoStore deviceInfoStore() {
    return new DeviceInfoStore(sharedPreferences(), provideMoshiProvider.get());
  }

  // Pairs a newly built compatibility client with its own newly built DeviceInfoStore.
  private DeviceInfoService deviceInfoService() {
    return new DeviceInfoService(compatibilityClient(), deviceInfoStore());
  }

  // Calls deviceInfoStore() twice, once inside deviceInfoService() and once directly, so the
  // service and its info service each hold a distinct store instance.
  private DeviceCompatibilityService deviceCompatibilityService() {
    return new DeviceCompatibilityService(deviceInfoService(), deviceInfoStore(), bluetoothServiceClientProvider.get());
  }

  // Uses the scoped WorkManager. The constraints and the worker class name come from module
  // methods on each call.
  private CompatibilityUpdateScheduler compatibilityUpdateScheduler() {
    return new CompatibilityUpdateScheduler(provideWorkManagerProvider.get(), WorkManagerModule_ProvideConstraintsFactory.provideConstraints(), CommonCompatibilityModule_ProvideListenableWorkerClassNameFactory.provideListenableWorkerClassName());
  }

  // Each call creates a new DeviceCompatibilityOverrideStore backed by a fresh SharedPreferences
  // lookup.
  private DeviceCompatibilityOverrideStore deviceCompatibilityOverrideStore() {
    return new DeviceCompatibilityOverrideStore(sharedPreferences());
  }

  // A single call performs three sharedPreferences() lookups (two DeviceInfoStore instances and
  // one override store) and builds one new OkHttpClient. The Bluetooth client is the scoped one.
  private CompatibilityService compatibilityService() {
    return new CompatibilityService(deviceModel(), deviceCompatibilityService(), compatibilityUpdateScheduler(), deviceCompatibilityOverrideStore(), bluetoothServiceClientProvider.get());
  }

  // Each assignment may only use providers assigned before it, because a field that is still null
  // would be captured by the factory. The one exception is uniKeyProtocolCallbackManagerProvider,
  // which is set first as a DelegateFactory so that the dependency cycle through it can be wired.
  @SuppressWarnings("unchecked")
  private void initialize(final Context contextParam, final Configuration configurationParam,
      final List<UUID> uuidParam, final String baseUrlParam,
      final ApplicationInfo applicationInfoParam, final Function0<String> saltGeneratorParam) {
    this.applicationInfoProvider = InstanceFactory.create(applicationInfoParam);
    // SingleCheck caches the first value it produces, but it does not lock, so concurrent first
    // calls may build more than one value. DoubleCheck, used further down, guarantees a single
    // instance.
    this.provideMoshiProvider = SingleCheck.provider(CommonNetworkModule_ProvideMoshiFactory.create());
    this.baseUrlProvider = InstanceFactory.create(baseUrlParam);
    // Must follow the Moshi and base URL providers, because the factory keeps both references.
    this.provideBaseRetrofitProvider = SingleCheck.provider(CommonNetworkModule_ProvideBaseRetrofitFactory.create(provideMoshiProvider, baseUrlProvider));
    this.provideNonceClientProvider = SingleCheck.provider(CommonApiClientModule_ProvideNonceClientFactory.create(provideBaseRetrofitProvider));
    this.contextProvider = InstanceFactory.create(contextParam);
    // Unscoped, so the app version info is read again through the context on each get().
    this.providesAppVersionsProvider = CommonSDKModule_ProvidesAppVersionsFactory.create(contextProvider);
    this.sharedPreferencesProvider = CommonSDKModule_SharedPreferencesFactory.create(contextProvider);
    this.accountStoreProvider = AccountStore_Factory.create(contextProvider, sharedPreferencesProvider);
    this.accountStoreBackedAccountProvider = AccountStoreBackedAccountProvider_Factory.create(accountStoreProvider);
    this.saltGeneratorProvider = InstanceFactory.create(saltGeneratorParam);
    // The account provider is raw-cast to fit the factory's parameter type. The caller's salt
    // generator reaches the database only through this PasswordProvider.
    this.passwordProvider = SingleCheck.provider(PasswordProvider_Factory.create(contextProvider, (Provider) accountStoreBackedAccountProvider, saltGeneratorProvider));
    // Together with the next line, this forms the chain context → PasswordProvider → Database →
    // UniKeyDatabase. Each link is scoped, so the whole chain is created at most once per
    // component.
    this.databaseProvider = DoubleCheck.provider(Database_Factory.create(contextProvider, passwordProvider));
    this.uniKeyDatabaseProvider = DoubleCheck.provider(UniKeyDatabase_Factory.create(databaseProvider, contextProvider));
    this.sharedPreferenceStoreProvider = SharedPreferenceStore_Factory.create(sharedPreferencesProvider);
    this.emailSharedPrefsManagerProvider = DoubleCheck.provider(EmailSharedPrefsManager_Factory.create(sharedPreferenceStoreProvider));
    this.lockManagerImplProvider = DoubleCheck.provider(LockManagerImpl_Factory.create(databaseProvider));
    this.lockAndPermissionStoreProvider = LockAndPermissionStore_Factory.create(databaseProvider, (Provider) lockManagerImplProvider);
    this.accountManagerProvider = DoubleCheck.provider(AccountManager_Factory.create(contextProvider, databaseProvider));
    this.residentialSdkDataStoreProvider = ResidentialSdkDataStore_Factory.create(provideMoshiProvider, accountStoreProvider, uniKeyDatabaseProvider, emailSharedPrefsManagerProvider, lockAndPermissionStoreProvider, accountManagerProvider);
    // Unscoped. Each get() recombines the application info, the app versions and a newly built
    // ResidentialSdkDataStore.
    this.provideDeviceIdentifiersProvider = CommonSDKModule_ProvideDeviceIdentifiersFactory.create(applicationInfoProvider, providesAppVersionsProvider, (Provider) residentialSdkDataStoreProvider);
    this.provideUserClientProvider = SingleCheck.provider(ResidentialApiClientModule_ProvideUserClientFactory.create(applicationInfoProvider, provideBaseRetrofitProvider, provideNonceClientProvider, provideDeviceIdentifiersProvider));
    // The clearable store must be assigned before the read-only DataStore on the next line,
    // because that DataStore is derived from it.
    this.provideSessionAuthenticationDataStoreProvider = SingleCheck.provider(ResidentialSdkComponent_Module_ProvideSessionAuthenticationDataStoreFactory.create((Provider) residentialSdkDataStoreProvider));
    this.provideSessionAuthenticationDataProvider = SingleCheck.provider(ResidentialSdkComponent_Module_ProvideSessionAuthenticationDataFactory.create(provideSessionAuthenticationDataStoreProvider));
    this.authenticationServiceProvider = AuthenticationService_Factory.create(provideUserClientProvider, CommonSDKModule_ProvidesDeviceNameFactory.create(), provideSessionAuthenticationDataStoreProvider, uniKeyDatabaseProvider);
    // The hardware client receives providers, not instances, of the session data, authentication
    // service and device identifiers. Those are resolved when the client is first built.
    this.provideHardwareClientProvider = SingleCheck.provider(ResidentialApiClientModule_ProvideHardwareClientFactory.create(provideBaseRetrofitProvider, provideNonceClientProvider, provideSessionAuthenticationDataProvider, authenticationServiceProvider, provideDeviceIdentifiersProvider));
    this.postLegacyEventCallbackHandlerProvider = PostLegacyEventCallbackHandler_Factory.create(accountManagerProvider);
    this.providesVibrationServiceProvider = ProtocolCallbackHandlerModule_ProvidesVibrationServiceFactory.create(contextProvider);
    this.provideLocalBroadcastManagerProvider = CommonBluetoothModule_ProvideLocalBroadcastManagerFactory.create(contextProvider);
    this.lockActionSuccessCallbackHandlerProvider = LockActionSuccessCallbackHandler_Factory.create(providesVibrationServiceProvider, (Provider) lockManagerImplProvider, provideLocalBroadcastManagerProvider);
    // Breaks a dependency cycle: the callback manager needs the callback set, which contains the
    // Bluetooth client, which needs the service configuration, which needs the protocol machine,
    // which needs the callback manager. Dependents capture this empty holder now, and the real
    // provider is attached later in initialize.
    this.uniKeyProtocolCallbackManagerProvider = new DelegateFactory<>();
    this.lockInformationRemoteDataUpdaterProvider = DoubleCheck.provider(LockInformationRemoteDataUpdater_Factory.create(contextProvider));
    // The MemoryDataStore factory is unscoped. The data store reaches the scoped repository
    // through the factory, so what the repository holds depends on when it calls get().
    this.lockInformationDataRepositoryProvider = DoubleCheck.provider(LockInformationDataRepository_Factory.create((Provider) lockInformationRemoteDataUpdaterProvider, (Provider) MemoryDataStore_Factory.create()));
    this.timeSyncServiceProvider = DoubleCheck.provider(TimeSyncService_Factory.create(lockInformationDataRepositoryProvider));
    this.lockHistoryRemoteDataUpdaterProvider = DoubleCheck.provider(LockHistoryRemoteDataUpdater_Factory.create(contextProvider));
    this.sequenceNumberLocalDataStoreProvider = DoubleCheck.provider(SequenceNumberLocalDataStore_Factory.create(databaseProvider));
    this.lockHistoryRepositoryProvider = DoubleCheck.provider(LockHistoryRepository_Factory.create((Provider) lockHistoryRemoteDataUpdaterProvider, (Provider) sequenceNumberLocalDataStoreProvider));
    this.lockHistoryServiceProvider = DoubleCheck.provider(LockHistoryService_Factory.create(lockHistoryRepositoryProvider, (Provider) lockManagerImplProvider));
    this.uniKeyCertificateStoreProvider = DoubleCheck.provider(UniKeyCertificateStore_Factory.create(sharedPreferenceStoreProvider, contextProvider));
    // Receives the still-empty callback-manager delegate. That is safe only because creating the
    // provider resolves nothing.
    this.dataDelegateImplProvider = DoubleCheck.provider(DataDelegateImpl_Factory.create(contextProvider, uniKeyProtocolCallbackManagerProvider, (Provider) accountStoreBackedAccountProvider, provideLocalBroadcastManagerProvider, timeSyncServiceProvider, lockHistoryServiceProvider, uniKeyCertificateStoreProvider, databaseProvider, (Provider) lockManagerImplProvider));
    this.cryptoDelegateProvider = DoubleCheck.provider(CryptoDelegate_Factory.create());
    this.pendingCommandDequeBuilderProvider = DoubleCheck.provider(PendingCommandDequeBuilder_Factory.create());
    this.builderProvider = Secret_Builder_Factory.create((Provider) dataDelegateImplProvider, cryptoDelegateProvider, (Provider) residentialSdkDataStoreProvider);
    // Also takes the delegate, plus an unscoped Secret.Builder provider, so each protocol machine
    // can request new Secret.Builder instances.
    this.uniKeyDefaultProtocolMachineProvider = UniKeyDefaultProtocolMachine_Factory.create((Provider) dataDelegateImplProvider, cryptoDelegateProvider, uniKeyProtocolCallbackManagerProvider, (Provider) pendingCommandDequeBuilderProvider, builderProvider, (Provider) residentialSdkDataStoreProvider);
    this.configurationProvider = InstanceFactory.create(configurationParam);
    this.uuidProvider = InstanceFactory.create(uuidParam);
    // Combines new advertise and scan settings builders, the protocol machine, the configuration
    // and the caller's UUID list. DoubleCheck makes the result a single instance.
    this.provideUKBServiceConfigurationSingleProvider = DoubleCheck.provider(CommonBluetoothModule_ProvideUKBServiceConfigurationSingleFactory.create(CommonBluetoothModule_ProvideAdvertiseSettingsBuilderFactory.create(), CommonBluetoothModule_ProvideScanSettingsBuilderFactory.create(), (Provider) uniKeyDefaultProtocolMachineProvider, configurationProvider, uuidProvider));
    this.bluetoothServiceClientProvider = DoubleCheck.provider(BluetoothServiceClient_Factory.create(contextProvider, provideUKBServiceConfigurationSingleProvider));
    // The builder arguments (3, 0) mean three single-element providers and no collection
    // providers. The first two handlers are unscoped, so each time the set is assembled it holds
    // new handler objects next to the one Bluetooth client.
    this.setOfBaseCallbackOfProvider = SetFactory.<BaseCallback<?>>builder(3, 0).addProvider(postLegacyEventCallbackHandlerProvider).addProvider(lockActionSuccessCallbackHandlerProvider).addProvider(bluetoothServiceClientProvider).build();
    // Completes the cycle. From this point the delegate forwards to a scoped callback manager
    // built from a handler and the three-member callback set. A delegate can be assigned only
    // once.
    DelegateFactory.setDelegate(uniKeyProtocolCallbackManagerProvider, DoubleCheck.provider(UniKeyProtocolCallbackManager_Factory.create(CommonSDKModule_ProvideHandlerFactory.create(), setOfBaseCallbackOfProvider)));
    this.providePermissionClientProvider = SingleCheck.provider(ResidentialApiClientModule_ProvidePermissionClientFactory.create(provideBaseRetrofitProvider, provideNonceClientProvider, provideSessionAuthenticationDataProvider, authenticationServiceProvider, provideDeviceIdentifiersProvider));
    // Raw casts are needed here because the factory parameters are typed more narrowly than the
    // declared providers.
    this.residentialUniKeyMobileDeviceProvider = DoubleCheck.provider(ResidentialUniKeyMobileDevice_Factory.create((Provider) pendingCommandDequeBuilderProvider, (Provider) bluetoothServiceClientProvider, dataDelegateImplProvider, uniKeyProtocolCallbackManagerProvider));
    this.provideRpuCommandJsonAdapterProvider = SingleCheck.provider(ResidentialSdkComponent_Module_ProvideRpuCommandJsonAdapterFactory.create(provideMoshiProvider));
    // Unscoped. The remote device and the remote lock service interactor each receive their own
    // RpuCommandRequestUseCaseImpl through this factory.
    this.rpuCommandRequestUseCaseImplProvider = RpuCommandRequestUseCaseImpl_Factory.create(contextProvider, provideRpuCommandJsonAdapterProvider);
    this.broadcastReceiverObservableFactoryProvider = BroadcastReceiverObservableFactory_Factory.create(provideLocalBroadcastManagerProvider);
    this.remoteResidentialUniKeyMobileDeviceProvider = RemoteResidentialUniKeyMobileDevice_Factory.create((Provider) rpuCommandRequestUseCaseImplProvider, broadcastReceiverObservableFactoryProvider);
    // The underlying factory is unscoped, and DoubleCheck around it makes the exposed
    // UniKeyMobileDevice a per-component singleton.
    this.bindsRemoteUniKeyMobileDevice$sdk_releaseProvider = DoubleCheck.provider((Provider) remoteResidentialUniKeyMobileDeviceProvider);
    this.deviceModelProvider = CommonSDKModule_DeviceModelFactory.create(configurationProvider);
    this.provideBaseOkHttpClientProvider = CommonCompatibilityModule_ProvideBaseOkHttpClientFactory.create(CommonNetworkModule_ProvideHttpLoggingInterceptorFactory.create());
    this.provideCompatibilityRetrofitProvider = CommonCompatibilityModule_ProvideCompatibilityRetrofitFactory.create(provideBaseOkHttpClientProvider, provideMoshiProvider);
    this.provideMobileDeviceCompatibilityClient$sdk_releaseProvider = CommonCompatibilityModule_ProvideMobileDeviceCompatibilityClient$sdk_releaseFactory.create(provideCompatibilityRetrofitProvider);
    this.deviceInfoStoreProvider = DeviceInfoStore_Factory.create(sharedPreferencesProvider, provideMoshiProvider);
    this.deviceInfoServiceProvider = DeviceInfoService_Factory.create(provideMobileDeviceCompatibilityClient$sdk_releaseProvider, (Provider) deviceInfoStoreProvider);
    this.deviceCompatibilityServiceProvider = DeviceCompatibilityService_Factory.create(deviceInfoServiceProvider, (Provider) deviceInfoStoreProvider, (Provider) bluetoothServiceClientProvider);
    // Gives the worker factory providers rather than instances, so the DeviceCompatibilityService
    // chain is only built if a worker is actually created.
    this.schedulerWorkerFactoryProvider = SchedulerWorkerFactory_Factory.create(deviceModelProvider, (Provider) deviceCompatibilityServiceProvider);
    this.setOfWorkerFactoryProvider = SetFactory.<WorkerFactory>builder(1, 0).addProvider(schedulerWorkerFactoryProvider).build();
    this.compositeWorkerFactoryProvider = CompositeWorkerFactory_Factory.create(setOfWorkerFactoryProvider);
    // WorkManager is configured with a composite worker factory that delegates to the one-element
    // set above.
    this.provideWorkManagerProvider = DoubleCheck.provider(WorkManagerModule_ProvideWorkManagerFactory.create(contextProvider, (Provider) compositeWorkerFactoryProvider));
    this.remoteLockServiceInteractorProvider = RemoteLockServiceInteractor_Factory.create((Provider) rpuCommandRequestUseCaseImplProvider);
    // As with the remote device, DoubleCheck over an unscoped factory yields a single
    // RemoteLockService per component.
    this.bindsRemoteLockService$sdk_releaseProvider = DoubleCheck.provider((Provider) remoteLockServiceInteractorProvider);
  }

  // Each call returns a new Services object. Scoped members (such as the data delegate, Bluetooth
  // client, callback manager, databases and account manager) are the same across calls.
  // Authentication, hardware, key and compatibility services and the LockAndPermissionStore are
  // rebuilt, with four separate LockAndPermissionStore instances created per call.
  @Override
  public UniKey.Services services() {
    return new UniKey.Services(authenticationService(), hardwareService(), keyService(), dataDelegateImplProvider.get(), bluetoothServiceClientProvider.get(), pendingCommandDequeBuilderProvider.get(), uniKeyProtocolCallbackManagerProvider.get(), residentialUniKeyMobileDeviceProvider.get(), bindsRemoteUniKeyMobileDevice$sdk_releaseProvider.get(), lockManagerImplProvider.get(), lockAndPermissionStore(), accountManagerProvider.get(), uniKeyDatabaseProvider.get(), databaseProvider.get(), compatibilityService(), bindsRemoteLockService$sdk_releaseProvider.get());
  }

  // Collects the six values the component needs. Each setter rejects null immediately, and calling
  // a setter again replaces the earlier value.
  private static final class Builder implements ResidentialSdkComponent.Builder {
    private Context context;

    private Configuration configuration;

    private List<UUID> uuid;

    private String baseUrl;

    private ApplicationInfo applicationInfo;

    private Function0<String> saltGenerator;

    @Override
    public Builder context(Context context) {
      // Preconditions.checkNotNull throws NullPointerException here, so a null context fails at
      // the setter rather than in build().
      this.context = Preconditions.checkNotNull(context);
      return this;
    }

    @Override
    public Builder configuration(Configuration configuration) {
      this.configuration = Preconditions.checkNotNull(configuration);
      return this;
    }

    @Override
    public Builder uuid(List<UUID> uuid) {
      this.uuid = Preconditions.checkNotNull(uuid);
      return this;
    }

    @Override
    public Builder baseUrl(String baseUrl) {
      this.baseUrl = Preconditions.checkNotNull(baseUrl);
      return this;
    }

    @Override
    public Builder applicationInfo(ApplicationInfo applicationInfo) {
      this.applicationInfo = Preconditions.checkNotNull(applicationInfo);
      return this;
    }

    @Override
    public Builder saltGenerator(Function0<String> saltGenerator) {
      this.saltGenerator = Preconditions.checkNotNull(saltGenerator);
      return this;
    }

    @Override
    public ResidentialSdkComponent build() {
      // Each check throws IllegalStateException if its setter was never called. The checks run in
      // this order, so the first missing value is the one reported.
      Preconditions.checkBuilderRequirement(context, Context.class);
      Preconditions.checkBuilderRequirement(configuration, Configuration.class);
      Preconditions.checkBuilderRequirement(uuid, List.class);
      Preconditions.checkBuilderRequirement(baseUrl, String.class);
      Preconditions.checkBuilderRequirement(applicationInfo, ApplicationInfo.class);
      Preconditions.checkBuilderRequirement(saltGenerator, Function0.class);
      // build() may be called more than once. Every call creates a separate component whose scoped
      // objects are not shared with the others.
      return new DaggerResidentialSdkComponent(context, configuration, uuid, baseUrl, applicationInfo, saltGenerator);
    }
  }
}
