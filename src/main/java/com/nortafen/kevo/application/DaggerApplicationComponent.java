/*
 * Builds and holds the app's dependency graph. The Builder takes the application Context, the
 * constructor stores it together with a new AuthModule, and initialize creates every Provider
 * field once. Helper methods without a scope call their module method or constructor again on each
 * use, while providers wrapped in DoubleCheck.provider hand out one shared instance for the
 * component's life. Application is filled by injectApplication; activities, fragments and one
 * receiver get per-instance subcomponents found by class in the injector map, and those
 * subcomponents reach back through their applicationComponent field for shared bindings.
 */
package com.nortafen.kevo.application;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.SensorManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.squareup.moshi.Moshi;
import com.nortafen.common.compatibility.bluetooth.ui.settings.CompatibilitySettingsActivity;
import com.nortafen.common.compatibility.bluetooth.ui.settings.CompatibilitySettingsActivity_MembersInjector;
import com.nortafen.common.compatibility.bluetooth.ui.settings.CompatibilitySettingsPresenter;
import com.nortafen.kevo.accountsettings.DefaultSettingsActivity;
import com.nortafen.kevo.accountsettings.DefaultSettingsActivity_MembersInjector;
import com.nortafen.kevo.accountsettings.DefaultSettingsViewModel;
import com.nortafen.kevo.accountsettings.EditMyDetailFragment;
import com.nortafen.kevo.accountsettings.EditMyDetailFragment_MembersInjector;
import com.nortafen.kevo.activities.AppRaterDelegate;
import com.nortafen.kevo.activities.AppRaterDelegate_Factory;
import com.nortafen.kevo.activities.LoveDialogPresenter;
import com.nortafen.kevo.activities.LoveDialogPresenter_Factory;
import com.nortafen.kevo.activities.MainActivity;
import com.nortafen.kevo.activities.MainActivitySubcomponent;
import com.nortafen.kevo.activities.MainActivity_MembersInjector;
import com.nortafen.kevo.activities.MarketingActivity;
import com.nortafen.kevo.activities.MarketingActivity_MembersInjector;
import com.nortafen.kevo.activities.MyEKeyActivity;
import com.nortafen.kevo.activities.MyEKeyActivity_MembersInjector;
import com.nortafen.kevo.activities.OtherEKeyActivity;
import com.nortafen.kevo.activities.OtherEKeyActivity_MembersInjector;
import com.nortafen.kevo.activities.SecurityQuestionsActivity;
import com.nortafen.kevo.activities.SecurityQuestionsActivity_MembersInjector;
import com.nortafen.kevo.activities.WelcomeActivity;
import com.nortafen.kevo.activities.WelcomeActivity_MembersInjector;
import com.nortafen.kevo.application.dagger.CommandWorkerModule_ProvidesRemoteLockServiceFactory;
import com.nortafen.kevo.bluetooth.LocalCommandWorker_Factory;
import com.nortafen.kevo.fragments.CentralScanVideoViewFragment;
import com.nortafen.kevo.fragments.CentralScanVideoViewFragment_MembersInjector;
import com.nortafen.kevo.fragments.ResultFragment;
import com.nortafen.kevo.fragments.gatewayenroll.GatewaySetupActivity;
import com.nortafen.kevo.fragments.gatewayenroll.GatewaySetupActivity_MembersInjector;
import com.nortafen.kevo.fragments.gatewayenroll.PairingRPUFragment;
import com.nortafen.kevo.fragments.gatewayenroll.RPUVideoFragment;
import com.nortafen.kevo.lockdetail.settings.BaseSettingsActivity_MembersInjector;
import com.nortafen.kevo.fragments.gatewayenroll.PairingRPUFragmentModule;
import com.nortafen.kevo.fragments.gatewayenroll.PairingRPUFragmentModule_ProvideHandlerFactory;
import com.nortafen.kevo.fragments.gatewayenroll.PairingRPUFragmentModule_ProvideIntentFilterFactory;
import com.nortafen.kevo.fragments.gatewayenroll.PairingRPUFragment_MembersInjector;
import com.nortafen.kevo.fragments.gatewayenroll.searchlocks.FoundLocksFragment;
import com.nortafen.kevo.fragments.gatewayenroll.searchlocks.FoundLocksFragmentModule;
import com.nortafen.kevo.fragments.gatewayenroll.searchlocks.FoundLocksFragmentModule_ProvidesSimpleAdapter$residential_kwiksetProductionReleaseFactory;
import com.nortafen.kevo.fragments.gatewayenroll.searchlocks.FoundLocksFragmentModule_ProvidesTimerFactory;
import com.nortafen.kevo.fragments.gatewayenroll.searchlocks.FoundLocksFragment_MembersInjector;
import com.nortafen.kevo.fragments.sendekey.dagger.LockDetailSubcomponent;
import com.nortafen.kevo.fragments.sendekey.dagger.LockDetailSubcomponent_Module_ContributeLockEkeysFragmentInjector$LockEkeysFragmentSubcomponent;
import com.nortafen.kevo.fragments.sendekey.dagger.LockDetailSubcomponent_Module_ContributeLockHistoryFragmentInjector$LockHistoryFragmentSubcomponent;
import com.nortafen.kevo.fragments.sendekey.dagger.LockDetailSubcomponent_Module_ProvideLockFactory;
import com.nortafen.kevo.fragments.sendekey.dagger.SendEkeyRouterModule;
import com.nortafen.kevo.fragments.sendekey.dagger.SendEkeyRouterModule_GetRoutingIntentProviderFactory;
import com.nortafen.kevo.fragments.welcome.FragmentProvider;
import com.nortafen.kevo.fragments.welcome.MarketingActivitySubcomponent;
import com.nortafen.kevo.help.DefaultHelpActivity;
import com.nortafen.kevo.help.compatibility.CompatibilityComponent;
import com.nortafen.presentation.compatibility.CompatibilityActivity_MembersInjector;
import com.nortafen.kevo.help.DefaultHelpActivity_MembersInjector;
import com.nortafen.kevo.help.DefaultHelpViewModel;
import com.nortafen.kevo.lockdetail.LockDetailActivity;
import com.nortafen.kevo.lockdetail.LockDetailActivity_MembersInjector;
import com.nortafen.kevo.lockdetail.dashboard.BoltJamDialogProvider;
import com.nortafen.kevo.lockdetail.dashboard.LockDashboardFragment;
import com.nortafen.kevo.lockdetail.dashboard.LockDashboardFragment_MembersInjector;
import com.nortafen.kevo.lockdetail.dashboard.LockDashboardPresenter;
import com.nortafen.kevo.lockdetail.dashboard.LockDashboardSubcomponent;
import com.nortafen.kevo.lockdetail.ekeys.LockEkeysFragment;
import com.nortafen.kevo.lockdetail.ekeys.LockEkeysFragment_MembersInjector;
import com.nortafen.kevo.lockdetail.ekeys.LockEkeysPresenter;
import com.nortafen.kevo.lockdetail.settings.LockSettingActivity;
import com.nortafen.kevo.lockdetail.settings.LockSettingActivity_MembersInjector;
import com.nortafen.kevo.lockdetail.settings.LockSettingsFragment;
import com.nortafen.kevo.lockdetail.settings.LockSettingsFragment_MembersInjector;
import com.nortafen.kevo.lockdetail.settings.ResetLockCalibrationActivity;
import com.nortafen.kevo.lockdetail.settings.ResetLockCalibrationActivity_MembersInjector;
import com.nortafen.kevo.lockdetail.settings.dagger.LockSettingActivitySubcomponent;
import com.nortafen.kevo.lockhistory.LockHistoryFragment;
import com.nortafen.kevo.lockhistory.LockHistoryFragment_MembersInjector;
import com.nortafen.kevo.locklist.BaseLockCursorAdapter;
import com.nortafen.kevo.locklist.BroadcastReceiverLocksApiService;
import com.nortafen.kevo.locklist.LockListFragment;
import com.nortafen.kevo.locklist.LockListFragmentSubcomponent;
import com.nortafen.kevo.locklist.LockListFragmentSubcomponent_Module_ProvideBroadcastReceiverObservableFactory;
import com.nortafen.kevo.locklist.LockListFragmentSubcomponent_Module_ProvideIntentFilterFactory;
import com.nortafen.kevo.locklist.LockListFragment_MembersInjector;
import com.nortafen.kevo.locklist.LockListPresenter;
import com.nortafen.kevo.locklist.LockListPresenter_Factory;
import com.nortafen.kevo.locksetup.LockSetupActivitySubcomponent;
import com.nortafen.kevo.locksetup.lockmodelselect.SharedPrefsLockSelectionModelDataStore;
import com.nortafen.kevo.locksetup.lockmodelselect.SharedPrefsLockSelectionModelDataStore_Factory;
import com.nortafen.kevo.lockupdate.LockAdminConfiguration;
import com.nortafen.kevo.lockupdate.UpdateStartVideoViewFragment;
import com.nortafen.kevo.lockupdate.UpdateStartVideoViewFragment_MembersInjector;
import com.nortafen.kevo.network.Session;
import com.nortafen.kevo.network.Session_Factory;
import com.nortafen.kevo.notification.PersistentNotificationBuilder;
import com.nortafen.kevo.notification.ResidentialPersistentNotificationBuilder_Factory;
import com.nortafen.kevo.notification.push.FCMNotificationService;
import com.nortafen.kevo.notification.push.FCMNotificationService_MembersInjector;
import com.nortafen.kevo.notification.push.NotificationServiceSubcomponent;
import com.nortafen.kevo.notification.push.PushNotificationManager;
import com.nortafen.kevo.notification.push.PushNotificationManager_Factory;
import com.nortafen.kevo.notification.push.PushNotificationModule_ProvidePushTokenSharedPreferenceStoreFactory;
import com.nortafen.kevo.rxadapters.RxKeyService;
import com.nortafen.kevo.rxadapters.RxKeyService_Factory;
import com.nortafen.kevo.sendekey.SendEkeyActivity;
import com.nortafen.kevo.sendekey.SendEkeyActivity_MembersInjector;
import com.nortafen.kevo.splash.SplashActivity;
import com.nortafen.kevo.splash.SplashActivitySubcomponent;
import com.nortafen.kevo.splash.SplashActivity_MembersInjector;
import com.nortafen.kevo.user.AuthModule;
import com.nortafen.kevo.user.AuthModule_ProvideAuthenticationServiceFactory;
import com.nortafen.kevo.user.AuthModule_ProvideDefaultRequestConfigFactory;
import com.nortafen.kevo.user.LoginFragment;
import com.nortafen.kevo.user.LoginFragment_MembersInjector;
import com.nortafen.kevo.user.RegisterFragment;
import com.nortafen.kevo.user.RegisterFragment_MembersInjector;
import com.nortafen.kevo.util.AbstractCommandWorker;
import com.nortafen.kevo.util.CommandWorker;
import com.nortafen.kevo.util.RateAppPreferences;
import com.nortafen.kevo.util.RemoteCommandWorker_Factory;
import com.nortafen.kevo.util.ResourceManager;
import com.nortafen.kevo.util.StartingIntentFactory;
import com.nortafen.kevo.util.StartingIntentFactory_Factory;
import com.nortafen.kevo.util.resource.LogoProvider;
import com.nortafen.sdk.commercial.persistence.AccountStore;
import com.nortafen.sdk.commercial.persistence.AccountStore_Factory;
import com.nortafen.sdk.common.persistence.Database;
import com.nortafen.sdk.common.persistence.UniKeyDatabase;
import com.nortafen.sdk.residential.RUniKey;
import com.nortafen.sdk.residential.UniKey;
import com.nortafen.sdk.residential.auth.AuthenticationService;
import com.nortafen.sdk.residential.legacy.AccountManager;
import com.nortafen.sdk.residential.legacy.DataDelegateImpl;
import com.nortafen.sdk.residential.legacy.DefaultRequestConfig;
import com.nortafen.sdk.residential.legacy.KevoAccountProvider_Factory;
import com.nortafen.sdk.residential.legacy.ResidentialSdkDataStore;
import com.nortafen.sdk.residential.legacy.ResidentialSdkDataStore_Factory;
import com.nortafen.sdk.residential.network.legacy.AccountProvider;
import com.nortafen.sdk.residential.persistence.EmailSharedPrefsManager;
import com.nortafen.sdk.residential.persistence.EmailSharedPrefsManager_Factory;
import com.nortafen.sdk.residential.persistence.LockInterface;
import com.nortafen.sdk.residential.persistence.LockManager;
import com.nortafen.sdk.residential.persistence.SharedPreferenceStore;
import com.nortafen.sdk.residential.persistence.SharedPreferenceStore_Factory;
import com.nortafen.sdk.residential.persistence.UniKeyCertificateStore;
import com.nortafen.sdk.residential.persistence.UniKeyCertificateStore_Factory;
import com.nortafen.sdk.residential.persistence.impl.LockAndPermissionStore;
import com.nortafen.sdk.residential.persistence.impl.LockAndPermissionStore_Factory;
import com.nortafen.sdk.support.bluetooth.service.BluetoothServiceBroadcastReceiver;
import com.nortafen.sdk.support.bluetooth.service.BluetoothServiceBroadcastReceiver_MembersInjector;
import com.nortafen.sdk.support.bluetooth.service.IBluetoothServiceClient;
import com.nortafen.sdk.support.permissions.PermissionManager;
import com.nortafen.sdk.support.protocol.callback.UniKeyProtocolCallbackManager;
import com.nortafen.sdk.support.protocol.model.commands.Command;
import com.nortafen.sdk.support.protocol.model.commands.CommandValue;
import com.nortafen.sdk.support.protocol.model.commands.PendingCommandsBuilder;
import com.nortafen.sdk.support.rxadapters.BroadcastReceiverObservableFactory;
import com.nortafen.sdk.support.rxadapters.BroadcastReceiverObservableFactory_Factory;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;

import io.reactivex.Single;

import java.util.ArrayList;
import androidx.appcompat.app.AppCompatActivity;
import com.nortafen.common.compatibility.bluetooth.BluetoothManagerBleDevice;
import com.nortafen.kevo.domain.NavigationStrategy;
import com.nortafen.kevo.fragments.CentralScanVideoViewFragment_MembersInjector;
import com.nortafen.kevo.help.SelectInstallationGuideActivity;
import com.nortafen.kevo.help.SelectInstallationGuideActivity_MembersInjector;
import com.nortafen.kevo.help.dagger.InstallationGuideModule_ContributeBrandSelectFragment$BrandSelectFragmentSubcomponent;
import com.nortafen.kevo.help.navigation.StartInstallationGuideNavigationStrategy;
import com.nortafen.kevo.locksetup.BaseLockSetupActivity;
import com.nortafen.kevo.locksetup.BaseLockSetupActivity_MembersInjector;
import com.nortafen.kevo.locksetup.BrandSelectFragment;
import com.nortafen.kevo.locksetup.BrandSelectFragment_MembersInjector;
import com.nortafen.kevo.locksetup.EnableLocationPermissionFragment;
import com.nortafen.kevo.locksetup.EnableLocationPermissionFragment_MembersInjector;
import com.nortafen.kevo.locksetup.EnrollVideoFragment;
import com.nortafen.kevo.locksetup.EnrollVideoFragment_MembersInjector;
import com.nortafen.kevo.locksetup.LockEnrollmentFailureDialogProvider;
import com.nortafen.kevo.locksetup.NameLockForEnrollFragment;
import com.nortafen.kevo.locksetup.NameLockForEnrollFragment_MembersInjector;
import com.nortafen.kevo.locksetup.dagger.LockSetupModule;
import com.nortafen.kevo.locksetup.dagger.LockSetupModule_ContributeBrandSelectFragment$BrandSelectFragmentSubcomponent;
import com.nortafen.kevo.locksetup.dagger.LockSetupModule_ContributeEnableLocationPermissionFragmentInjector$EnableLocationPermissionFragmentSubcomponent;
import com.nortafen.kevo.locksetup.dagger.LockSetupModule_ContributeEnrollVideoFragmentInjector$EnrollVideoFragmentSubcomponent;
import com.nortafen.kevo.locksetup.dagger.LockSetupModule_ContributeNameLockForEnrollFragmentInjector$NameLockForEnrollFragmentSubcomponent;
import com.nortafen.kevo.locksetup.lockmodelselect.HardwareSelection;
import com.nortafen.kevo.locksetup.navigation.EnrollmentNavigationStrategy;
import com.nortafen.kevo.lockupdate.LockAdminConfiguration;
import com.nortafen.kevo.productselection.ProductSelectionResultHandler;
import com.nortafen.kevo.productselection.dagger.ProductSelectionModule;
import com.nortafen.kevo.productselection.dagger.ProductSelectionSubcomponent;
import com.nortafen.kevo.productselection.dagger.ProductSelectionSubcomponent_Module_ProvidesExclusionListFactory;
import com.nortafen.kevo.productselection.dagger.ProductSelectionSubcomponent_Module_ProvidesModelsForBrandFactory;
import com.nortafen.kevo.productselection.model.ProductSelectModel;
import com.nortafen.kevo.productselection.presenter.ProductSelectionPresenter;
import com.nortafen.kevo.productselection.usecase.DetermineIsAdvertisingCapableUseCase;
import com.nortafen.kevo.productselection.usecase.DetermineIsAdvertisingCapableUseCaseImpl;
import com.nortafen.kevo.productselection.usecase.GetProductsForEnrollmentUseCase;
import com.nortafen.kevo.productselection.usecase.SelectProductForEnrollmentUseCase;
import com.nortafen.kevo.productselection.view.ProductSelectionFragment;
import com.nortafen.kevo.productselection.view.ProductSelectionFragment_MembersInjector;
import com.nortafen.kevo.util.InstallationGuide;
import com.nortafen.kevo.util.InstallationGuide_Factory;
import com.nortafen.kevo.views.FragmentListPager;
import java.util.List;
import java.util.Collections;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import javax.inject.Provider;

