/*
 * Dagger-generated members injector for LockListFragment. It holds one provider per injected field
 * and, in injectMembers, resolves each provider and writes the result straight into the fragment's
 * fields. The static inject methods set single fields, so tests or other generated code can fill
 * one field without building the whole injector. Fields are written in a fixed order, but each
 * value is fetched independently, so no field depends on another having been set first.
 */
package com.nortafen.kevo.locklist;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.nortafen.kevo.application.ResiSdkBridge;
import com.nortafen.sdk.support.permissions.PermissionManager;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class LockListFragment_MembersInjector implements MembersInjector<LockListFragment> {
  // One provider per injected field; each is read once for each injectMembers call.
  private final Provider<ResiSdkBridge> sdkBridgeProvider;

  private final Provider<LockListPresenter> presenterProvider;

  private final Provider<BaseLockCursorAdapter> adapterProvider;

  private final Provider<BottomSheetDialogFragment> lockListBottomSheetDialogFragmentProvider;

  private final Provider<PermissionManager> permissionManagerProvider;

  public LockListFragment_MembersInjector(Provider<ResiSdkBridge> sdkBridgeProvider,
      Provider<LockListPresenter> presenterProvider,
      Provider<BaseLockCursorAdapter> adapterProvider,
      Provider<BottomSheetDialogFragment> lockListBottomSheetDialogFragmentProvider,
      Provider<PermissionManager> permissionManagerProvider) {
    // These checks run only when JVM assertions are enabled; otherwise a null provider is stored
    // and fails later on get().
    assert sdkBridgeProvider != null;
    this.sdkBridgeProvider = sdkBridgeProvider;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert adapterProvider != null;
    this.adapterProvider = adapterProvider;
    assert lockListBottomSheetDialogFragmentProvider != null;
    this.lockListBottomSheetDialogFragmentProvider = lockListBottomSheetDialogFragmentProvider;
    assert permissionManagerProvider != null;
    this.permissionManagerProvider = permissionManagerProvider;
  }

  // Static entry point used by generated component code; it does no work beyond the constructor.
  public static MembersInjector<LockListFragment> create(Provider<ResiSdkBridge> sdkBridgeProvider,
      Provider<LockListPresenter> presenterProvider,
      Provider<BaseLockCursorAdapter> adapterProvider,
      Provider<BottomSheetDialogFragment> lockListBottomSheetDialogFragmentProvider,
      Provider<PermissionManager> permissionManagerProvider) {
    return new LockListFragment_MembersInjector(sdkBridgeProvider, presenterProvider, adapterProvider, lockListBottomSheetDialogFragmentProvider, permissionManagerProvider);
  }

  @Override
  public void injectMembers(LockListFragment instance) {
    // A null fragment is rejected before any provider is read, so no provider runs for nothing.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are assigned directly, so they must be non-private in LockListFragment for this
    // package-level access to compile.
    instance.sdkBridge = sdkBridgeProvider.get();
    instance.presenter = presenterProvider.get();
    instance.adapter = adapterProvider.get();
    // This provider supplies the BottomSheetDialogFragment the subcomponent builder bound, so it
    // is the same object passed to lockListBottomSheetFragment.
    instance.lockListBottomSheetDialogFragment = lockListBottomSheetDialogFragmentProvider.get();
    instance.permissionManager = permissionManagerProvider.get();
  }

  public static void injectSdkBridge(LockListFragment instance, ResiSdkBridge sdkBridge) {
    instance.sdkBridge = sdkBridge;
  }

  // Takes Object and casts, so passing anything other than a LockListPresenter throws
  // ClassCastException at this line.
  public static void injectPresenter(LockListFragment instance, Object presenter) {
    instance.presenter = (LockListPresenter) presenter;
  }

  public static void injectAdapter(LockListFragment instance, BaseLockCursorAdapter adapter) {
    instance.adapter = adapter;
  }

  public static void injectLockListBottomSheetDialogFragment(LockListFragment instance,
      BottomSheetDialogFragment lockListBottomSheetDialogFragment) {
    instance.lockListBottomSheetDialogFragment = lockListBottomSheetDialogFragment;
  }

  public static void injectPermissionManager(LockListFragment instance,
      PermissionManager permissionManager) {
    instance.permissionManager = permissionManager;
  }
}
