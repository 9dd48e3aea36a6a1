/*
 * Declares the view handles and the bindable view-model slot for the settings screen layout; a
 * subclass fills the handles from the inflated views and implements setViewModel. Callers inflate
 * through the static methods, which pass R.layout.kevo_settings to ViewDataBinding.inflateInternal
 * with no parent and without attaching, and then set a KevoSettingsViewModel that the bound views
 * read from.
 */
package com.nortafen.kevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.nortafen.kevo.R;
import com.nortafen.kevo.accountsettings.KevoSettingsViewModel;
import com.nortafen.kevo.view.ConfigurableListItem;

public abstract class KevoSettingsBinding extends ViewDataBinding {
  @NonNull
  public final ConfigurableListItem appVersion;

  @NonNull
  public final TextView copyright;

  @NonNull
  public final ConfigurableListItem editMyAccount;

  @NonNull
  public final ConfigurableListItem editNotification;

  @NonNull
  public final ConfigurableListItem emailSubscriptions;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Holds the current view model; the subclass's setViewModel assigns it and getViewModel returns
   * it, so it is null until a model is set.
   */
  @Bindable
  protected KevoSettingsViewModel mViewModel;

  protected KevoSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConfigurableListItem appVersion, TextView copyright, ConfigurableListItem editMyAccount,
      ConfigurableListItem editNotification, ConfigurableListItem emailSubscriptions,
      ProgressBar progressBar, ScrollView scrollView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appVersion = appVersion;
    this.copyright = copyright;
    this.editMyAccount = editMyAccount;
    this.editNotification = editNotification;
    this.emailSubscriptions = emailSubscriptions;
    this.progressBar = progressBar;
  }

  public abstract void setViewModel(@Nullable KevoSettingsViewModel viewModel);

  @Nullable
  public KevoSettingsViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static KevoSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the two-argument overload with the app-wide default component from
    // DataBindingUtil.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static KevoSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and a false attach flag mean the caller must add the returned root view to a
    // hierarchy itself.
    return ViewDataBinding.<KevoSettingsBinding>inflateInternal(inflater, R.layout.kevo_settings, null, false, component);
  }
}