/**
 * Object graph of the app, written in the shape Dagger generates for ApplicationComponent. Bindings
 * that hand out the SDK's objects (lock manager, database, account manager, callback manager, ...)
 * read RUniKey, so they are only asked for (directly or through Lazy) after
 * ResiSdkBridge.initialize has run; everything Application needs eagerly is built without RUniKey.
 */
@SuppressWarnings({
  "unchecked",
  "rawtypes"
})
public final class DaggerApplicationComponent implements ApplicationComponent {
  // The application Context from the Builder; helper methods and subcomponents read this field
  // directly, while factories that need a Provider use contextProvider instead.
  private final Context context;

  // The AuthModule created in Builder.build; authenticationService and defaultRequestConfig both
  // pass this same object to their factories, so every service and config they return comes from
  // one module instance.
  private final AuthModule authModule;

  // Self-reference that the anonymous providers, lambdas and subcomponents use to call this
  // component's private helpers and read its provider fields.
  private final DaggerApplicationComponent applicationComponent = this;

  // Wraps the context as a Provider for factories that accept providers, namely the Bluetooth
  // service single, the notification builder and the local command worker.
  private Provider<Context> contextProvider;

  // Not wrapped in DoubleCheck, so each get goes back to the module factory; most consumers
  // receive it wrapped in DoubleCheck.lazy, which postpones that call until their first get.
  private Provider<LockManager> providesLockManagerProvider;

  // Unscoped database provider; injectors that call get read it at injection time, while the eKeys
  // presenter and lock-and-permission store receive it in a way that defers or repeats the lookup
  // per object built.
  private Provider<Database> providesDatabaseProvider;

  // Unscoped account manager provider; residentialSdkDataStore, startingIntentFactory and
  // RegisterFragment call get at once, Application receives it only as a Lazy.
  private Provider<AccountManager> providesAccountManagerProvider;

  // Used as a provider by the local command worker and lazily by Application; several injectors
  // call the factory's static bind method directly instead of this field.
  private Provider<PendingCommandsBuilder> bindPendingCommandsBuilderProvider;

  // Unscoped Bluetooth service client provider; session, the video fragments, the enroll video
  // fragment and the Bluetooth receiver each call get when they are built or injected.
  private Provider<IBluetoothServiceClient> providesBluetoothServiceClientProvider;

  // Feeds only the Bluetooth service single below; each get builds a new certificate store over a
  // new SharedPreferenceStore.
  private Provider<UniKeyCertificateStore> uniKeyCertificateStoreProvider;

  // Scoped with DoubleCheck: the first get builds the Single and every later get returns that same
  // object.
  private Provider<Single<ArrayList<UUID>>> providesBluetoothServiceServiceSingleProvider;

  // Raw-cast from the KevoAccountProvider factory; read by the SDK bridge factory and, with a
  // separate get, by each Bluetooth receiver injection.
  private Provider<AccountProvider> accountProvider;

  // Each get builds a new ApplicationConfiguration over the application context; the SDK bridge
  // provider is its only reader.
  private Provider<ApplicationConfiguration> applicationConfigurationProvider;

  // Raw-cast from the residential notification builder factory over the context and database
  // providers; the Bluetooth receiver injector gets a builder from it and builds a notification at
  // once.
  private Provider<PersistentNotificationBuilder> persistentNotificationBuilderProvider;

  // DoubleCheck-scoped, so Application and every LockListFragment receive the same bridge
  // instance, created by whichever of them asks first.
  private Provider<ResiSdkBridge> providesResiSdkBridgeProvider;

  // DoubleCheck-scoped: Application, MainActivity, every session, the starting-intent factory and
  // the FCM service all share one push notification manager.
  private Provider<PushNotificationManager> pushNotificationManagerProvider;

  // Provider form of localBroadcastManager for the local command worker factory; each get calls
  // the module again.
  private Provider<LocalBroadcastManager> provideLocalBroadcastManagerProvider;

  // Each get returns a new CommandValue; the local command worker factory receives this provider.
  private Provider<Command> otaUpdateCommandProvider;

  // Each get asks the module for a command array built around a new command from otaUpdateCommand.
  private Provider<Command[]> provideStandardCommandsProvider;

  // Each get calls the SDK module method; Application receives it only wrapped in
  // DoubleCheck.lazy, so injection itself does not call it.
  private Provider<UniKeyProtocolCallbackManager> provideUniKeyProtocolCallbackManagerProvider;

  // Each get reads the data delegate from UniKey's services; Application receives it as a Lazy, so
  // that read waits until the app first uses the delegate.
  private Provider<DataDelegateImpl> dataDelegateImplProvider;

  // Built over a SensorManager provider and the standard commands provider; Application holds it
  // through DoubleCheck.lazy.
  private Provider<PendingCommandObservableFactory> pendingCommandObservableFactoryProvider;

  // Each get builds a new RxKeyService together with its data store, session and token store;
  // Application receives it lazily.
  private Provider<RxKeyService> rxKeyServiceProvider;

  // Fixed id paired with the Bluetooth-off notification; posting again with the same id replaces
  // the notification already shown instead of adding another.
  private static final Integer BLUETOOTH_OFF_NOTIFICATION_ID = 7367918;

  // Lambda provider returning a new lock setup builder per get; Application receives the provider
  // itself, so each setup screen can start its own builder.
  private Provider<LockSetupActivitySubcomponent.Builder> lockSetupActivitySubcomponentBuilderProvider;

  // Registered in the class-keyed injector map under SelectInstallationGuideActivity; its factory
  // and injector are written inline as lambdas in initialize.
  private Provider<AndroidInjector.Factory<?>> selectInstallationGuideActivityInjectorFactoryProvider;

  // Builder providers: each get returns a new builder bound to this component; Application
  // receives the providers, not builders, so each screen instance builds its own subcomponent.
  private Provider<MainActivitySubcomponent.Builder> mainActivitySubcomponentBuilderProvider;

  private Provider<LockListFragmentSubcomponent.Builder> lockListFragmentSubcomponentBuilderProvider;

  private Provider<SplashActivitySubcomponent.Builder> splashActivitySubcomponentBuilderProvider;

  private Provider<LockDetailSubcomponent.Builder> lockDetailSubcomponentBuilderProvider;

  private Provider<MarketingActivitySubcomponent.Builder> marketingActivitySubcomponentBuilderProvider;

  private Provider<NotificationServiceSubcomponent.Builder> notificationServiceSubcomponentBuilderProvider;

  // Factory for LockSettingActivitySubcomponent; both LockSettingActivity injectors hand this
  // provider to the activity, and it is not an entry of the class-keyed map.
  private Provider<LockSettingActivitySubcomponent.Factory> lockSettingActivitySubcomponentFactoryProvider;

  // Injector factory providers from here down are the values of the class-keyed map; each get
  // returns a new factory holding this component.
  private Provider<AndroidInjector.Factory<?>> compatibilitySettingsActivitySubcomponentFactoryProvider;

  private Provider<AndroidInjector.Factory<?>> editMyDetailFragmentSubcomponentFactoryProvider;

  private Provider<AndroidInjector.Factory<?>> foundLocksFragmentSubcomponentFactoryProvider;

  private Provider<AndroidInjector.Factory<?>> gatewaySetupActivitySubcomponentFactoryProvider;

  // Map entry for LockSettingActivity itself, distinct from
  // lockSettingActivitySubcomponentFactoryProvider above, which this entry's injector passes on to
  // the activity.
  private Provider<AndroidInjector.Factory<?>> lockSettingActivityInjectorFactoryProvider;

  private Provider<AndroidInjector.Factory<?>> welcomeActivityInjectorFactoryProvider;

  private Provider<AndroidInjector.Factory<?>> securityQuestionsActivityInjectorFactoryProvider;

  private Provider<AndroidInjector.Factory<?>> defaultSettingsActivityInjectorFactoryProvider;

  private Provider<AndroidInjector.Factory<?>> defaultHelpActivityInjectorFactoryProvider;

  private Provider<AndroidInjector.Factory<?>> myEKeyActivityInjectorFactoryProvider;

  private Provider<AndroidInjector.Factory<?>> otherEKeyActivityInjectorFactoryProvider;

  private Provider<AndroidInjector.Factory<?>> resetLockCalibrationActivityInjectorFactoryProvider;

  private Provider<AndroidInjector.Factory<?>> sendEkeyActivityInjectorFactoryProvider;

  private Provider<AndroidInjector.Factory<?>> loginFragmentInjectorFactoryProvider;

  private Provider<AndroidInjector.Factory<?>> registerFragmentInjectorFactoryProvider;

  private Provider<AndroidInjector.Factory<?>> lockSettingsFragmentInjectorFactoryProvider;

  private Provider<AndroidInjector.Factory<?>> pairingRPUFragmentInjectorFactoryProvider;

  // Put into the map twice, under CentralScanVideoViewFragment and under RPUVideoFragment, so both
  // classes are injected by the same factory.
  private Provider<AndroidInjector.Factory<?>> centralScanVideoViewFragmentInjectorFactoryProvider;

  private Provider<AndroidInjector.Factory<?>> updateStartVideoViewFragmentInjectorFactoryProvider;

  // The only receiver entry in the map; its injector builds a new Bluetooth-off notification each
  // time it runs.
  private Provider<AndroidInjector.Factory<?>> bluetoothServiceBroadcastReceiverInjectorFactoryProvider;

  // Stores the two builder inputs, then creates the provider fields. Only provider wrappers are
  // made here and none of them is asked for a value, so building the component calls no SDK module
  // method.
  private DaggerApplicationComponent(AuthModule authModuleParam, Context contextParam) {
    this.context = contextParam;
    this.authModule = authModuleParam;
    initialize(authModuleParam, contextParam);
  }

  // Entry point for callers: set the context on the returned builder, then call build, which fails
  // if the context was never set.
  public static ApplicationComponent.Builder builder() {
    return new Builder();
  }

  // No caching: every call asks the module again for the preferences of this context, and many
  // stores below are built from it.
  private SharedPreferences sharedPreferences() {
    return ApplicationComponent.Module.provideSharedPreferences(context);
  }

  // Each call asks the module for a Moshi; Application, the SDK data store and the lock selection
  // store make separate calls.
  private Moshi moshi() {
    return ApplicationComponent.Module.provideMoshi();
  }

  // Used directly by injectors and wrapped as provideLocalBroadcastManagerProvider for the local
  // command worker.
  private LocalBroadcastManager localBroadcastManager() {
    return ApplicationComponent.Module.provideLocalBroadcastManager(context);
  }

  // Feeds each session and the Bluetooth receiver injector; called afresh each time.
  private NotificationManagerCompat notificationManagerCompat() {
    return ApplicationComponent.Module.provideNotificationManagerCompat(context);
  }

  // Read only by the pending-command observable factory, through the inline provider in initialize
  // or the helper below.
  private SensorManager sensorManager() {
    return ApplicationComponent.Module.provideSensorManager(context);
  }

  // Feeds the default settings and help view models and the lock dashboard; each call goes to the
  // module with the application context.
  private ResourceManager resourceManager() {
    return ApplicationComponent.Module.provideResourceManager(context);
  }

  // The second argument is requiresIgnoreBatteryOptimization: the app watches battery saver
  // (BatterySaverReceiver, its warning notification), so it asks to be warned about it.
  private PermissionManager permissionManager() {
    // A new manager is built on each call, so LockListFragment, the dashboard, LoginFragment and
    // the location permission fragment each get their own instance over the shared preferences.
    return ApplicationComponent.Module.providePermissionManager(sharedPreferences(), true);
  }

  // The second standard command: lock history (0x19), the pair RUniKey sets as its default
  // pending commands (setPendingCommandAsDefaultCommand) next to the toggle.
  private Command otaUpdateCommand() {
    // A new command object on every call, so the array from standardCommands and the one from the
    // worker's provider never share an instance.
    return new CommandValue((byte) 0x19);
  }

  private Command[] standardCommands() {
    // Called afresh each time, which also creates a new command from otaUpdateCommand for the
    // module to include.
    return ApplicationComponent.Module.provideStandardCommands(otaUpdateCommand());
  }

  private SharedPreferenceStore sharedPreferenceStore() {
    // Wraps the app's SharedPreferences; the push token store, email manager and certificate store
    // are each built on top of a new wrapper.
    return SharedPreferenceStore_Factory.newInstance(sharedPreferences());
  }

  private SharedPreferenceStore pushTokenSharedPreferenceStore() {
    // Derived by the push module from a new SharedPreferenceStore; Application and each
    // RxKeyService get their own.
    return PushNotificationModule_ProvidePushTokenSharedPreferenceStoreFactory.providePushTokenSharedPreferenceStore(sharedPreferenceStore());
  }

  private AuthenticationService authenticationService() {
    // Built from the single authModule; used by sessions, RxKeyService, LoginFragment and
    // RegisterFragment, each call going through the factory again.
    return AuthModule_ProvideAuthenticationServiceFactory.provideAuthenticationService(authModule);
  }

  private DefaultRequestConfig defaultRequestConfig() {
    // Also taken from the single authModule; Application receives one eagerly and each
    // RxKeyService asks again.
    return AuthModule_ProvideDefaultRequestConfigFactory.provideDefaultRequestConfig(authModule);
  }

  private Session session() {
    // Calls get on the Bluetooth client provider and the scoped push manager at construction, so
    // every screen that asks for a session gets a new one that shares only the push manager.
    return Session_Factory.newInstance(authenticationService(), providesBluetoothServiceClientProvider.get(), context, notificationManagerCompat(), pushNotificationManagerProvider.get());
  }

  private LockAndPermissionStore lockAndPermissionStore() {
    // The database is fetched at once, but the lock manager only as a Lazy, so building this store
    // does not call the lock manager module method.
    return LockAndPermissionStore_Factory.newInstance(providesDatabaseProvider.get(), DoubleCheck.lazy(providesLockManagerProvider));
  }

  private AccountStore accountStore() {
    // New account store over the context and shared preferences on every call; only the SDK data
    // store uses it.
    return AccountStore_Factory.newInstance(context, sharedPreferences());
  }

  private EmailSharedPrefsManager emailSharedPrefsManager() {
    // Wraps a new SharedPreferenceStore; LoginFragment and each SDK data store get their own.
    return EmailSharedPrefsManager_Factory.newInstance(sharedPreferenceStore());
  }

  private ResidentialSdkDataStore residentialSdkDataStore() {
    // Assembles six collaborators and reads the database and account manager providers at once;
    // the UniKey database comes from a static module call rather than a provider field.
    return ResidentialSdkDataStore_Factory.newInstance(moshi(), accountStore(), ApplicationComponent_Module_ProvidesUniKeyDatabaseFactory.providesUniKeyDatabase(), emailSharedPrefsManager(), lockAndPermissionStore(), providesAccountManagerProvider.get());
  }

  private RxKeyService rxKeyService() {
    // Each call builds a new service with its own data store, session and token store; FoundLocks,
    // PairingRPU, lock list and eKeys injections use this directly, so they never share an
    // instance.
    return RxKeyService_Factory.newInstance(localBroadcastManager(), defaultRequestConfig(), authenticationService(), residentialSdkDataStore(), session(), pushTokenSharedPreferenceStore());
  }

  private BroadcastReceiverObservableFactory broadcastReceiverObservableFactory() {
    // Each call builds a new factory over the local broadcast manager; the lock list subcomponent
    // makes two separate calls.
    return BroadcastReceiverObservableFactory_Factory.newInstance(localBroadcastManager());
  }

  private SharedPrefsLockSelectionModelDataStore sharedPrefsLockSelectionModelDataStore() {
    // New store over Moshi and the shared preferences per call; used by MainActivity, the
    // installation guide and the lock setup pager.
    return SharedPrefsLockSelectionModelDataStore_Factory.newInstance(moshi(), sharedPreferences());
  }

  private InstallationGuide installationGuide() {
    // Built over the context and a new lock selection store; the installation guide navigation
    // strategy and the enroll video fragment each trigger a call.
    return InstallationGuide_Factory.newInstance(context, sharedPrefsLockSelectionModelDataStore());
  }

  private DetermineIsAdvertisingCapableUseCase determineIsAdvertisingCapableUseCase() {
    // Reads RUniKey.INSTANCE at call time, not when the component is built; product selection
    // injection is its only caller.
    return new DetermineIsAdvertisingCapableUseCaseImpl(RUniKey.INSTANCE.getCompatibilityService(), new BluetoothManagerBleDevice(context));
  }

  private UniKeyCertificateStore uniKeyCertificateStore() {
    // Built on demand by uniKeyCertificateStoreProvider, so the Bluetooth service single is its
    // only consumer.
    return UniKeyCertificateStore_Factory.newInstance(sharedPreferenceStore(), context);
  }

  private PendingCommandObservableFactory pendingCommandObservableFactory() {
    // Builds the factory from the sensor manager and a new standard command array, the same two
    // inputs initialize wires into pendingCommandObservableFactoryProvider.
    return PendingCommandObservableFactory_Factory.newInstance(sensorManager(), standardCommands());
  }

