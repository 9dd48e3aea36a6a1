/*
 * Declares the data-binding contract for the help list: four ConfigurableListItem rows plus a
 * bindable HelpItemActions variable that receives their taps. Concrete subclasses implement
 * setHelpActions and map the views passed to the constructor.
 */
package com.nortafen.kevo.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.nortafen.kevo.help.HelpItemActions;
import com.nortafen.kevo.view.ConfigurableListItem;

public abstract class HelpDefaultListItemsBinding extends ViewDataBinding {
  @NonNull
  public final ConfigurableListItem legalCenter;

  @NonNull
  public final ConfigurableListItem openSourceLicenses;

  @NonNull
  public final ConfigurableListItem supportCenter;

  @NonNull
  public final ConfigurableListItem userGuides;

  /**
   * The implementation reads this field at click time and checks it for null, so taps before it is
   * set do nothing.
   */
  @Bindable
  protected HelpItemActions mHelpActions;

  protected HelpDefaultListItemsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConfigurableListItem legalCenter, ConfigurableListItem openSourceLicenses,
      ConfigurableListItem supportCenter, ConfigurableListItem userGuides) {
    super(_bindingComponent, _root, _localFieldCount);
    this.legalCenter = legalCenter;
    this.openSourceLicenses = openSourceLicenses;
    this.supportCenter = supportCenter;
    this.userGuides = userGuides;
  }

  public abstract void setHelpActions(@Nullable HelpItemActions helpActions);
}
