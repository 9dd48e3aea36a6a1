/*
 * Data-binding class for the lock dashboard screen, holding eight view references plus a
 * click-action handler and a view model. Instances come only from inflate, which calls
 * ViewDataBinding.inflateInternal with the fragment_lock_dashboard layout. Because this class is
 * abstract, that call returns an instance of a concrete subclass, and that subclass supplies the
 * two setters.
 */
package com.nortafen.kevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.nortafen.kevo.R;
import com.nortafen.kevo.lockdetail.dashboard.BatteryView;
import com.nortafen.kevo.lockdetail.dashboard.LockDashboardClickActions;
import com.nortafen.kevo.lockdetail.dashboard.LockDashboardViewModel;
import com.nortafen.kevo.lockdetail.dashboard.LockUnlockButton;

public abstract class FragmentLockDashboardBinding extends ViewDataBinding {
  @NonNull
  public final BatteryView batteryView;

  @NonNull
  public final ImageView bluetoothIcon;

  @NonNull
  public final ImageButton localModeSelector;

  @NonNull
  public final ImageView lockLogo;

  @NonNull
  public final LockUnlockButton lockUnlockButton;

  @NonNull
  public final TextView missingPermissionText;

  @NonNull
  public final ImageButton remoteModeSelector;

  @NonNull
  public final TextView timeStampLabel;

  /**
   * Protected so that subclasses can reach the handler and the view model; both start as null.
   */
  protected LockDashboardClickActions mDashboardClickActions;

  protected LockDashboardViewModel mViewModel;

  /**
   * _bindingComponent, _root and _localFieldCount go to ViewDataBinding unchanged; the view
   * references arrive already resolved and are only stored.
   */
  protected FragmentLockDashboardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BatteryView batteryView, ImageView bluetoothIcon, ImageButton localModeSelector,
      ImageView lockLogo, LockUnlockButton lockUnlockButton, TextView missingPermissionText,
      ImageButton remoteModeSelector, TextView timeStampLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.batteryView = batteryView;
    this.bluetoothIcon = bluetoothIcon;
    this.localModeSelector = localModeSelector;
    this.lockLogo = lockLogo;
    this.lockUnlockButton = lockUnlockButton;
    this.missingPermissionText = missingPermissionText;
    this.remoteModeSelector = remoteModeSelector;
    this.timeStampLabel = timeStampLabel;
  }

  /**
   * Both setters are abstract, so the concrete subclass decides how a new handler or view model
   * reaches the views; null is allowed for either.
   */
  public abstract void setDashboardClickActions(
      @Nullable LockDashboardClickActions dashboardClickActions);

  public abstract void setViewModel(@Nullable LockDashboardViewModel viewModel);

  @NonNull
  public static FragmentLockDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, so this overload differs from the deprecated
    // four-argument one only in not taking a component explicitly.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLockDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and creates the binding; attachToRoot decides whether
    // the inflated tree is added to root.
    return ViewDataBinding.<FragmentLockDashboardBinding>inflateInternal(inflater, R.layout.fragment_lock_dashboard, root, attachToRoot, component);
  }
}