  private RemoteLockStatusNotifierService remoteLockStatusNotifierService() {
    // Gets the lock manager only as a Lazy, so Application can receive this service eagerly
    // without the lock manager module method being called.
    return new RemoteLockStatusNotifierService(context, DoubleCheck.lazy(providesLockManagerProvider));
  }

  private StartingIntentFactory startingIntentFactory() {
    // Reads the account manager and the shared push manager at once, plus the static UniKey
    // database; SplashActivity injection is the only caller.
    return StartingIntentFactory_Factory.newInstance(context, providesAccountManagerProvider.get(), ApplicationComponent_Module_ProvidesUniKeyDatabaseFactory.providesUniKeyDatabase(), pushNotificationManagerProvider.get());
  }

  private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> mapOfClassOfAndProviderOfAndroidInjectorFactoryOf(
      ) {
    // Maps each injectable class to the provider of its injector factory; the lock detail and lock
    // setup subcomponents copy it with putAll and add their own fragments.
    // DispatchingAndroidInjector looks up the instance's exact class, so a class absent here
    // cannot be injected through it.
    return MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(20).put(CompatibilitySettingsActivity.class, compatibilitySettingsActivitySubcomponentFactoryProvider).put(EditMyDetailFragment.class, editMyDetailFragmentSubcomponentFactoryProvider).put(FoundLocksFragment.class, foundLocksFragmentSubcomponentFactoryProvider).put(GatewaySetupActivity.class, gatewaySetupActivitySubcomponentFactoryProvider).put(LockSettingActivity.class, lockSettingActivityInjectorFactoryProvider).put(WelcomeActivity.class, welcomeActivityInjectorFactoryProvider).put(SecurityQuestionsActivity.class, securityQuestionsActivityInjectorFactoryProvider).put(DefaultSettingsActivity.class, defaultSettingsActivityInjectorFactoryProvider).put(DefaultHelpActivity.class, defaultHelpActivityInjectorFactoryProvider).put(MyEKeyActivity.class, myEKeyActivityInjectorFactoryProvider).put(OtherEKeyActivity.class, otherEKeyActivityInjectorFactoryProvider).put(ResetLockCalibrationActivity.class, resetLockCalibrationActivityInjectorFactoryProvider).put(SendEkeyActivity.class, sendEkeyActivityInjectorFactoryProvider).put(LoginFragment.class, loginFragmentInjectorFactoryProvider).put(RegisterFragment.class, registerFragmentInjectorFactoryProvider).put(LockSettingsFragment.class, lockSettingsFragmentInjectorFactoryProvider).put(PairingRPUFragment.class, pairingRPUFragmentInjectorFactoryProvider).put(CentralScanVideoViewFragment.class, centralScanVideoViewFragmentInjectorFactoryProvider).put(RPUVideoFragment.class, centralScanVideoViewFragmentInjectorFactoryProvider).put(UpdateStartVideoViewFragment.class, updateStartVideoViewFragmentInjectorFactoryProvider).put(BluetoothServiceBroadcastReceiver.class, bluetoothServiceBroadcastReceiverInjectorFactoryProvider).put(SelectInstallationGuideActivity.class, selectInstallationGuideActivityInjectorFactoryProvider).build();
  }

  private DispatchingAndroidInjector<Object> dispatchingAndroidInjectorOfObject() {
    // The second map, keyed by class-name strings, is empty; each call builds a new map and a new
    // dispatching injector.
    return DispatchingAndroidInjector_Factory.newInstance(mapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap());
  }


  private void initialize(final AuthModule authModuleParam, final Context contextParam) {
    // Created first because later factories in this method take contextProvider as an argument.
    this.contextProvider = InstanceFactory.create(contextParam);
    // These five module factories hold no arguments; creating them does not call the module
    // methods, which run only when a consumer calls get.
    this.providesLockManagerProvider = ApplicationComponent_Module_ProvidesLockManagerFactory.create();
    this.providesDatabaseProvider = ApplicationComponent_Module_ProvidesDatabaseFactory.create();
    this.providesAccountManagerProvider = ApplicationComponent_Module_ProvidesAccountManagerFactory.create();
    this.bindPendingCommandsBuilderProvider = ApplicationComponent_Module_BindPendingCommandsBuilderFactory.create();
    this.providesBluetoothServiceClientProvider = ApplicationComponent_Module_ProvidesBluetoothServiceClientFactory.create();
    // Must be assigned before the next statement, which reads this field's current value when
    // building the Bluetooth single factory.
    this.uniKeyCertificateStoreProvider = new Provider<UniKeyCertificateStore>() {
      @Override
      public UniKeyCertificateStore get() {
        return applicationComponent.uniKeyCertificateStore();
      }
    };
    // DoubleCheck keeps the first Single it gets from the factory; later gets return that object.
    this.providesBluetoothServiceServiceSingleProvider = DoubleCheck.provider(ApplicationComponent_Module_ProvidesBluetoothServiceServiceSingleFactory.create(contextProvider, uniKeyCertificateStoreProvider));
    // The raw cast adapts the factory's concrete provider type to Provider<AccountProvider>.
    this.accountProvider = (Provider) KevoAccountProvider_Factory.create();
    this.applicationConfigurationProvider = new Provider<ApplicationConfiguration>() {
      @Override
      public ApplicationConfiguration get() {
        return new ApplicationConfiguration(applicationComponent.context);
      }
    };
    // Takes the context and database providers already assigned above; the raw cast widens the
    // residential builder to the PersistentNotificationBuilder type.
    this.persistentNotificationBuilderProvider = (Provider) ResidentialPersistentNotificationBuilder_Factory.create(contextProvider, providesDatabaseProvider);
    // Reads the four provider fields assigned above at this point, so they must come first;
    // DoubleCheck then builds the bridge on the first get and keeps it.
    this.providesResiSdkBridgeProvider = DoubleCheck.provider(ApplicationComponent_Module_ProvidesResiSdkBridgeFactory.create(accountProvider, providesBluetoothServiceServiceSingleProvider, applicationConfigurationProvider, persistentNotificationBuilderProvider));
    // Scoped the same way, so whichever consumer asks first creates the one push manager.
    this.pushNotificationManagerProvider = DoubleCheck.provider(PushNotificationManager_Factory.create());
    this.provideLocalBroadcastManagerProvider = new Provider<LocalBroadcastManager>() {
      @Override
      public LocalBroadcastManager get() {
        return applicationComponent.localBroadcastManager();
      }
    };
    this.otaUpdateCommandProvider = new Provider<Command>() {
      @Override
      public Command get() {
        return applicationComponent.otaUpdateCommand();
      }
    };
    // Evaluated on each get, so each consumer of this provider gets a new array built around a new
    // command.
    this.provideStandardCommandsProvider = new Provider<Command[]>() {
      @Override
      public Command[] get() {
        return applicationComponent.standardCommands();
      }
    };
    // Calls the SDK module on each get; Application wraps it in DoubleCheck.lazy, which keeps the
    // first result for the app.
    this.provideUniKeyProtocolCallbackManagerProvider = new Provider<UniKeyProtocolCallbackManager>() {
      @Override
      public UniKeyProtocolCallbackManager get() {
        return ApplicationComponent.Module.provideUniKeyProtocolCallbackManager();
      }
    };
    // Reads UniKey.INSTANCE at get time; nothing calls this while initialize runs.
    this.dataDelegateImplProvider = new Provider<DataDelegateImpl>() {
      @Override
      public DataDelegateImpl get() {
        return UniKey.INSTANCE.getServices().getDataDelegate();
      }
    };
    // The SensorManager provider is written inline because no field holds one; both inputs are
    // read by the factory whenever a value is requested.
    this.pendingCommandObservableFactoryProvider = PendingCommandObservableFactory_Factory.create(new Provider<SensorManager>() {
      @Override
      public SensorManager get() {
        return applicationComponent.sensorManager();
      }
    }, provideStandardCommandsProvider);
    // Delegates to rxKeyService, so each get builds the whole service chain anew.
    this.rxKeyServiceProvider = new Provider<RxKeyService>() {
      @Override
      public RxKeyService get() {
        return applicationComponent.rxKeyService();
      }
    };
    // The builder and factory providers below each return a new object per get, holding this
    // component so the subcomponent can reach its shared providers and helpers.
    this.mainActivitySubcomponentBuilderProvider = new Provider<MainActivitySubcomponent.Builder>() {
      @Override
      public MainActivitySubcomponent.Builder get() {
        return new MainActivitySubcomponentBuilder(applicationComponent);
      }
    };
    this.lockListFragmentSubcomponentBuilderProvider = new Provider<LockListFragmentSubcomponent.Builder>() {
      @Override
      public LockListFragmentSubcomponent.Builder get() {
        return new LockListFragmentSubcomponentBuilder(applicationComponent);
      }
    };
    this.splashActivitySubcomponentBuilderProvider = new Provider<SplashActivitySubcomponent.Builder>() {
      @Override
      public SplashActivitySubcomponent.Builder get() {
        return new SplashActivitySubcomponentBuilder(applicationComponent);
      }
    };
    this.lockDetailSubcomponentBuilderProvider = new Provider<LockDetailSubcomponent.Builder>() {
      @Override
      public LockDetailSubcomponent.Builder get() {
        return new LockDetailSubcomponentBuilder(applicationComponent);
      }
    };
    this.marketingActivitySubcomponentBuilderProvider = new Provider<MarketingActivitySubcomponent.Builder>() {
      @Override
      public MarketingActivitySubcomponent.Builder get() {
        return new MarketingActivitySubcomponentBuilder(applicationComponent);
      }
    };
    this.notificationServiceSubcomponentBuilderProvider = new Provider<NotificationServiceSubcomponent.Builder>() {
      @Override
      public NotificationServiceSubcomponent.Builder get() {
        return new NotificationServiceSubcomponentBuilder(applicationComponent);
      }
    };
    // Assigned before the LockSettingActivity map entry below, whose injector passes this field to
    // the activity.
    this.lockSettingActivitySubcomponentFactoryProvider = new Provider<LockSettingActivitySubcomponent.Factory>() {
      @Override
      public LockSettingActivitySubcomponent.Factory get() {
        return new LockSettingActivitySubcomponentFactory(applicationComponent);
      }
    };
    // From here on each provider is one value of the class-keyed map; none holds state, and each
    // get returns a new factory.
    this.compatibilitySettingsActivitySubcomponentFactoryProvider = new Provider<AndroidInjector.Factory<?>>() {
      @Override
      public AndroidInjector.Factory<?> get() {
        return new CompatibilitySettingsActivitySubcomponentFactory(applicationComponent);
      }
    };
    this.editMyDetailFragmentSubcomponentFactoryProvider = new Provider<AndroidInjector.Factory<?>>() {
      @Override
      public AndroidInjector.Factory<?> get() {
        return new EditMyDetailFragmentSubcomponentFactory(applicationComponent);
      }
    };
    this.foundLocksFragmentSubcomponentFactoryProvider = new Provider<AndroidInjector.Factory<?>>() {
      @Override
      public AndroidInjector.Factory<?> get() {
        return new FoundLocksFragmentSubcomponentFactory(applicationComponent);
      }
    };
    this.gatewaySetupActivitySubcomponentFactoryProvider = new Provider<AndroidInjector.Factory<?>>() {
      @Override
      public AndroidInjector.Factory<?> get() {
        return new GatewaySetupActivitySubcomponentFactory(applicationComponent);
      }
    };
    // Map entry for LockSettingActivity; its injector also sets the base settings store and the
    // factory provider assigned above.
    this.lockSettingActivityInjectorFactoryProvider = new Provider<AndroidInjector.Factory<?>>() {
      @Override
      public AndroidInjector.Factory<?> get() {
        return new LockSettingActivityInjectorFactory(applicationComponent);
      }
    };
    this.welcomeActivityInjectorFactoryProvider = new Provider<AndroidInjector.Factory<?>>() {
      @Override
      public AndroidInjector.Factory<?> get() {
        return new WelcomeActivitySubcomponentFactory(applicationComponent);
      }
    };
    this.securityQuestionsActivityInjectorFactoryProvider = new Provider<AndroidInjector.Factory<?>>() {
      @Override
      public AndroidInjector.Factory<?> get() {
        return new SecurityQuestionsActivitySubcomponentFactory(applicationComponent);
      }
    };
    this.defaultSettingsActivityInjectorFactoryProvider = new Provider<AndroidInjector.Factory<?>>() {
      @Override
      public AndroidInjector.Factory<?> get() {
        return new DefaultSettingsActivitySubcomponentFactory(applicationComponent);
      }
    };
    this.defaultHelpActivityInjectorFactoryProvider = new Provider<AndroidInjector.Factory<?>>() {
      @Override
      public AndroidInjector.Factory<?> get() {
        return new DefaultHelpActivitySubcomponentFactory(applicationComponent);
      }
    };
    this.myEKeyActivityInjectorFactoryProvider = new Provider<AndroidInjector.Factory<?>>() {
      @Override
      public AndroidInjector.Factory<?> get() {
        return new MyEKeyActivitySubcomponentFactory(applicationComponent);
      }
    };
    this.otherEKeyActivityInjectorFactoryProvider = new Provider<AndroidInjector.Factory<?>>() {
      @Override
      public AndroidInjector.Factory<?> get() {
        return new OtherEKeyActivitySubcomponentFactory(applicationComponent);
      }
    };
    this.resetLockCalibrationActivityInjectorFactoryProvider = new Provider<AndroidInjector.Factory<?>>() {
      @Override
      public AndroidInjector.Factory<?> get() {
        return new ResetLockCalibrationActivitySubcomponentFactory(applicationComponent);
      }
    };
    this.sendEkeyActivityInjectorFactoryProvider = new Provider<AndroidInjector.Factory<?>>() {
      @Override
      public AndroidInjector.Factory<?> get() {
        return new SendEkeyActivitySubcomponentFactory(applicationComponent);
      }
    };
    this.loginFragmentInjectorFactoryProvider = new Provider<AndroidInjector.Factory<?>>() {
      @Override
      public AndroidInjector.Factory<?> get() {
        return new LoginFragmentSubcomponentFactory(applicationComponent);
      }
    };
    this.registerFragmentInjectorFactoryProvider = new Provider<AndroidInjector.Factory<?>>() {
      @Override
      public AndroidInjector.Factory<?> get() {
        return new RegisterFragmentSubcomponentFactory(applicationComponent);
      }
    };
    this.lockSettingsFragmentInjectorFactoryProvider = new Provider<AndroidInjector.Factory<?>>() {
      @Override
      public AndroidInjector.Factory<?> get() {
        return new LockSettingsFragmentSubcomponentFactory(applicationComponent);
      }
    };
    this.pairingRPUFragmentInjectorFactoryProvider = new Provider<AndroidInjector.Factory<?>>() {
      @Override
      public AndroidInjector.Factory<?> get() {
        return new PairingRPUFragmentSubcomponentFactory(applicationComponent);
      }
    };
    this.centralScanVideoViewFragmentInjectorFactoryProvider = new Provider<AndroidInjector.Factory<?>>() {
      @Override
      public AndroidInjector.Factory<?> get() {
        return new CentralScanVideoViewFragmentSubcomponentFactory(applicationComponent);
      }
    };
    this.updateStartVideoViewFragmentInjectorFactoryProvider = new Provider<AndroidInjector.Factory<?>>() {
      @Override
      public AndroidInjector.Factory<?> get() {
        return new UpdateStartVideoViewFragmentSubcomponentFactory(applicationComponent);
      }
    };
    // Lambda form of a builder provider: each get returns a new lock setup builder bound to this
    // component.
    this.lockSetupActivitySubcomponentBuilderProvider = () -> new LockSetupActivitySubcomponentBuilder(applicationComponent);
    // Three nested lambdas: the provider returns a factory, the factory ignores its argument and
    // returns an injector, and the injector sets the activity's fragment injector and
    // product-selection factory.
    this.selectInstallationGuideActivityInjectorFactoryProvider = () -> (AndroidInjector.Factory<SelectInstallationGuideActivity>) activity -> instance -> {
      // The activity's fragment injector is the app map plus a BrandSelectFragment entry, whose
      // injector fills the fragment's brands from ProductSelectionModule; a new map is built each
      // time an activity is injected.
      SelectInstallationGuideActivity_MembersInjector.injectFragmentInjector(instance, DispatchingAndroidInjector_Factory.newInstance(
          MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(21).putAll(mapOfClassOfAndProviderOfAndroidInjectorFactoryOf())
              .put(BrandSelectFragment.class, () -> (InstallationGuideModule_ContributeBrandSelectFragment$BrandSelectFragmentSubcomponent.Factory) fragment ->
                  (InstallationGuideModule_ContributeBrandSelectFragment$BrandSelectFragmentSubcomponent) f -> BrandSelectFragment_MembersInjector.injectBrands(f, ProductSelectionModule.providesBrands()))
              .build(), Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap()));
      // Product selection started from this activity navigates with the installation-guide
      // strategy; each get of the injected provider builds a new factory over a new
      // InstallationGuide.
      SelectInstallationGuideActivity_MembersInjector.injectFactory(instance, () -> new ProductSelectionSubcomponentFactory(applicationComponent, new StartInstallationGuideNavigationStrategy(installationGuide())));
    };
    // Last map entry assigned; mapOfClassOfAndProviderOfAndroidInjectorFactoryOf reads all these
    // fields, so it must only run after initialize has finished, as in injectApplication.
    this.bluetoothServiceBroadcastReceiverInjectorFactoryProvider = new Provider<AndroidInjector.Factory<?>>() {
      @Override
      public AndroidInjector.Factory<?> get() {
        return new BluetoothServiceBroadcastReceiverSubcomponentFactory(applicationComponent);
      }
    };
  }

