/*
 * Binds four checklist items of a DefaultResidentialChecklistFragment and attaches a click
 * listener to the defaultFeatures view, then undoes both on unbind. The clicked view is not stored
 * on the fragment, so this binding keeps it itself; unbind needs it to detach the listener.
 */
package com.nortafen.kevo.help.compatibility;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortafen.kevo.R;
import com.nortafen.presentation.compatibility.CompatibilityChecklistItem;

public final class DefaultResidentialChecklistFragment_ViewBinding implements Unbinder {
  private DefaultResidentialChecklistFragment target;

  /**
   * Kept only so unbind can remove the click listener, because the fragment has no field for this
   * view.
   */
  private View featuresView;

  public DefaultResidentialChecklistFragment_ViewBinding(final DefaultResidentialChecklistFragment target,
      View source) {
    this.target = target;

    View view;
    target.lockInHomeCheck = Utils.findRequiredViewAsType(source, R.id.in_home_check, "field 'lockInHomeCheck'", CompatibilityChecklistItem.class);
    target.ttoCheck = Utils.findRequiredViewAsType(source, R.id.touch_to_open_check, "field 'ttoCheck'", CompatibilityChecklistItem.class);
    target.lockSetupCheck = Utils.findRequiredViewAsType(source, R.id.setup_check, "field 'lockSetupCheck'", CompatibilityChecklistItem.class);
    target.lockUpdateCheck = Utils.findRequiredViewAsType(source, R.id.update_check, "field 'lockUpdateCheck'", CompatibilityChecklistItem.class);
    view = Utils.findRequiredView(source, R.id.defaultFeatures, "method 'onClick$residential_kwiksetProductionExternalRelease'");
    featuresView = view;
    // The listener receives both this binding and the target fragment. It is attached only after
    // every required view has been found.
    view.setOnClickListener(new DefaultFeaturesClickListener(this, target));
  }

  @Override
  public void unbind() {
    DefaultResidentialChecklistFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lockInHomeCheck = null;
    target.ttoCheck = null;
    target.lockSetupCheck = null;
    target.lockUpdateCheck = null;

    // Detaching the listener stops later clicks from reaching a fragment whose fields are now
    // null.
    featuresView.setOnClickListener(null);
    featuresView = null;
  }
}
