/*
 * Declares the data-binding type for the default_help_section layout: a ScrollView, an included
 * HelpDefaultListItemsBinding, and a bindable DefaultHelpViewModel whose setter subclasses must
 * implement. inflate goes through ViewDataBinding.inflateInternal with the default binding
 * component, which builds the concrete binding for the layout and returns it cast to this type.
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
import com.nortafen.kevo.help.DefaultHelpViewModel;

public abstract class DefaultHelpSectionBinding extends ViewDataBinding {
  @NonNull
  public final ScrollView expandableHelp;

  @Bindable
  protected DefaultHelpViewModel mViewModel;

  protected DefaultHelpSectionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ScrollView expandableHelp, HelpDefaultListItemsBinding helpDefaultItems) {
    super(_bindingComponent, _root, _localFieldCount);
    this.expandableHelp = expandableHelp;
    this.helpDefaultItems = helpDefaultItems;
    // Registering the included binding as contained routes its rebind requests through this
    // binding, so both are refreshed in one pass.
    setContainedBinding(this.helpDefaultItems);
  }

  @NonNull
  public final HelpDefaultListItemsBinding helpDefaultItems;

  @NonNull
  public static DefaultHelpSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DefaultHelpSectionBinding inflate(@NonNull LayoutInflater inflater,
      Object _bindingComponent) {
    // The layout is inflated with no parent and not attached, so the caller must place getRoot()
    // into the view hierarchy itself.
    return ((DefaultHelpSectionBinding)ViewDataBinding.inflateInternal(inflater, R.layout.default_help_section, null, false, _bindingComponent));
  }

  public abstract void setViewModel(@Nullable DefaultHelpViewModel viewModel);

  @Nullable
  public DefaultHelpViewModel getViewModel() {
    return mViewModel;
  }
}