  // The only entry point for Application; the result of injectApplication is discarded.
  @Override
  public void inject(Application application) {
    injectApplication(application);
  }

  // Each call returns a new one-shot builder over this component's context.
  @Override
  public CompatibilityComponent.Builder compatibilityComponentBuilder() {
    return new CompatibilityComponent.Builder() {
      // Set once by intent(); build only checks that it was set, and the resulting injector reads
      // only the component's context.
      private Intent intent;

      @Override
      public CompatibilityComponent.Builder intent(Intent intent) {
        // checkNotNull throws a NullPointerException for a null intent, so a builder never holds
        // null after this call.
        this.intent = Preconditions.checkNotNull(intent);
        return this;
      }

      @Override
      public CompatibilityComponent build() {
        // Throws IllegalStateException naming Intent when intent() was never called.
        Preconditions.checkBuilderRequirement(intent, Intent.class);
        // The component is a lambda over its single inject method; each injection gets a new
        // BluetoothManagerBleDevice over the application context.
        return activity -> CompatibilityActivity_MembersInjector.injectBleDevice(activity, new BluetoothManagerBleDevice(context));
      }
    };
  }

  // Sets Application's members through static member-injector calls; the SDK-backed values go in
  // as Lazy wrappers, so injection itself does not ask RUniKey for anything.
  private Application injectApplication(Application instance) {
    // A new dispatching injector over the full class-keyed map, built here after initialize has
    // assigned every map provider.
    Application_MembersInjector.injectDispatchingAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
    // Application receives the builder providers themselves, so each screen instance can start a
    // new builder later.
    Application_MembersInjector.injectLockSetupActivitySubcomponentBuilderProvider(instance, lockSetupActivitySubcomponentBuilderProvider);
    Application_MembersInjector.injectMainActivitySubcomponentBuilderProvider(instance, mainActivitySubcomponentBuilderProvider);
    Application_MembersInjector.injectSplashActivitySubComponentBuilderProvider(instance, splashActivitySubcomponentBuilderProvider);
    Application_MembersInjector.injectLockDetailActivitySubcomponentBuilderProvider(instance, lockDetailSubcomponentBuilderProvider);
    Application_MembersInjector.injectMarketingActivitySubcomponentBuilderProvider(instance, marketingActivitySubcomponentBuilderProvider);
    Application_MembersInjector.injectLockListFragmentSubcomponentBuilderProvider(instance, lockListFragmentSubcomponentBuilderProvider);
    Application_MembersInjector.injectServiceSubcomponentBuilder(instance, notificationServiceSubcomponentBuilderProvider);
    // Lazy: the callback manager module method runs on the app's first get, not during injection.
    Application_MembersInjector.injectCallbackManager(instance, DoubleCheck.lazy(provideUniKeyProtocolCallbackManagerProvider));
    // Calls the module with the context once for Application; each lock dashboard makes its own
    // separate call.
    Application_MembersInjector.injectProvider(instance, ApplicationComponent_Module_ProvideWebSocketProviderFactory.provideWebSocketProvider(context));
    Application_MembersInjector.injectLocalBroadcastManager(instance, localBroadcastManager());
    // DoubleCheck.lazy builds the value on the first get and then returns it from that Lazy;
    // another Lazy over the same provider builds its own value.
    Application_MembersInjector.injectPendingCommandsBuilder(instance, DoubleCheck.lazy(bindPendingCommandsBuilderProvider));
    Application_MembersInjector.injectDataDelegate(instance, DoubleCheck.lazy(dataDelegateImplProvider));
    Application_MembersInjector.injectPendingCommandObservableFactory(instance, DoubleCheck.lazy(pendingCommandObservableFactoryProvider));
    // Built eagerly, but the service holds the lock manager only as a Lazy.
    Application_MembersInjector.injectLockStatusNotifierService(instance, remoteLockStatusNotifierService());
    // This Lazy is separate from the one inside the status notifier service, so the two may each
    // call the lock manager provider once.
    Application_MembersInjector.injectLazyLockManager(instance, DoubleCheck.lazy(providesLockManagerProvider));
    Application_MembersInjector.injectAccountManager(instance, DoubleCheck.lazy(providesAccountManagerProvider));
    Application_MembersInjector.injectRxKeyService(instance, DoubleCheck.lazy(rxKeyServiceProvider));
    Application_MembersInjector.injectDefaultRequestConfig(instance, defaultRequestConfig());
    Application_MembersInjector.injectDeviceTokenStore(instance, pushTokenSharedPreferenceStore());
    // Calls get on the scoped provider, so Application holds the same push manager as
    // MainActivity, sessions and the FCM service.
    Application_MembersInjector.injectPushNotificationManager(instance, pushNotificationManagerProvider.get());
    Application_MembersInjector.injectMoshi(instance, moshi());
    // Gets the scoped SDK bridge, building it here from its four providers if no earlier consumer
    // has asked for it.
    Application_MembersInjector.injectSdkBridge(instance, providesResiSdkBridgeProvider.get());
    return instance;
  }

  // Collects the single required input; the setter rejects null, and build rejects a builder where
  // context was never called.
  private static final class Builder implements ApplicationComponent.Builder {
    private Context context;

    @Override
    public Builder context(Context context) {
      this.context = Preconditions.checkNotNull(context);
      return this;
    }

    @Override
    public ApplicationComponent build() {
      Preconditions.checkBuilderRequirement(context, Context.class);
      // Each build makes a new AuthModule, so every component has its own authentication module
      // object.
      return new DaggerApplicationComponent(new AuthModule(), context);
    }
  }

  // Holds the four per-activity values until build; each setter rejects null and returns this for
  // chaining.
  private static final class MainActivitySubcomponentBuilder implements MainActivitySubcomponent.Builder {
    private final DaggerApplicationComponent applicationComponent;

    private LockListFragment lockListFragment;

    private Class settingsActivityClass;

    private Class helpActivityClass;

    private FragmentActivity fragmentActivity;

