/*
 * Declares the bindable help section: a scroll view with door-handing, calibration-reset and
 * Bluetooth-troubleshooting rows, plus a KwiksetHelpViewModel variable. Both inflate methods build
 * the kevo_help_section layout with no parent and no attachment; the one-argument form supplies
 * the default binding component. Implementations provide setViewModel, and getViewModel returns
 * whatever was last stored.
 */
package com.nortafen.kevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.nortafen.kevo.R;
import com.nortafen.kevo.help.KwiksetHelpViewModel;
import com.nortafen.kevo.view.ConfigurableListItem;

public abstract class KevoHelpSectionBinding extends ViewDataBinding {
  @NonNull
  public final ConfigurableListItem doorHanding;

  @NonNull
  public final ScrollView expandableHelp;

  @NonNull
  public final ConfigurableListItem resetCalibration;

  @NonNull
  public final ConfigurableListItem troubleshootBluetooth;

  /**
   * Null until setViewModel is called; the implementation checks it before each use.
   */
  @Bindable
  protected KwiksetHelpViewModel mViewModel;

  protected KevoHelpSectionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConfigurableListItem doorHanding, ScrollView expandableHelp,
      ConfigurableListItem resetCalibration, ConfigurableListItem troubleshootBluetooth) {
    super(_bindingComponent, _root, _localFieldCount);
    this.doorHanding = doorHanding;
    this.expandableHelp = expandableHelp;
    this.resetCalibration = resetCalibration;
    this.troubleshootBluetooth = troubleshootBluetooth;
  }

  public abstract void setViewModel(@Nullable KwiksetHelpViewModel viewModel);

  @Nullable
  public KwiksetHelpViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static KevoHelpSectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the default binding component from DataBindingUtil.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static KevoHelpSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and attachToParent false, so the caller adds the root to a
    // container itself.
    return ViewDataBinding.<KevoHelpSectionBinding>inflateInternal(inflater, R.layout.kevo_help_section, null, false, component);
  }
}
