package com.nortafen.kevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.nortafen.kevo.R;
import com.nortafen.kevo.accountsettings.DefaultSettingsViewModel;
import com.nortafen.kevo.view.ConfigurableListItem;

public abstract class DefaultSettingsBinding extends ViewDataBinding {
  @NonNull
  public final ConfigurableListItem appVersion;

  @NonNull
  public final TextView copyright;

  @NonNull
  public final ConfigurableListItem editMyAccount;

  @Bindable
  protected DefaultSettingsViewModel mViewModel;

  protected DefaultSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConfigurableListItem appVersion, TextView copyright, ConfigurableListItem editMyAccount,
      ScrollView scrollView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appVersion = appVersion;
    this.copyright = copyright;
    this.editMyAccount = editMyAccount;
  }

  public abstract void setViewModel(@Nullable DefaultSettingsViewModel viewModel);

  @Nullable
  public DefaultSettingsViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static DefaultSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the application-wide default binding component, so callers need not supply one.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DefaultSettingsBinding inflate(@NonNull LayoutInflater inflater,
      Object _bindingComponent) {
    return ((DefaultSettingsBinding)ViewDataBinding.inflateInternal(inflater, R.layout.default_settings, null, false, _bindingComponent));
  }
}