    private MainActivitySubcomponentBuilder(DaggerApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public MainActivitySubcomponentBuilder lockListFragment(LockListFragment fragment) {
      this.lockListFragment = Preconditions.checkNotNull(fragment);
      return this;
    }

    @Override
    public MainActivitySubcomponentBuilder settingsActivityClass(Class settingsActivityClass) {
      this.settingsActivityClass = Preconditions.checkNotNull(settingsActivityClass);
      return this;
    }

    @Override
    public MainActivitySubcomponentBuilder helpActivityClass(Class helpActivityClass) {
      this.helpActivityClass = Preconditions.checkNotNull(helpActivityClass);
      return this;
    }

    @Override
    public MainActivitySubcomponentBuilder fragmentActivity(FragmentActivity activity) {
      this.fragmentActivity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public MainActivitySubcomponent build() {
      Preconditions.checkBuilderRequirement(lockListFragment, LockListFragment.class);
      Preconditions.checkBuilderRequirement(settingsActivityClass, Class.class);
      Preconditions.checkBuilderRequirement(helpActivityClass, Class.class);
      Preconditions.checkBuilderRequirement(fragmentActivity, FragmentActivity.class);
      // All four checks must pass before the subcomponent exists; a missing value throws
      // IllegalStateException naming its class.
      return new MainActivitySubcomponentImpl(applicationComponent, lockListFragment, settingsActivityClass, helpActivityClass, fragmentActivity);
    }
  }

  // Lives for one MainActivity: keeps the values bound in its builder and reaches the application
  // component for everything shared.
  private static final class MainActivitySubcomponentImpl implements MainActivitySubcomponent {
    private final LockListFragment lockListFragment;

    private final Class settingsActivityClass;

    private final Class helpActivityClass;

    private final FragmentActivity fragmentActivity;

    private final DaggerApplicationComponent applicationComponent;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl = this;

    private MainActivitySubcomponentImpl(DaggerApplicationComponent applicationComponent,
        LockListFragment lockListFragmentParam, Class settingsActivityClassParam,
        Class helpActivityClassParam, FragmentActivity fragmentActivityParam) {
      this.applicationComponent = applicationComponent;
      this.lockListFragment = lockListFragmentParam;
      this.settingsActivityClass = settingsActivityClassParam;
      this.helpActivityClass = helpActivityClassParam;
      this.fragmentActivity = fragmentActivityParam;

    }

    /**
     * Each call builds a new RateAppPreferences over the application context.
     */
    private LoveDialogPresenter loveDialogPresenter() {
      return LoveDialogPresenter_Factory.newInstance(new RateAppPreferences(applicationComponent.context));
    }

    /**
     * Gets both the application context and the activity bound in the builder, so the delegate can
     * use each where needed.
     */
    private AppRaterDelegate appRaterDelegate() {
      return AppRaterDelegate_Factory.newInstance(loveDialogPresenter(), applicationComponent.context, fragmentActivity);
    }

    @Override
    public void inject(MainActivity activity) {
      injectMainActivity(activity);
    }

    /**
     * Session and lock selection store are new per injection; the push manager is the shared
     * scoped instance, and the fragment and activity classes are the exact values given to the
     * builder.
     */
    private MainActivity injectMainActivity(MainActivity instance) {
      MainActivity_MembersInjector.injectSession(instance, applicationComponent.session());
      MainActivity_MembersInjector.injectLockListFragment(instance, lockListFragment);
      MainActivity_MembersInjector.injectAppRaterDelegate(instance, appRaterDelegate());
      MainActivity_MembersInjector.injectSettingsActivityClass(instance, settingsActivityClass);
      MainActivity_MembersInjector.injectHelpActivityClass(instance, helpActivityClass);
      MainActivity_MembersInjector.injectPushNotificationManager(instance, applicationComponent.pushNotificationManagerProvider.get());
      MainActivity_MembersInjector.injectLockSelectionModelDataStore(instance, applicationComponent.sharedPrefsLockSelectionModelDataStore());
      return instance;
    }
  }

  // Requires the bottom sheet and cursor adapter; each setter rejects null and build throws if
  // either was never set.
  private static final class LockListFragmentSubcomponentBuilder implements LockListFragmentSubcomponent.Builder {
    private final DaggerApplicationComponent applicationComponent;

    private BottomSheetDialogFragment lockListBottomSheetFragment;

    private BaseLockCursorAdapter lockListCursorAdapter;

    private LockListFragmentSubcomponentBuilder(DaggerApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public LockListFragmentSubcomponentBuilder lockListBottomSheetFragment(
        BottomSheetDialogFragment lockListBottomSheetFragment) {
      this.lockListBottomSheetFragment = Preconditions.checkNotNull(lockListBottomSheetFragment);
      return this;
    }

    @Override
    public LockListFragmentSubcomponentBuilder lockListCursorAdapter(
        BaseLockCursorAdapter lockListCursorAdapter) {
      this.lockListCursorAdapter = Preconditions.checkNotNull(lockListCursorAdapter);
      return this;
    }

    @Override
    public LockListFragmentSubcomponent build() {
      Preconditions.checkBuilderRequirement(lockListBottomSheetFragment, BottomSheetDialogFragment.class);
      Preconditions.checkBuilderRequirement(lockListCursorAdapter, BaseLockCursorAdapter.class);
      return new LockListFragmentSubcomponentImpl(applicationComponent, lockListBottomSheetFragment, lockListCursorAdapter);
    }
  }

  // Lives for one lock list screen and hands its two bound objects to the fragment, building
  // everything else per injection.
  private static final class LockListFragmentSubcomponentImpl implements LockListFragmentSubcomponent {
    private final BottomSheetDialogFragment lockListBottomSheetFragment;

    private final BaseLockCursorAdapter lockListCursorAdapter;

    private final DaggerApplicationComponent applicationComponent;

    private final LockListFragmentSubcomponentImpl lockListFragmentSubcomponentImpl = this;

    private LockListFragmentSubcomponentImpl(DaggerApplicationComponent applicationComponent,
        BottomSheetDialogFragment lockListBottomSheetFragmentParam,
        BaseLockCursorAdapter lockListCursorAdapterParam) {
      this.applicationComponent = applicationComponent;
      this.lockListBottomSheetFragment = lockListBottomSheetFragmentParam;
      this.lockListCursorAdapter = lockListCursorAdapterParam;

    }

    /**
     * Built with its own RxKeyService, which in turn brings a new session and data store.
     */
    private BroadcastReceiverLocksApiService broadcastReceiverLocksApiService() {
      return new BroadcastReceiverLocksApiService(applicationComponent.rxKeyService(), applicationComponent.broadcastReceiverObservableFactory(), applicationComponent.context);
    }

    private LockListPresenter lockListPresenter() {
      // The presenter gets two separate BroadcastReceiverObservableFactory instances, one inside
      // the API service and one for the observable built over the module's intent filter, and
      // reads the lock manager provider at once.
      return LockListPresenter_Factory.newInstance(broadcastReceiverLocksApiService(), LockListFragmentSubcomponent_Module_ProvideBroadcastReceiverObservableFactory.provideBroadcastReceiverObservable(applicationComponent.broadcastReceiverObservableFactory(), LockListFragmentSubcomponent_Module_ProvideIntentFilterFactory.provideIntentFilter()), applicationComponent.providesLockManagerProvider.get());
    }

    @Override
    public void inject(LockListFragment lockListFragment) {
      injectLockListFragment(lockListFragment);
    }

    /**
     * The SDK bridge is the shared scoped one; the adapter and bottom sheet are the exact objects
     * passed to the builder.
     */
    private LockListFragment injectLockListFragment(LockListFragment instance) {
      LockListFragment_MembersInjector.injectSdkBridge(instance, applicationComponent.providesResiSdkBridgeProvider.get());
      LockListFragment_MembersInjector.injectPresenter(instance, lockListPresenter());
      LockListFragment_MembersInjector.injectAdapter(instance, lockListCursorAdapter);
      LockListFragment_MembersInjector.injectLockListBottomSheetDialogFragment(instance, lockListBottomSheetFragment);
      LockListFragment_MembersInjector.injectPermissionManager(instance, applicationComponent.permissionManager());
      return instance;
    }
  }

  // Needs no per-activity value, so build takes no arguments and always succeeds.
  private static final class SplashActivitySubcomponentBuilder implements SplashActivitySubcomponent.Builder {
    private final DaggerApplicationComponent applicationComponent;

    private SplashActivitySubcomponentBuilder(DaggerApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public SplashActivitySubcomponent build() {
      return new SplashActivitySubcomponentImpl(applicationComponent);
    }
  }

  private static final class SplashActivitySubcomponentImpl implements SplashActivitySubcomponent {
    private final DaggerApplicationComponent applicationComponent;

    private final SplashActivitySubcomponentImpl splashActivitySubcomponentImpl = this;

    private SplashActivitySubcomponentImpl(DaggerApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;

    }

    @Override
    public void inject(SplashActivity activity) {
      injectSplashActivity(activity);
    }

    /**
     * The starting-intent factory is built at injection time, reading the account manager and push
     * manager then.
     */
    private SplashActivity injectSplashActivity(SplashActivity instance) {
      SplashActivity_MembersInjector.injectStartingIntentFactory(instance, applicationComponent.startingIntentFactory());
      return instance;
    }
  }

  // Requires the fragment provider; the subcomponent's only job is to hand it to the activity.
  private static final class MarketingActivitySubcomponentBuilder implements MarketingActivitySubcomponent.Builder {
    private final DaggerApplicationComponent applicationComponent;

    private FragmentProvider<ResultFragment> fragmentProvider;

    private MarketingActivitySubcomponentBuilder(DaggerApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public MarketingActivitySubcomponentBuilder fragmentProvider(
        FragmentProvider<ResultFragment> provider) {
      this.fragmentProvider = Preconditions.checkNotNull(provider);
      return this;
    }

    @Override
    public MarketingActivitySubcomponent build() {
      // Throws if fragmentProvider was never set.
      Preconditions.checkBuilderRequirement(fragmentProvider, FragmentProvider.class);
      return new MarketingActivitySubcomponentImpl(applicationComponent, fragmentProvider);
    }
  }

  private static final class MarketingActivitySubcomponentImpl implements MarketingActivitySubcomponent {
    private final FragmentProvider<ResultFragment> fragmentProvider;

    private final DaggerApplicationComponent applicationComponent;

    private final MarketingActivitySubcomponentImpl marketingActivitySubcomponentImpl = this;

    private MarketingActivitySubcomponentImpl(DaggerApplicationComponent applicationComponent,
        FragmentProvider<ResultFragment> fragmentProviderParam) {
      this.applicationComponent = applicationComponent;
      this.fragmentProvider = fragmentProviderParam;

    }

    @Override
    public void inject(MarketingActivity mainActivity) {
      injectMarketingActivity(mainActivity);
    }

    private MarketingActivity injectMarketingActivity(MarketingActivity instance) {
      MarketingActivity_MembersInjector.injectFragmentProvider(instance, fragmentProvider);
      return instance;
    }
  }

  // Needs no per-service value; build always returns a new subcomponent.
  private static final class NotificationServiceSubcomponentBuilder implements NotificationServiceSubcomponent.Builder {
    private final DaggerApplicationComponent applicationComponent;

    private NotificationServiceSubcomponentBuilder(
        DaggerApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public NotificationServiceSubcomponent build() {
      return new NotificationServiceSubcomponentImpl(applicationComponent);
    }
  }

  private static final class NotificationServiceSubcomponentImpl implements NotificationServiceSubcomponent {
    private final DaggerApplicationComponent applicationComponent;

    private final NotificationServiceSubcomponentImpl notificationServiceSubcomponentImpl = this;

    private NotificationServiceSubcomponentImpl(DaggerApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;

    }

    @Override
    public void inject(FCMNotificationService service) {
      injectFCMNotificationService(service);
    }

    /**
     * The FCM service shares the scoped push manager with Application and MainActivity.
     */
    private FCMNotificationService injectFCMNotificationService(FCMNotificationService instance) {
      FCMNotificationService_MembersInjector.injectPushNotificationManager(instance, applicationComponent.pushNotificationManagerProvider.get());
      return instance;
    }
  }

  // create rejects a null activity or lock id before building a subcomponent.
  private static final class LockSettingActivitySubcomponentFactory implements LockSettingActivitySubcomponent.Factory {
    private final DaggerApplicationComponent applicationComponent;

    private LockSettingActivitySubcomponentFactory(
        DaggerApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public LockSettingActivitySubcomponent create(AppCompatActivity activity, UUID lockId) {
      Preconditions.checkNotNull(activity);
      Preconditions.checkNotNull(lockId);
      return new LockSettingActivitySubcomponentImpl(applicationComponent, activity, lockId);
    }
  }

  private static final class LockSettingActivitySubcomponentImpl implements LockSettingActivitySubcomponent {
    private final DaggerApplicationComponent applicationComponent;

    private final LockSettingActivitySubcomponentImpl lockSettingActivitySubcomponentImpl = this;

    /**
     * Only the application component is stored; injection below uses nothing from the activity or
     * lock id.
     */
    private LockSettingActivitySubcomponentImpl(DaggerApplicationComponent applicationComponent,
        AppCompatActivity activityParam, UUID lockIdParam) {
      this.applicationComponent = applicationComponent;

    }

    @Override
    public void inject(LockSettingActivity activity) {
      injectLockSettingActivity(activity);
    }

    /**
     * Hands the activity the provider of this same factory type, so it can build further
     * subcomponents; the optional menu handler is always empty here.
     */
    private LockSettingActivity injectLockSettingActivity(LockSettingActivity instance) {
      LockSettingActivity_MembersInjector.injectFactoryProvider(instance, applicationComponent.lockSettingActivitySubcomponentFactoryProvider);
      LockSettingActivity_MembersInjector.injectOptionalMenuHandler(instance, Optional.empty());
      return instance;
    }
  }


  // Collects the lock id and three providers; each setter rejects null, and build throws if any of
  // the four was never set.
  private static final class LockDetailSubcomponentBuilder implements LockDetailSubcomponent.Builder {
    private final DaggerApplicationComponent applicationComponent;

    private UUID lockId;

    private FragmentProvider<?> lockDashboardFragmentProvider;

    private BoltJamDialogProvider boltJamDialogProvider;

    private LogoProvider logoProvider;

    private LockDetailSubcomponentBuilder(DaggerApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public LockDetailSubcomponentBuilder lockId(UUID lockID) {
      this.lockId = Preconditions.checkNotNull(lockID);
      return this;
    }

    @Override
    public LockDetailSubcomponentBuilder lockDashboardFragmentProvider(
        FragmentProvider<?> lockDashboardFragmentProvider) {
      this.lockDashboardFragmentProvider = Preconditions.checkNotNull(lockDashboardFragmentProvider);
      return this;
    }

    @Override
    public LockDetailSubcomponentBuilder boltJamDialogProvider(
        BoltJamDialogProvider boltJamDialogProvider) {
      this.boltJamDialogProvider = Preconditions.checkNotNull(boltJamDialogProvider);
      return this;
    }

    @Override
    public LockDetailSubcomponentBuilder logoProvider(LogoProvider logoProvider) {
      this.logoProvider = Preconditions.checkNotNull(logoProvider);
      return this;
    }

    @Override
    public LockDetailSubcomponent build() {
      Preconditions.checkBuilderRequirement(lockId, UUID.class);
      Preconditions.checkBuilderRequirement(lockDashboardFragmentProvider, FragmentProvider.class);
      Preconditions.checkBuilderRequirement(boltJamDialogProvider, BoltJamDialogProvider.class);
      Preconditions.checkBuilderRequirement(logoProvider, LogoProvider.class);
      // Each lock detail subcomponent gets its own SendEkeyRouterModule.
      return new LockDetailSubcomponentImpl(applicationComponent, new SendEkeyRouterModule(), lockId, lockDashboardFragmentProvider, boltJamDialogProvider, logoProvider);
    }
  }

  // Lives for one lock detail screen: holds the lock id and builder values, and parents the
  // dashboard, eKeys and history subcomponents, which read its fields directly.
  private static final class LockDetailSubcomponentImpl implements LockDetailSubcomponent {
    private final UUID lockId;

    private final FragmentProvider<?> lockDashboardFragmentProvider;

    private final BoltJamDialogProvider boltJamDialogProvider;

    private final LogoProvider logoProvider;

    private final SendEkeyRouterModule sendEkeyRouterModule;

    private final DaggerApplicationComponent applicationComponent;

    private final LockDetailSubcomponentImpl lockDetailSubcomponentImpl = this;

    /**
     * Provider form of the lock id, used by the command worker factories in the dashboard
     * subcomponent.
     */
    private Provider<UUID> lockIdProvider;

    private Provider<LockDashboardSubcomponent.Builder> lockDashboardSubcomponentBuilderProvider;

    private Provider<AndroidInjector.Factory<?>> lockEkeysFragmentSubcomponentFactoryProvider;

    private Provider<AndroidInjector.Factory<?>> lockHistoryFragmentSubcomponentFactoryProvider;

    private LockDetailSubcomponentImpl(DaggerApplicationComponent applicationComponent,
        SendEkeyRouterModule sendEkeyRouterModuleParam, UUID lockIdParam,
        FragmentProvider<?> lockDashboardFragmentProviderParam,
        BoltJamDialogProvider boltJamDialogProviderParam, LogoProvider logoProviderParam) {
      this.applicationComponent = applicationComponent;
      this.sendEkeyRouterModule = sendEkeyRouterModuleParam;
      this.lockId = lockIdParam;
      this.lockDashboardFragmentProvider = lockDashboardFragmentProviderParam;
      this.boltJamDialogProvider = boltJamDialogProviderParam;
      this.logoProvider = logoProviderParam;
      // The fields above are assigned before initialize, and the lambdas created there capture
      // this subcomponent to read them later.
      initialize(sendEkeyRouterModuleParam, lockIdParam, lockDashboardFragmentProviderParam, boltJamDialogProviderParam, logoProviderParam);

    }

    /**
     * Asks the lock manager for the lock by id on every call; the activity, dashboard fragment and
     * dashboard presenter each trigger their own lookup.
     */
    private LockInterface lockInterface() {
      return LockDetailSubcomponent_Module_ProvideLockFactory.provideLock(applicationComponent.providesLockManagerProvider.get(), lockId);
    }

    private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> mapOfClassOfAndProviderOfAndroidInjectorFactoryOf(
        ) {
      // The app map plus eKeys and history entries, so fragments hosted by this activity are
      // injected with this lock's context; a new map on every call.
      return MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(22).putAll(applicationComponent.mapOfClassOfAndProviderOfAndroidInjectorFactoryOf()).put(LockEkeysFragment.class, lockEkeysFragmentSubcomponentFactoryProvider).put(LockHistoryFragment.class, lockHistoryFragmentSubcomponentFactoryProvider).build();
    }

    private DispatchingAndroidInjector<Object> dispatchingAndroidInjectorOfObject() {
      return DispatchingAndroidInjector_Factory.newInstance(mapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap());
    }

    @SuppressWarnings("unchecked")
    private void initialize(final SendEkeyRouterModule sendEkeyRouterModuleParam,
        final UUID lockIdParam, final FragmentProvider<?> lockDashboardFragmentProviderParam,
        final BoltJamDialogProvider boltJamDialogProviderParam,
        final LogoProvider logoProviderParam) {
      // Wraps the bound lock id; the value is fixed for this subcomponent's life.
      this.lockIdProvider = InstanceFactory.create(lockIdParam);
      // Each dashboard builder shares this subcomponent, so every dashboard in one lock detail
      // screen works with the same lock id.
      this.lockDashboardSubcomponentBuilderProvider = new Provider<LockDashboardSubcomponent.Builder>() {
        @Override
        public LockDashboardSubcomponent.Builder get() {
          return new LockDashboardSubcomponentBuilder(applicationComponent, lockDetailSubcomponentImpl);
        }
      };
      this.lockEkeysFragmentSubcomponentFactoryProvider = new Provider<AndroidInjector.Factory<?>>() {
        @Override
        public AndroidInjector.Factory<?> get() {
          return new LockEkeysFragmentSubcomponentFactory(applicationComponent, lockDetailSubcomponentImpl);
        }
      };
      this.lockHistoryFragmentSubcomponentFactoryProvider = new Provider<AndroidInjector.Factory<?>>() {
        @Override
        public AndroidInjector.Factory<?> get() {
          return new LockHistoryFragmentSubcomponentFactory(applicationComponent, lockDetailSubcomponentImpl);
        }
      };
    }

    @Override
    public void inject(LockDetailActivity activity) {
      injectLockDetailActivity(activity);
    }

    /**
     * Routing intent provider, lock lookup and fragment injector are built at injection time; the
     * broadcast manager and database are fetched then as well.
     */
    private LockDetailActivity injectLockDetailActivity(LockDetailActivity instance) {
      LockDetailActivity_MembersInjector.injectSendEkeyIntentProvider(instance, SendEkeyRouterModule_GetRoutingIntentProviderFactory.getRoutingIntentProvider(sendEkeyRouterModule));
      LockDetailActivity_MembersInjector.injectLocalBroadcastManager(instance, applicationComponent.localBroadcastManager());
      LockDetailActivity_MembersInjector.injectLock(instance, lockInterface());
      LockDetailActivity_MembersInjector.injectLockDashboardSubcomponentBuilderProvider(instance, lockDashboardSubcomponentBuilderProvider);
      // The fragment injector uses this subcomponent's extended map, not the app map, so eKeys and
      // history fragments resolve.
      LockDetailActivity_MembersInjector.injectFragmentInjector(instance, dispatchingAndroidInjectorOfObject());
      LockDetailActivity_MembersInjector.injectLockDashboardFragmentProvider(instance, lockDashboardFragmentProvider);
      LockDetailActivity_MembersInjector.injectDatabase(instance, applicationComponent.providesDatabaseProvider.get());
      return instance;
    }
  }

  // create rejects a null fragment and returns an injector tied to the parent lock detail
  // subcomponent.
  private static final class LockEkeysFragmentSubcomponentFactory implements LockDetailSubcomponent_Module_ContributeLockEkeysFragmentInjector$LockEkeysFragmentSubcomponent.Factory {
    private final DaggerApplicationComponent applicationComponent;

    private final LockDetailSubcomponentImpl lockDetailSubcomponentImpl;

    private LockEkeysFragmentSubcomponentFactory(DaggerApplicationComponent applicationComponent,
        LockDetailSubcomponentImpl lockDetailSubcomponentImpl) {
      this.applicationComponent = applicationComponent;
      this.lockDetailSubcomponentImpl = lockDetailSubcomponentImpl;
    }

    @Override
    public LockDetailSubcomponent_Module_ContributeLockEkeysFragmentInjector$LockEkeysFragmentSubcomponent create(
        LockEkeysFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new LockEkeysFragmentSubcomponentImpl(applicationComponent, lockDetailSubcomponentImpl, arg0);
    }
  }

  private static final class LockEkeysFragmentSubcomponentImpl implements LockDetailSubcomponent_Module_ContributeLockEkeysFragmentInjector$LockEkeysFragmentSubcomponent {
    private final DaggerApplicationComponent applicationComponent;

    private final LockDetailSubcomponentImpl lockDetailSubcomponentImpl;

    private final LockEkeysFragmentSubcomponentImpl lockEkeysFragmentSubcomponentImpl = this;

    private LockEkeysFragmentSubcomponentImpl(DaggerApplicationComponent applicationComponent,
        LockDetailSubcomponentImpl lockDetailSubcomponentImpl, LockEkeysFragment arg0Param) {
      this.applicationComponent = applicationComponent;
      this.lockDetailSubcomponentImpl = lockDetailSubcomponentImpl;

    }

    private LockEkeysPresenter lockEkeysPresenter() {
      // The presenter gets a new RxKeyService and the database as a Lazy.
      return new LockEkeysPresenter(applicationComponent.rxKeyService(), DoubleCheck.lazy(applicationComponent.providesDatabaseProvider));
    }

    @Override
    public void inject(LockEkeysFragment arg0) {
      injectLockEkeysFragment(arg0);
    }

    private LockEkeysFragment injectLockEkeysFragment(LockEkeysFragment instance) {
      LockEkeysFragment_MembersInjector.injectPresenter(instance, lockEkeysPresenter());
      return instance;
    }
  }

  // create rejects a null fragment and returns an injector tied to the parent lock detail
  // subcomponent.
  private static final class LockHistoryFragmentSubcomponentFactory implements LockDetailSubcomponent_Module_ContributeLockHistoryFragmentInjector$LockHistoryFragmentSubcomponent.Factory {
    private final DaggerApplicationComponent applicationComponent;

    private final LockDetailSubcomponentImpl lockDetailSubcomponentImpl;

    private LockHistoryFragmentSubcomponentFactory(DaggerApplicationComponent applicationComponent,
        LockDetailSubcomponentImpl lockDetailSubcomponentImpl) {
      this.applicationComponent = applicationComponent;
      this.lockDetailSubcomponentImpl = lockDetailSubcomponentImpl;
    }

    @Override
    public LockDetailSubcomponent_Module_ContributeLockHistoryFragmentInjector$LockHistoryFragmentSubcomponent create(
        LockHistoryFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new LockHistoryFragmentSubcomponentImpl(applicationComponent, lockDetailSubcomponentImpl, arg0);
    }
  }

  private static final class LockHistoryFragmentSubcomponentImpl implements LockDetailSubcomponent_Module_ContributeLockHistoryFragmentInjector$LockHistoryFragmentSubcomponent {
    private final DaggerApplicationComponent applicationComponent;

    private final LockDetailSubcomponentImpl lockDetailSubcomponentImpl;

    private final LockHistoryFragmentSubcomponentImpl lockHistoryFragmentSubcomponentImpl = this;

    private LockHistoryFragmentSubcomponentImpl(DaggerApplicationComponent applicationComponent,
        LockDetailSubcomponentImpl lockDetailSubcomponentImpl, LockHistoryFragment arg0Param) {
      this.applicationComponent = applicationComponent;
      this.lockDetailSubcomponentImpl = lockDetailSubcomponentImpl;

    }

    @Override
    public void inject(LockHistoryFragment arg0) {
      injectLockHistoryFragment(arg0);
    }

    private LockHistoryFragment injectLockHistoryFragment(LockHistoryFragment instance) {
      // The only value set is the parent subcomponent's lock id.
      LockHistoryFragment_MembersInjector.injectLockId(instance, lockDetailSubcomponentImpl.lockId);
      return instance;
    }
  }

  // Requires the command worker callbacks and the dashboard view; each setter rejects null and
  // build throws if either is missing.
  private static final class LockDashboardSubcomponentBuilder implements LockDashboardSubcomponent.Builder {
    private final DaggerApplicationComponent applicationComponent;

    private final LockDetailSubcomponentImpl lockDetailSubcomponentImpl;

    private AbstractCommandWorker.Callbacks callbacks;

    private LockDashboardPresenter.LockDashboardView lockDashboardView;

    private LockDashboardSubcomponentBuilder(DaggerApplicationComponent applicationComponent,
        LockDetailSubcomponentImpl lockDetailSubcomponentImpl) {
      this.applicationComponent = applicationComponent;
      this.lockDetailSubcomponentImpl = lockDetailSubcomponentImpl;
    }

    @Override
    public LockDashboardSubcomponentBuilder callbacks(AbstractCommandWorker.Callbacks callbacks) {
      this.callbacks = Preconditions.checkNotNull(callbacks);
      return this;
    }

    @Override
    public LockDashboardSubcomponentBuilder lockDashboardView(
        LockDashboardPresenter.LockDashboardView view) {
      this.lockDashboardView = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public LockDashboardSubcomponent build() {
      Preconditions.checkBuilderRequirement(callbacks, AbstractCommandWorker.Callbacks.class);
      Preconditions.checkBuilderRequirement(lockDashboardView, LockDashboardPresenter.LockDashboardView.class);
      return new LockDashboardSubcomponentImpl(applicationComponent, lockDetailSubcomponentImpl, callbacks, lockDashboardView);
    }
  }

  // Lives for one dashboard: binds the callbacks and view from its builder and builds command
  // worker providers over them.
  private static final class LockDashboardSubcomponentImpl implements LockDashboardSubcomponent {
    private final LockDashboardPresenter.LockDashboardView lockDashboardView;

    private final DaggerApplicationComponent applicationComponent;

    private final LockDetailSubcomponentImpl lockDetailSubcomponentImpl;

    private final LockDashboardSubcomponentImpl lockDashboardSubcomponentImpl = this;

    private Provider<AbstractCommandWorker.Callbacks> callbacksProvider;

    private Provider<CommandWorker> localCommandWorkerProvider;

    private Provider<CommandWorker> remoteCommandWorkerProvider;

    private LockDashboardSubcomponentImpl(DaggerApplicationComponent applicationComponent,
        LockDetailSubcomponentImpl lockDetailSubcomponentImpl,
        AbstractCommandWorker.Callbacks callbacksParam,
        LockDashboardPresenter.LockDashboardView lockDashboardViewParam) {
      this.applicationComponent = applicationComponent;
      this.lockDetailSubcomponentImpl = lockDetailSubcomponentImpl;
      this.lockDashboardView = lockDashboardViewParam;
      // Provider fields are created in initialize after the fields above are set.
      initialize(callbacksParam, lockDashboardViewParam);

    }

    /**
     * A new presenter per call, over the bound view and a fresh lock lookup.
     */
    private LockDashboardPresenter lockDashboardPresenter() {
      return new LockDashboardPresenter(lockDashboardView, lockDetailSubcomponentImpl.lockInterface());
    }

    @SuppressWarnings("unchecked")
    private void initialize(final AbstractCommandWorker.Callbacks callbacksParam,
        final LockDashboardPresenter.LockDashboardView lockDashboardViewParam) {
      // Wraps the callbacks as a provider so both worker factories can take them.
      this.callbacksProvider = InstanceFactory.create(callbacksParam);
      // The local worker factory receives providers, not values, so context, lock id, commands,
      // lock manager, Bluetooth client and broadcast manager are fetched each time a worker is
      // requested.
      this.localCommandWorkerProvider = (Provider) LocalCommandWorker_Factory.create(applicationComponent.contextProvider, lockDetailSubcomponentImpl.lockIdProvider, callbacksProvider, applicationComponent.bindPendingCommandsBuilderProvider, applicationComponent.provideStandardCommandsProvider, applicationComponent.otaUpdateCommandProvider, applicationComponent.providesLockManagerProvider, applicationComponent.providesBluetoothServiceClientProvider, applicationComponent.provideLocalBroadcastManagerProvider);
      // The remote worker needs only the lock manager, lock id, callbacks and the remote lock
      // service factory.
      this.remoteCommandWorkerProvider = (Provider) RemoteCommandWorker_Factory.create(applicationComponent.providesLockManagerProvider, lockDetailSubcomponentImpl.lockIdProvider, callbacksProvider, CommandWorkerModule_ProvidesRemoteLockServiceFactory.create());
    }

    @Override
    public void inject(LockDashboardFragment lockDashboardFragment) {
      injectLockDashboardFragment(lockDashboardFragment);
    }

    /**
     * Lock, resource manager, web socket provider and presenter are built afresh at injection;
     * logo and bolt-jam providers are the exact objects bound to the lock detail builder.
     */
    private LockDashboardFragment injectLockDashboardFragment(LockDashboardFragment instance) {
      LockDashboardFragment_MembersInjector.injectLock(instance, lockDetailSubcomponentImpl.lockInterface());
      LockDashboardFragment_MembersInjector.injectLogoProvider(instance, lockDetailSubcomponentImpl.logoProvider);
      LockDashboardFragment_MembersInjector.injectResManager(instance, applicationComponent.resourceManager());
      LockDashboardFragment_MembersInjector.injectWebSocketProvider(instance, ApplicationComponent_Module_ProvideWebSocketProviderFactory.provideWebSocketProvider(applicationComponent.context));
      LockDashboardFragment_MembersInjector.injectBoltJamDialogProvider(instance, lockDetailSubcomponentImpl.boltJamDialogProvider);
      // The fragment receives the worker providers, not workers, so it decides when and how often
      // to build each one.
      LockDashboardFragment_MembersInjector.injectLocalCommandWorkerProvider(instance, localCommandWorkerProvider);
      LockDashboardFragment_MembersInjector.injectRemoteCommandWorkerProvider(instance, remoteCommandWorkerProvider);
      LockDashboardFragment_MembersInjector.injectPresenter(instance, lockDashboardPresenter());
      LockDashboardFragment_MembersInjector.injectPermissionManager(instance, applicationComponent.permissionManager());
      return instance;
    }
  }

  // create rejects a null activity and returns a new injector.
  private static final class CompatibilitySettingsActivitySubcomponentFactory implements ApplicationComponent_Module_ContributeCompatibilitySettingsActivity$CompatibilitySettingsActivitySubcomponent.Factory {
    private final DaggerApplicationComponent applicationComponent;

    private CompatibilitySettingsActivitySubcomponentFactory(DaggerApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public ApplicationComponent_Module_ContributeCompatibilitySettingsActivity$CompatibilitySettingsActivitySubcomponent create(CompatibilitySettingsActivity arg0) {
      Preconditions.checkNotNull(arg0);
      return new CompatibilitySettingsActivitySubcomponentImpl(applicationComponent, arg0);
    }
  }

  private static final class CompatibilitySettingsActivitySubcomponentImpl implements ApplicationComponent_Module_ContributeCompatibilitySettingsActivity$CompatibilitySettingsActivitySubcomponent {
    private final DaggerApplicationComponent applicationComponent;

    private final CompatibilitySettingsActivitySubcomponentImpl compatibilitySettingsActivitySubcomponentImpl = this;

    private CompatibilitySettingsActivitySubcomponentImpl(DaggerApplicationComponent applicationComponent, CompatibilitySettingsActivity arg0Param) {
      this.applicationComponent = applicationComponent;

    }

    @Override
    public void inject(CompatibilitySettingsActivity arg0) {
      injectCompatibilitySettingsActivity(arg0);
    }

    private CompatibilitySettingsActivity injectCompatibilitySettingsActivity(CompatibilitySettingsActivity instance) {
      // The presenter reads the compatibility service from RUniKey at injection time rather than
      // going through CompatibilitySettingsModule.
      CompatibilitySettingsActivity_MembersInjector.injectPresenter(instance, new CompatibilitySettingsPresenter(RUniKey.INSTANCE.getCompatibilityService()));
      return instance;
    }
  }

  // create rejects a null fragment and returns a new injector.
  private static final class EditMyDetailFragmentSubcomponentFactory implements ApplicationComponent_Module_ContributeEditMyDetailFragment$EditMyDetailFragmentSubcomponent.Factory {
    private final DaggerApplicationComponent applicationComponent;

    private EditMyDetailFragmentSubcomponentFactory(DaggerApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public ApplicationComponent_Module_ContributeEditMyDetailFragment$EditMyDetailFragmentSubcomponent create(EditMyDetailFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new EditMyDetailFragmentSubcomponentImpl(applicationComponent, arg0);
    }
  }

  private static final class EditMyDetailFragmentSubcomponentImpl implements ApplicationComponent_Module_ContributeEditMyDetailFragment$EditMyDetailFragmentSubcomponent {
    private final DaggerApplicationComponent applicationComponent;

    private final EditMyDetailFragmentSubcomponentImpl editMyDetailFragmentSubcomponentImpl = this;

    private EditMyDetailFragmentSubcomponentImpl(DaggerApplicationComponent applicationComponent, EditMyDetailFragment arg0Param) {
      this.applicationComponent = applicationComponent;

    }

    @Override
    public void inject(EditMyDetailFragment arg0) {
      injectEditMyDetailFragment(arg0);
    }

    private EditMyDetailFragment injectEditMyDetailFragment(EditMyDetailFragment instance) {
      // Reads the database provider at injection time.
      EditMyDetailFragment_MembersInjector.injectDatabase(instance, applicationComponent.providesDatabaseProvider.get());
      return instance;
    }
  }

  // create rejects a null fragment and returns a new injector.
  private static final class FoundLocksFragmentSubcomponentFactory implements ApplicationComponent_Module_ContributeFoundLocksFragmentInjector$FoundLocksFragmentSubcomponent.Factory {
    private final DaggerApplicationComponent applicationComponent;

    private FoundLocksFragmentSubcomponentFactory(DaggerApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public ApplicationComponent_Module_ContributeFoundLocksFragmentInjector$FoundLocksFragmentSubcomponent create(FoundLocksFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new FoundLocksFragmentSubcomponentImpl(applicationComponent, arg0);
    }
  }

  private static final class FoundLocksFragmentSubcomponentImpl implements ApplicationComponent_Module_ContributeFoundLocksFragmentInjector$FoundLocksFragmentSubcomponent {
    private final FoundLocksFragmentModule foundLocksFragmentModule;

    private final DaggerApplicationComponent applicationComponent;

    private final FoundLocksFragmentSubcomponentImpl foundLocksFragmentSubcomponentImpl = this;

    private FoundLocksFragmentSubcomponentImpl(DaggerApplicationComponent applicationComponent, FoundLocksFragment arg0Param) {
      // A new FoundLocksFragmentModule per subcomponent, from which the adapter and timer are
      // provided.
      this.foundLocksFragmentModule = new FoundLocksFragmentModule();
      this.applicationComponent = applicationComponent;

    }

    @Override
    public void inject(FoundLocksFragment arg0) {
      injectFoundLocksFragment(arg0);
    }

    /**
     * The key service is a new instance and the lock manager arrives as a Lazy, so injection does
     * not call the lock manager module method.
     */
    private FoundLocksFragment injectFoundLocksFragment(FoundLocksFragment instance) {
      FoundLocksFragment_MembersInjector.injectAdapter(instance, FoundLocksFragmentModule_ProvidesSimpleAdapter$residential_kwiksetProductionReleaseFactory.providesSimpleAdapter$residential_kwiksetProductionRelease(foundLocksFragmentModule, applicationComponent.context));
      FoundLocksFragment_MembersInjector.injectTimer(instance, FoundLocksFragmentModule_ProvidesTimerFactory.providesTimer(foundLocksFragmentModule));
      FoundLocksFragment_MembersInjector.injectKeyService(instance, applicationComponent.rxKeyService());
      FoundLocksFragment_MembersInjector.injectLazyLockManager(instance, DoubleCheck.lazy(applicationComponent.providesLockManagerProvider));
      return instance;
    }
  }

  // create rejects a null activity and returns a new injector.
  private static final class GatewaySetupActivitySubcomponentFactory implements ApplicationComponent_Module_ContributeGatewaySetupActivity$GatewaySetupActivitySubcomponent.Factory {
    private final DaggerApplicationComponent applicationComponent;

    private GatewaySetupActivitySubcomponentFactory(DaggerApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public ApplicationComponent_Module_ContributeGatewaySetupActivity$GatewaySetupActivitySubcomponent create(GatewaySetupActivity arg0) {
      Preconditions.checkNotNull(arg0);
      return new GatewaySetupActivitySubcomponentImpl(applicationComponent, arg0);
    }
  }

  private static final class GatewaySetupActivitySubcomponentImpl implements ApplicationComponent_Module_ContributeGatewaySetupActivity$GatewaySetupActivitySubcomponent {
    private final DaggerApplicationComponent applicationComponent;

    private final GatewaySetupActivitySubcomponentImpl gatewaySetupActivitySubcomponentImpl = this;

    private GatewaySetupActivitySubcomponentImpl(DaggerApplicationComponent applicationComponent, GatewaySetupActivity arg0Param) {
      this.applicationComponent = applicationComponent;

    }

    @Override
    public void inject(GatewaySetupActivity arg0) {
      injectGatewaySetupActivity(arg0);
    }

    private GatewaySetupActivity injectGatewaySetupActivity(GatewaySetupActivity instance) {
      // Calls the module's static bind method directly instead of going through
      // bindPendingCommandsBuilderProvider.
      GatewaySetupActivity_MembersInjector.injectPendingCommandsBuilder(instance, ApplicationComponent_Module_BindPendingCommandsBuilderFactory.bindPendingCommandsBuilder());
      return instance;
    }
  }

  // create rejects a null activity and returns the injector used for map-based injection of
  // LockSettingActivity.
  private static final class LockSettingActivityInjectorFactory implements ApplicationComponent_Module_ContributeLockSettingActivityInjector$LockSettingActivitySubcomponent.Factory {
    private final DaggerApplicationComponent applicationComponent;

    private LockSettingActivityInjectorFactory(DaggerApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public ApplicationComponent_Module_ContributeLockSettingActivityInjector$LockSettingActivitySubcomponent create(LockSettingActivity arg0) {
      Preconditions.checkNotNull(arg0);
      return new LockSettingActivityInjectorImpl(applicationComponent, arg0);
    }
  }

  private static final class LockSettingActivityInjectorImpl implements ApplicationComponent_Module_ContributeLockSettingActivityInjector$LockSettingActivitySubcomponent {
    private final DaggerApplicationComponent applicationComponent;

    private final LockSettingActivityInjectorImpl lockSettingActivityInjectorImpl = this;

    private LockSettingActivityInjectorImpl(DaggerApplicationComponent applicationComponent, LockSettingActivity arg0Param) {
      this.applicationComponent = applicationComponent;

    }

    @Override
    public void inject(LockSettingActivity arg0) {
      injectLockSettingActivity(arg0);
    }

    /**
     * Sets the base settings class member first, then the activity's own members; the optional
     * menu handler is always empty.
     */
    private LockSettingActivity injectLockSettingActivity(LockSettingActivity instance) {
      BaseSettingsActivity_MembersInjector.injectLockAndPermissionStore(instance, applicationComponent.lockAndPermissionStore());
      LockSettingActivity_MembersInjector.injectFactoryProvider(instance, applicationComponent.lockSettingActivitySubcomponentFactoryProvider);
      LockSettingActivity_MembersInjector.injectOptionalMenuHandler(instance, Optional.empty());
      return instance;
    }
  }

  // create rejects a null activity and returns a new injector.
  private static final class WelcomeActivitySubcomponentFactory implements AndroidInjector.Factory<WelcomeActivity> {
    private final DaggerApplicationComponent applicationComponent;

    private WelcomeActivitySubcomponentFactory(DaggerApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public AndroidInjector<WelcomeActivity> create(WelcomeActivity arg0) {
      Preconditions.checkNotNull(arg0);
      return new WelcomeActivitySubcomponentImpl(applicationComponent, arg0);
    }
  }

  private static final class WelcomeActivitySubcomponentImpl implements AndroidInjector<WelcomeActivity> {
    private final DaggerApplicationComponent applicationComponent;

    private final WelcomeActivitySubcomponentImpl welcomeActivitySubcomponentImpl = this;

    private WelcomeActivitySubcomponentImpl(DaggerApplicationComponent applicationComponent, WelcomeActivity arg0Param) {
      this.applicationComponent = applicationComponent;

    }

    @Override
    public void inject(WelcomeActivity arg0) {
      injectWelcomeActivity(arg0);
    }

    private WelcomeActivity injectWelcomeActivity(WelcomeActivity instance) {
      // Each WelcomeActivity gets a new session.
      WelcomeActivity_MembersInjector.injectSession(instance, applicationComponent.session());
      return instance;
    }
  }

  // create rejects a null activity and returns a new injector.
  private static final class SecurityQuestionsActivitySubcomponentFactory implements AndroidInjector.Factory<SecurityQuestionsActivity> {
    private final DaggerApplicationComponent applicationComponent;

    private SecurityQuestionsActivitySubcomponentFactory(DaggerApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public AndroidInjector<SecurityQuestionsActivity> create(SecurityQuestionsActivity arg0) {
      Preconditions.checkNotNull(arg0);
      return new SecurityQuestionsActivitySubcomponentImpl(applicationComponent, arg0);
    }
  }

  private static final class SecurityQuestionsActivitySubcomponentImpl implements AndroidInjector<SecurityQuestionsActivity> {
    private final DaggerApplicationComponent applicationComponent;

    private final SecurityQuestionsActivitySubcomponentImpl securityQuestionsActivitySubcomponentImpl = this;

    private SecurityQuestionsActivitySubcomponentImpl(DaggerApplicationComponent applicationComponent, SecurityQuestionsActivity arg0Param) {
      this.applicationComponent = applicationComponent;

    }

    @Override
    public void inject(SecurityQuestionsActivity arg0) {
      injectSecurityQuestionsActivity(arg0);
    }

    private SecurityQuestionsActivity injectSecurityQuestionsActivity(SecurityQuestionsActivity instance) {
      // Each SecurityQuestionsActivity gets a new session.
      SecurityQuestionsActivity_MembersInjector.injectSession(instance, applicationComponent.session());
      return instance;
    }
  }

  // create rejects a null activity and returns a new injector.
  private static final class DefaultSettingsActivitySubcomponentFactory implements AndroidInjector.Factory<DefaultSettingsActivity> {
    private final DaggerApplicationComponent applicationComponent;

    private DefaultSettingsActivitySubcomponentFactory(DaggerApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public AndroidInjector<DefaultSettingsActivity> create(DefaultSettingsActivity arg0) {
      Preconditions.checkNotNull(arg0);
      return new DefaultSettingsActivitySubcomponentImpl(applicationComponent, arg0);
    }
  }

  private static final class DefaultSettingsActivitySubcomponentImpl implements AndroidInjector<DefaultSettingsActivity> {
    private final DaggerApplicationComponent applicationComponent;

    private final DefaultSettingsActivitySubcomponentImpl defaultSettingsActivitySubcomponentImpl = this;

    private DefaultSettingsActivitySubcomponentImpl(DaggerApplicationComponent applicationComponent, DefaultSettingsActivity arg0Param) {
      this.applicationComponent = applicationComponent;

    }

    @Override
    public void inject(DefaultSettingsActivity arg0) {
      injectDefaultSettingsActivity(arg0);
    }

    private DefaultSettingsActivity injectDefaultSettingsActivity(DefaultSettingsActivity instance) {
      // The view model is built here directly over a new resource manager, not through
      // AccountSettingsModule's provider.
      DefaultSettingsActivity_MembersInjector.injectDefaultViewModel(instance, new DefaultSettingsViewModel(applicationComponent.resourceManager()));
      return instance;
    }
  }

  // create rejects a null activity and returns a new injector.
  private static final class DefaultHelpActivitySubcomponentFactory implements AndroidInjector.Factory<DefaultHelpActivity> {
    private final DaggerApplicationComponent applicationComponent;

    private DefaultHelpActivitySubcomponentFactory(DaggerApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public AndroidInjector<DefaultHelpActivity> create(DefaultHelpActivity arg0) {
      Preconditions.checkNotNull(arg0);
      return new DefaultHelpActivitySubcomponentImpl(applicationComponent, arg0);
    }
  }

  private static final class DefaultHelpActivitySubcomponentImpl implements AndroidInjector<DefaultHelpActivity> {
    private final DaggerApplicationComponent applicationComponent;

    private final DefaultHelpActivitySubcomponentImpl defaultHelpActivitySubcomponentImpl = this;

    private DefaultHelpActivitySubcomponentImpl(DaggerApplicationComponent applicationComponent, DefaultHelpActivity arg0Param) {
      this.applicationComponent = applicationComponent;

    }

    @Override
    public void inject(DefaultHelpActivity arg0) {
      injectDefaultHelpActivity(arg0);
    }

    private DefaultHelpActivity injectDefaultHelpActivity(DefaultHelpActivity instance) {
      // A new view model per activity, over a new resource manager.
      DefaultHelpActivity_MembersInjector.injectViewModel(instance, new DefaultHelpViewModel(applicationComponent.resourceManager()));
      return instance;
    }
  }

  // create rejects a null activity and returns a new injector.
  private static final class MyEKeyActivitySubcomponentFactory implements AndroidInjector.Factory<MyEKeyActivity> {
    private final DaggerApplicationComponent applicationComponent;

    private MyEKeyActivitySubcomponentFactory(DaggerApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public AndroidInjector<MyEKeyActivity> create(MyEKeyActivity arg0) {
      Preconditions.checkNotNull(arg0);
      return new MyEKeyActivitySubcomponentImpl(applicationComponent, arg0);
    }
  }

  private static final class MyEKeyActivitySubcomponentImpl implements AndroidInjector<MyEKeyActivity> {
    private final DaggerApplicationComponent applicationComponent;

    private final MyEKeyActivitySubcomponentImpl myEKeyActivitySubcomponentImpl = this;

    private MyEKeyActivitySubcomponentImpl(DaggerApplicationComponent applicationComponent, MyEKeyActivity arg0Param) {
      this.applicationComponent = applicationComponent;

    }

    @Override
    public void inject(MyEKeyActivity arg0) {
      injectMyEKeyActivity(arg0);
    }

    /**
     * Two separate store instances: one for the base settings member and one for the activity's
     * own lock database member.
     */
    private MyEKeyActivity injectMyEKeyActivity(MyEKeyActivity instance) {
      BaseSettingsActivity_MembersInjector.injectLockAndPermissionStore(instance, applicationComponent.lockAndPermissionStore());
      MyEKeyActivity_MembersInjector.injectLockDatabase(instance, applicationComponent.lockAndPermissionStore());
      return instance;
    }
  }

  // create rejects a null activity and returns a new injector.
  private static final class OtherEKeyActivitySubcomponentFactory implements AndroidInjector.Factory<OtherEKeyActivity> {
    private final DaggerApplicationComponent applicationComponent;

    private OtherEKeyActivitySubcomponentFactory(DaggerApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public AndroidInjector<OtherEKeyActivity> create(OtherEKeyActivity arg0) {
      Preconditions.checkNotNull(arg0);
      return new OtherEKeyActivitySubcomponentImpl(applicationComponent, arg0);
    }
  }

  private static final class OtherEKeyActivitySubcomponentImpl implements AndroidInjector<OtherEKeyActivity> {
    private final DaggerApplicationComponent applicationComponent;

    private final OtherEKeyActivitySubcomponentImpl otherEKeyActivitySubcomponentImpl = this;

    private OtherEKeyActivitySubcomponentImpl(DaggerApplicationComponent applicationComponent, OtherEKeyActivity arg0Param) {
      this.applicationComponent = applicationComponent;

    }

    @Override
    public void inject(OtherEKeyActivity arg0) {
      injectOtherEKeyActivity(arg0);
    }

    /**
     * The base member and the activity's own store are again two separate instances; the lock
     * manager arrives as a Lazy.
     */
    private OtherEKeyActivity injectOtherEKeyActivity(OtherEKeyActivity instance) {
      BaseSettingsActivity_MembersInjector.injectLockAndPermissionStore(instance, applicationComponent.lockAndPermissionStore());
      OtherEKeyActivity_MembersInjector.injectLockManager(instance, DoubleCheck.lazy(applicationComponent.providesLockManagerProvider));
      OtherEKeyActivity_MembersInjector.injectLockAndPermissionStore(instance, applicationComponent.lockAndPermissionStore());
      return instance;
    }
  }

  // create rejects a null activity and returns a new injector.
  private static final class ResetLockCalibrationActivitySubcomponentFactory implements AndroidInjector.Factory<ResetLockCalibrationActivity> {
    private final DaggerApplicationComponent applicationComponent;

    private ResetLockCalibrationActivitySubcomponentFactory(DaggerApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public AndroidInjector<ResetLockCalibrationActivity> create(ResetLockCalibrationActivity arg0) {
      Preconditions.checkNotNull(arg0);
      return new ResetLockCalibrationActivitySubcomponentImpl(applicationComponent, arg0);
    }
  }

  private static final class ResetLockCalibrationActivitySubcomponentImpl implements AndroidInjector<ResetLockCalibrationActivity> {
    private final DaggerApplicationComponent applicationComponent;

    private final ResetLockCalibrationActivitySubcomponentImpl resetLockCalibrationActivitySubcomponentImpl = this;

    private ResetLockCalibrationActivitySubcomponentImpl(DaggerApplicationComponent applicationComponent, ResetLockCalibrationActivity arg0Param) {
      this.applicationComponent = applicationComponent;

    }

    @Override
    public void inject(ResetLockCalibrationActivity arg0) {
      injectResetLockCalibrationActivity(arg0);
    }

    /**
     * Both the SDK data store and the lock manager are fetched at injection time.
     */
    private ResetLockCalibrationActivity injectResetLockCalibrationActivity(ResetLockCalibrationActivity instance) {
      ResetLockCalibrationActivity_MembersInjector.injectSdkDataStore(instance, applicationComponent.residentialSdkDataStore());
      ResetLockCalibrationActivity_MembersInjector.injectLockManager(instance, applicationComponent.providesLockManagerProvider.get());
      return instance;
    }
  }

  // create rejects a null activity and returns a new injector.
  private static final class SendEkeyActivitySubcomponentFactory implements AndroidInjector.Factory<SendEkeyActivity> {
    private final DaggerApplicationComponent applicationComponent;

    private SendEkeyActivitySubcomponentFactory(DaggerApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public AndroidInjector<SendEkeyActivity> create(SendEkeyActivity arg0) {
      Preconditions.checkNotNull(arg0);
      return new SendEkeyActivitySubcomponentImpl(applicationComponent, arg0);
    }
  }

  private static final class SendEkeyActivitySubcomponentImpl implements AndroidInjector<SendEkeyActivity> {
    private final DaggerApplicationComponent applicationComponent;

    private final SendEkeyActivitySubcomponentImpl sendEkeyActivitySubcomponentImpl = this;

    private SendEkeyActivitySubcomponentImpl(DaggerApplicationComponent applicationComponent, SendEkeyActivity arg0Param) {
      this.applicationComponent = applicationComponent;

    }

    @Override
    public void inject(SendEkeyActivity arg0) {
      injectSendEkeyActivity(arg0);
    }

    /**
     * The lock manager arrives only as a Lazy.
     */
    private SendEkeyActivity injectSendEkeyActivity(SendEkeyActivity instance) {
      SendEkeyActivity_MembersInjector.injectLazyLockManager(instance, DoubleCheck.lazy(applicationComponent.providesLockManagerProvider));
      return instance;
    }
  }

  // create rejects a null fragment and returns a new injector.
  private static final class LoginFragmentSubcomponentFactory implements AndroidInjector.Factory<LoginFragment> {
    private final DaggerApplicationComponent applicationComponent;

    private LoginFragmentSubcomponentFactory(DaggerApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public AndroidInjector<LoginFragment> create(LoginFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new LoginFragmentSubcomponentImpl(applicationComponent, arg0);
    }
  }

  private static final class LoginFragmentSubcomponentImpl implements AndroidInjector<LoginFragment> {
    private final DaggerApplicationComponent applicationComponent;

    private final LoginFragmentSubcomponentImpl loginFragmentSubcomponentImpl = this;

    private LoginFragmentSubcomponentImpl(DaggerApplicationComponent applicationComponent, LoginFragment arg0Param) {
      this.applicationComponent = applicationComponent;

    }

    @Override
    public void inject(LoginFragment arg0) {
      injectLoginFragment(arg0);
    }

    /**
     * Each login fragment gets its own email manager, authentication service and permission
     * manager.
     */
    private LoginFragment injectLoginFragment(LoginFragment instance) {
      LoginFragment_MembersInjector.injectEmailSharedPrefsManager(instance, applicationComponent.emailSharedPrefsManager());
      LoginFragment_MembersInjector.injectAuthenticationService(instance, applicationComponent.authenticationService());
      LoginFragment_MembersInjector.injectPermissionManager(instance, applicationComponent.permissionManager());
      return instance;
    }
  }

  // create rejects a null fragment and returns a new injector.
  private static final class RegisterFragmentSubcomponentFactory implements AndroidInjector.Factory<RegisterFragment> {
    private final DaggerApplicationComponent applicationComponent;

    private RegisterFragmentSubcomponentFactory(DaggerApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public AndroidInjector<RegisterFragment> create(RegisterFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new RegisterFragmentSubcomponentImpl(applicationComponent, arg0);
    }
  }

  private static final class RegisterFragmentSubcomponentImpl implements AndroidInjector<RegisterFragment> {
    private final DaggerApplicationComponent applicationComponent;

    private final RegisterFragmentSubcomponentImpl registerFragmentSubcomponentImpl = this;

    private RegisterFragmentSubcomponentImpl(DaggerApplicationComponent applicationComponent, RegisterFragment arg0Param) {
      this.applicationComponent = applicationComponent;

    }

    @Override
    public void inject(RegisterFragment arg0) {
      injectRegisterFragment(arg0);
    }

    /**
     * The account manager provider is read at injection time, unlike the Lazy wrappers used
     * elsewhere.
     */
    private RegisterFragment injectRegisterFragment(RegisterFragment instance) {
      RegisterFragment_MembersInjector.injectLocalBroadcastManager(instance, applicationComponent.localBroadcastManager());
      RegisterFragment_MembersInjector.injectAuthenticationService(instance, applicationComponent.authenticationService());
      RegisterFragment_MembersInjector.injectAccountManager(instance, applicationComponent.providesAccountManagerProvider.get());
      return instance;
    }
  }

  // create rejects a null fragment and returns a new injector.
  private static final class LockSettingsFragmentSubcomponentFactory implements AndroidInjector.Factory<LockSettingsFragment> {
    private final DaggerApplicationComponent applicationComponent;

    private LockSettingsFragmentSubcomponentFactory(DaggerApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public AndroidInjector<LockSettingsFragment> create(LockSettingsFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new LockSettingsFragmentSubcomponentImpl(applicationComponent, arg0);
    }
  }

  private static final class LockSettingsFragmentSubcomponentImpl implements AndroidInjector<LockSettingsFragment> {
    private final DaggerApplicationComponent applicationComponent;

    private final LockSettingsFragmentSubcomponentImpl lockSettingsFragmentSubcomponentImpl = this;

    private LockSettingsFragmentSubcomponentImpl(DaggerApplicationComponent applicationComponent, LockSettingsFragment arg0Param) {
      this.applicationComponent = applicationComponent;

    }

    @Override
    public void inject(LockSettingsFragment arg0) {
      injectLockSettingsFragment(arg0);
    }

    /**
     * The lock manager is lazy, but the SDK data store built here reads the database and account
     * manager at once; navigation is always empty and each fragment gets a new
     * LockAdminConfiguration.
     */
    private LockSettingsFragment injectLockSettingsFragment(LockSettingsFragment instance) {
      LockSettingsFragment_MembersInjector.injectLockManagerLazy(instance, DoubleCheck.lazy(applicationComponent.providesLockManagerProvider));
      LockSettingsFragment_MembersInjector.injectLockAndPermissionStore(instance, applicationComponent.lockAndPermissionStore());
      LockSettingsFragment_MembersInjector.injectOptionalLockSettingsNavigation(instance, Optional.empty());
      LockSettingsFragment_MembersInjector.injectSdkDataStore(instance, applicationComponent.residentialSdkDataStore());
      LockSettingsFragment_MembersInjector.injectLockAdminConfiguration(instance, new LockAdminConfiguration());
      return instance;
    }
  }

  // create rejects a null fragment and returns a new injector.
  private static final class PairingRPUFragmentSubcomponentFactory implements AndroidInjector.Factory<PairingRPUFragment> {
    private final DaggerApplicationComponent applicationComponent;

    private PairingRPUFragmentSubcomponentFactory(DaggerApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public AndroidInjector<PairingRPUFragment> create(PairingRPUFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new PairingRPUFragmentSubcomponentImpl(applicationComponent, arg0);
    }
  }

  private static final class PairingRPUFragmentSubcomponentImpl implements AndroidInjector<PairingRPUFragment> {
    private final PairingRPUFragmentModule pairingRPUFragmentModule;

    private final DaggerApplicationComponent applicationComponent;

    private final PairingRPUFragmentSubcomponentImpl pairingRPUFragmentSubcomponentImpl = this;

    private PairingRPUFragmentSubcomponentImpl(DaggerApplicationComponent applicationComponent, PairingRPUFragment arg0Param) {
      // A new PairingRPUFragmentModule per subcomponent, the source of the fragment's handler and
      // intent filter.
      this.pairingRPUFragmentModule = new PairingRPUFragmentModule();
      this.applicationComponent = applicationComponent;

    }

    @Override
    public void inject(PairingRPUFragment arg0) {
      injectPairingRPUFragment(arg0);
    }

    private PairingRPUFragment injectPairingRPUFragment(PairingRPUFragment instance) {
      PairingRPUFragment_MembersInjector.injectBroadcastManager(instance, applicationComponent.localBroadcastManager());
      PairingRPUFragment_MembersInjector.injectRxKeyService(instance, applicationComponent.rxKeyService());
      // The lock manager provider is read at injection time.
      PairingRPUFragment_MembersInjector.injectLockManager(instance, applicationComponent.providesLockManagerProvider.get());
      PairingRPUFragment_MembersInjector.injectSearchForLocksHandler(instance, PairingRPUFragmentModule_ProvideHandlerFactory.provideHandler(pairingRPUFragmentModule));
      PairingRPUFragment_MembersInjector.injectIntentFilter(instance, PairingRPUFragmentModule_ProvideIntentFilterFactory.provideIntentFilter(pairingRPUFragmentModule));
      return instance;
    }
  }

  // create rejects a null fragment and returns a new injector.
  private static final class CentralScanVideoViewFragmentSubcomponentFactory implements AndroidInjector.Factory<CentralScanVideoViewFragment> {
    private final DaggerApplicationComponent applicationComponent;

    private CentralScanVideoViewFragmentSubcomponentFactory(DaggerApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public AndroidInjector<CentralScanVideoViewFragment> create(CentralScanVideoViewFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new CentralScanVideoViewFragmentSubcomponentImpl(applicationComponent, arg0);
    }
  }

  private static final class CentralScanVideoViewFragmentSubcomponentImpl implements AndroidInjector<CentralScanVideoViewFragment> {
    private final DaggerApplicationComponent applicationComponent;

    private final CentralScanVideoViewFragmentSubcomponentImpl centralScanVideoViewFragmentSubcomponentImpl = this;

    private CentralScanVideoViewFragmentSubcomponentImpl(DaggerApplicationComponent applicationComponent, CentralScanVideoViewFragment arg0Param) {
      this.applicationComponent = applicationComponent;

    }

    @Override
    public void inject(CentralScanVideoViewFragment arg0) {
      injectCentralScanVideoViewFragment(arg0);
    }

    private CentralScanVideoViewFragment injectCentralScanVideoViewFragment(CentralScanVideoViewFragment instance) {
      // The Bluetooth client provider is read at injection time.
      CentralScanVideoViewFragment_MembersInjector.injectBluetoothServiceClient(instance, applicationComponent.providesBluetoothServiceClientProvider.get());
      return instance;
    }
  }

  // create rejects a null fragment and returns a new injector.
  private static final class UpdateStartVideoViewFragmentSubcomponentFactory implements AndroidInjector.Factory<UpdateStartVideoViewFragment> {
    private final DaggerApplicationComponent applicationComponent;

    private UpdateStartVideoViewFragmentSubcomponentFactory(DaggerApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public AndroidInjector<UpdateStartVideoViewFragment> create(UpdateStartVideoViewFragment arg0) {
      Preconditions.checkNotNull(arg0);
      return new UpdateStartVideoViewFragmentSubcomponentImpl(applicationComponent, arg0);
    }
  }

  private static final class UpdateStartVideoViewFragmentSubcomponentImpl implements AndroidInjector<UpdateStartVideoViewFragment> {
    private final DaggerApplicationComponent applicationComponent;

    private final UpdateStartVideoViewFragmentSubcomponentImpl updateStartVideoViewFragmentSubcomponentImpl = this;

    private UpdateStartVideoViewFragmentSubcomponentImpl(DaggerApplicationComponent applicationComponent, UpdateStartVideoViewFragment arg0Param) {
      this.applicationComponent = applicationComponent;

    }

    @Override
    public void inject(UpdateStartVideoViewFragment arg0) {
      injectUpdateStartVideoViewFragment(arg0);
    }

    private UpdateStartVideoViewFragment injectUpdateStartVideoViewFragment(UpdateStartVideoViewFragment instance) {
      // Sets the Bluetooth client through the CentralScanVideoViewFragment member injector as well
      // as the fragment's own members.
      CentralScanVideoViewFragment_MembersInjector.injectBluetoothServiceClient(instance, applicationComponent.providesBluetoothServiceClientProvider.get());
      UpdateStartVideoViewFragment_MembersInjector.injectBroadcastManager(instance, applicationComponent.localBroadcastManager());
      UpdateStartVideoViewFragment_MembersInjector.injectPendingCommandsBuilder(instance, ApplicationComponent_Module_BindPendingCommandsBuilderFactory.bindPendingCommandsBuilder());
      return instance;
    }
  }

  // create rejects a null receiver and returns a new injector.
  private static final class BluetoothServiceBroadcastReceiverSubcomponentFactory implements AndroidInjector.Factory<BluetoothServiceBroadcastReceiver> {
    private final DaggerApplicationComponent applicationComponent;

    private BluetoothServiceBroadcastReceiverSubcomponentFactory(DaggerApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public AndroidInjector<BluetoothServiceBroadcastReceiver> create(BluetoothServiceBroadcastReceiver arg0) {
      Preconditions.checkNotNull(arg0);
      return new BluetoothServiceBroadcastReceiverSubcomponentImpl(applicationComponent, arg0);
    }
  }

  private static final class BluetoothServiceBroadcastReceiverSubcomponentImpl implements AndroidInjector<BluetoothServiceBroadcastReceiver> {
    private final DaggerApplicationComponent applicationComponent;

    private final BluetoothServiceBroadcastReceiverSubcomponentImpl bluetoothServiceBroadcastReceiverSubcomponentImpl = this;

    private BluetoothServiceBroadcastReceiverSubcomponentImpl(DaggerApplicationComponent applicationComponent, BluetoothServiceBroadcastReceiver arg0Param) {
      this.applicationComponent = applicationComponent;

    }

    @Override
    public void inject(BluetoothServiceBroadcastReceiver arg0) {
      injectBluetoothServiceBroadcastReceiver(arg0);
    }

    private BluetoothServiceBroadcastReceiver injectBluetoothServiceBroadcastReceiver(BluetoothServiceBroadcastReceiver instance) {
      BluetoothServiceBroadcastReceiver_MembersInjector.injectBluetoothServiceClient(instance, applicationComponent.providesBluetoothServiceClientProvider.get());
      BluetoothServiceBroadcastReceiver_MembersInjector.injectNotificationManagerCompat(instance, applicationComponent.notificationManagerCompat());
      // Takes a new builder from the provider and builds the notification at once, so each
      // injection yields a new notification object.
      BluetoothServiceBroadcastReceiver_MembersInjector.injectBluetoothOffNotification(instance, applicationComponent.persistentNotificationBuilderProvider.get().build());
      BluetoothServiceBroadcastReceiver_MembersInjector.injectNotificationId(instance, BLUETOOTH_OFF_NOTIFICATION_ID);
      // The account provider is not wrapped in DoubleCheck, so each receiver injection gets a new
      // one from the factory.
      BluetoothServiceBroadcastReceiver_MembersInjector.injectAccountProvider(instance, applicationComponent.accountProvider.get());
      return instance;
    }
  }


  // Collects four values for lock setup; object setters reject null, and build throws if any
  // value, including the cover flag, was never set.
  private static final class LockSetupActivitySubcomponentBuilder implements LockSetupActivitySubcomponent.Builder {
    private final DaggerApplicationComponent applicationComponent;

    private AppCompatActivity activity;

    private LockEnrollmentFailureDialogProvider dialogProvider;

    /**
     * Boxed so that checkBuilderRequirement can tell an unset flag (null) from false.
     */
    private Boolean isCoverOff;

    private BaseLockSetupActivity.FragmentResultHandler enableLocationPermissionResultHandler;

    private LockSetupActivitySubcomponentBuilder(DaggerApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public LockSetupActivitySubcomponent.Builder activity(AppCompatActivity activity) {
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public LockSetupActivitySubcomponent.Builder dialogProvider(LockEnrollmentFailureDialogProvider dialogProvider) {
      this.dialogProvider = Preconditions.checkNotNull(dialogProvider);
      return this;
    }

    @Override
    public LockSetupActivitySubcomponent.Builder isCoverOff(boolean isCoverOff) {
      this.isCoverOff = isCoverOff;
      return this;
    }

    @Override
    public LockSetupActivitySubcomponent.Builder enableLocationPermissionFragmentHandler(
        BaseLockSetupActivity.FragmentResultHandler enableLocationPermissionResultHandler) {
      this.enableLocationPermissionResultHandler = Preconditions.checkNotNull(enableLocationPermissionResultHandler);
      return this;
    }

    @Override
    public LockSetupActivitySubcomponent build() {
      Preconditions.checkBuilderRequirement(activity, AppCompatActivity.class);
      Preconditions.checkBuilderRequirement(dialogProvider, LockEnrollmentFailureDialogProvider.class);
      Preconditions.checkBuilderRequirement(isCoverOff, Boolean.class);
      Preconditions.checkBuilderRequirement(enableLocationPermissionResultHandler, BaseLockSetupActivity.FragmentResultHandler.class);
      // The Boolean is unboxed here, which is safe only because the check above has already
      // rejected null.
      return new LockSetupActivitySubcomponentImpl(applicationComponent, activity, dialogProvider, isCoverOff, enableLocationPermissionResultHandler);
    }
  }

  // Lives for one lock setup screen: keeps the builder values and builds the pager and fragment
  // injectors from them.
  private static final class LockSetupActivitySubcomponentImpl implements LockSetupActivitySubcomponent {
    private final DaggerApplicationComponent applicationComponent;

    private final AppCompatActivity activity;

    private final LockEnrollmentFailureDialogProvider dialogProvider;

    private final boolean isCoverOff;

    private final BaseLockSetupActivity.FragmentResultHandler enableLocationPermissionResultHandler;

    private LockSetupActivitySubcomponentImpl(DaggerApplicationComponent applicationComponent,
        AppCompatActivity activity, LockEnrollmentFailureDialogProvider dialogProvider, boolean isCoverOff,
        BaseLockSetupActivity.FragmentResultHandler enableLocationPermissionResultHandler) {
      this.applicationComponent = applicationComponent;
      this.activity = activity;
      this.dialogProvider = dialogProvider;
      this.isCoverOff = isCoverOff;
      this.enableLocationPermissionResultHandler = enableLocationPermissionResultHandler;
    }

    private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> mapOfClassOfAndProviderOfAndroidInjectorFactoryOf() {
      // The app map plus four lock setup fragment entries, each a chain of lambdas (provider
      // returns factory, factory returns injector); BrandSelectFragment maps here to the lock
      // setup factory type rather than the installation guide one.
      return MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(24).putAll(applicationComponent.mapOfClassOfAndProviderOfAndroidInjectorFactoryOf())
          .put(BrandSelectFragment.class, () -> (LockSetupModule_ContributeBrandSelectFragment$BrandSelectFragmentSubcomponent.Factory) fragment ->
              (LockSetupModule_ContributeBrandSelectFragment$BrandSelectFragmentSubcomponent) f -> BrandSelectFragment_MembersInjector.injectBrands(f, ProductSelectionModule.providesBrands()))
          .put(EnableLocationPermissionFragment.class, () -> (LockSetupModule_ContributeEnableLocationPermissionFragmentInjector$EnableLocationPermissionFragmentSubcomponent.Factory) fragment ->
              (LockSetupModule_ContributeEnableLocationPermissionFragmentInjector$EnableLocationPermissionFragmentSubcomponent) f -> EnableLocationPermissionFragment_MembersInjector.injectPermissionManager(f, applicationComponent.permissionManager()))
          .put(EnrollVideoFragment.class, () -> (LockSetupModule_ContributeEnrollVideoFragmentInjector$EnrollVideoFragmentSubcomponent.Factory) fragment ->
              (LockSetupModule_ContributeEnrollVideoFragmentInjector$EnrollVideoFragmentSubcomponent) f -> {
                // EnrollVideoFragment also receives the Bluetooth client through the
                // CentralScanVideoViewFragment member injector.
                CentralScanVideoViewFragment_MembersInjector.injectBluetoothServiceClient(f, applicationComponent.providesBluetoothServiceClientProvider.get());
                EnrollVideoFragment_MembersInjector.injectInstallationGuide(f, applicationComponent.installationGuide());
              })
          .put(NameLockForEnrollFragment.class, () -> (LockSetupModule_ContributeNameLockForEnrollFragmentInjector$NameLockForEnrollFragmentSubcomponent.Factory) fragment ->
              (LockSetupModule_ContributeNameLockForEnrollFragmentInjector$NameLockForEnrollFragmentSubcomponent) f -> {
                // The lock manager is fetched at injection; hardware service and pending command
                // builder come from static module calls.
                NameLockForEnrollFragment_MembersInjector.injectMLockManager(f, applicationComponent.providesLockManagerProvider.get());
                NameLockForEnrollFragment_MembersInjector.injectHardwareService(f, ApplicationComponent_Module_ProvidesHardwareServiceFactory.providesHardwareService());
                NameLockForEnrollFragment_MembersInjector.injectPendingCommandsBuilder(f, ApplicationComponent_Module_BindPendingCommandsBuilderFactory.bindPendingCommandsBuilder());
              })
          .build();
    }

    private FragmentListPager fragmentListPager() {
      // One selection store read feeds both the cached hardware selection and the enrollment
      // params, so both use the same saved choice.
      SharedPrefsLockSelectionModelDataStore persisted = applicationComponent.sharedPrefsLockSelectionModelDataStore();
      boolean isSelectionSingularAndFixed = LockSetupModule.providesIsSelectionSingularAndFixed();
      HardwareSelection cachedHardwareSelection = LockSetupModule.providesCachedHardwareSelection(persisted, null);
      // This handler uses the enrollment navigation strategy, matching
      // productSelectionSubcomponentFactory below.
      ProductSelectionResultHandler productSelectionResultHandler = new ProductSelectionResultHandler(activity,
          ProductSelectionModule.providesNavigationStrategyMap(), new EnrollmentNavigationStrategy(),
          ProductSelectionModule.providesProductProvider(), new LockAdminConfiguration());
      List<FragmentListPager.Entry> entries = LockSetupModule.providesFragmentPagerEntries(cachedHardwareSelection,
          isSelectionSingularAndFixed, productSelectionResultHandler, enableLocationPermissionResultHandler,
          Optional.empty(), applicationComponent.providesLockManagerProvider.get());
      // isCoverOff from the builder reaches the pager only through the enrollment params.
      return LockSetupModule.provideFragmentListPager(LockSetupModule.supportFragmentManager(activity), entries,
          LockSetupModule.providesEnrollmentParams(persisted, isSelectionSingularAndFixed, cachedHardwareSelection, isCoverOff, new LockAdminConfiguration()));
    }

    @Override
    public void inject(BaseLockSetupActivity instance) {
      // The fragment injector uses the extended lock setup map, so the four setup fragments
      // resolve when the activity hosts them.
      BaseLockSetupActivity_MembersInjector.injectFragmentInjector(instance, DispatchingAndroidInjector_Factory.newInstance(mapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap()));
      BaseLockSetupActivity_MembersInjector.injectLockManager(instance, applicationComponent.providesLockManagerProvider.get());
      BaseLockSetupActivity_MembersInjector.injectLocalBroadcastManager(instance, applicationComponent.localBroadcastManager());
      BaseLockSetupActivity_MembersInjector.injectLockEnrollmentFailureDialogProvider(instance, dialogProvider);
      BaseLockSetupActivity_MembersInjector.injectPendingCommandsBuilder(instance, ApplicationComponent_Module_BindPendingCommandsBuilderFactory.bindPendingCommandsBuilder());
      // Set last; the lock manager provider has been read twice by now, once for the activity
      // member and once inside the pager entries.
      BaseLockSetupActivity_MembersInjector.injectPager(instance, fragmentListPager());
    }

    @Override
    public ProductSelectionSubcomponent.Factory productSelectionSubcomponentFactory() {
      // Each call returns a new factory using the enrollment navigation strategy.
      return new ProductSelectionSubcomponentFactory(applicationComponent, new EnrollmentNavigationStrategy());
    }
  }

  // Carries the navigation strategy chosen by its creator: enrollment from lock setup,
  // installation guide from SelectInstallationGuideActivity.
  private static final class ProductSelectionSubcomponentFactory implements ProductSelectionSubcomponent.Factory {
    private final DaggerApplicationComponent applicationComponent;

    private final NavigationStrategy<?> primaryNavigationStrategy;

    private ProductSelectionSubcomponentFactory(DaggerApplicationComponent applicationComponent,
        NavigationStrategy<?> primaryNavigationStrategy) {
      this.applicationComponent = applicationComponent;
      this.primaryNavigationStrategy = primaryNavigationStrategy;
    }

    @Override
    public ProductSelectionSubcomponent create(AppCompatActivity activity, ProductSelectionFragment fragment,
        String brand, boolean useAlternate) {
      Preconditions.checkNotNull(activity);
      Preconditions.checkNotNull(fragment);
      // useAlternate is a primitive, so only the three object arguments are null-checked.
      Preconditions.checkNotNull(brand);
      return new ProductSelectionSubcomponentImpl(applicationComponent, primaryNavigationStrategy, activity, fragment, brand, useAlternate);
    }
  }

  // Lives for one product selection fragment: holds the activity, fragment, brand and flag from
  // create.
  private static final class ProductSelectionSubcomponentImpl implements ProductSelectionSubcomponent {
    private final DaggerApplicationComponent applicationComponent;

    private final NavigationStrategy<?> primaryNavigationStrategy;

    private final AppCompatActivity activity;

    private final ProductSelectionFragment fragment;

    private final String brand;

    private final boolean useAlternate;

    private ProductSelectionSubcomponentImpl(DaggerApplicationComponent applicationComponent,
        NavigationStrategy<?> primaryNavigationStrategy, AppCompatActivity activity,
        ProductSelectionFragment fragment, String brand, boolean useAlternate) {
      this.applicationComponent = applicationComponent;
      this.primaryNavigationStrategy = primaryNavigationStrategy;
      this.activity = activity;
      this.fragment = fragment;
      this.brand = brand;
      this.useAlternate = useAlternate;
    }

    @Override
    public void inject(ProductSelectionFragment instance) {
      // Module method narrows the product models to the bound brand using the module's brand
      // table.
      List<ProductSelectModel> models = ProductSelectionSubcomponent_Module_ProvidesModelsForBrandFactory.providesModelsForBrand(brand,
          ProductSelectionModule.providesModelsByBrand(), ProductSelectionModule.providesProductSelectModels());
      // The module method receives useAlternate together with both the global and the alternate
      // exclusion lists.
      List<String> exclusionList = ProductSelectionSubcomponent_Module_ProvidesExclusionListFactory.providesExclusionList(useAlternate,
          ProductSelectionModule.providesGlobalExclusionList(), ProductSelectionModule.providesAlternateExclusionList());
      // One use-case instance is shared by the products use case and the select use case, so both
      // query capability through the same object.
      DetermineIsAdvertisingCapableUseCase determineIsAdvertisingCapable = applicationComponent.determineIsAdvertisingCapableUseCase();
      // The presenter gets the same model list and exclusion list as its products use case, plus
      // the fragment as its view.
      ProductSelectionFragment_MembersInjector.injectPresenter(instance, new ProductSelectionPresenter(models, useAlternate, exclusionList,
          new GetProductsForEnrollmentUseCase(models, exclusionList, ProductSelectionSubcomponent.Module.providesAccount(),
              applicationComponent.providesLockManagerProvider.get(), determineIsAdvertisingCapable),
          new SelectProductForEnrollmentUseCase(useAlternate, determineIsAdvertisingCapable), fragment));
    }

    @Override
    public ProductSelectionResultHandler productSelectionResultHandler() {
      // Built over the bound activity with the navigation strategy this subcomponent was created
      // with.
      return new ProductSelectionResultHandler(activity, ProductSelectionModule.providesNavigationStrategyMap(),
          primaryNavigationStrategy, ProductSelectionModule.providesProductProvider(), new LockAdminConfiguration());
    }
  }
}
