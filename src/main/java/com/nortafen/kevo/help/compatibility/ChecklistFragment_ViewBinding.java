/*
 * Fills a ChecklistFragment's eight checklist-item fields and its sections array from a view tree,
 * and clears them again on unbind. The constructor looks up every view by id and expected type, so
 * the layout must contain each listed id or construction fails. unbind may run only once: a second
 * call finds the target already null and throws.
 */
package com.nortafen.kevo.help.compatibility;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortafen.kevo.R;
import com.nortafen.presentation.compatibility.CompatibilityChecklistItem;
import com.nortafen.presentation.compatibility.CompatibilitySection;

public final class ChecklistFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind; null is how unbind detects that the bindings
   * were already cleared.
   */
  private ChecklistFragment target;

  public ChecklistFragment_ViewBinding(ChecklistFragment target, View source) {
    this.target = target;

    // Each lookup passes the name of the field it fills, which findRequiredViewAsType uses in its
    // error when the id is absent or the view has another type.
    target.lockInHomeCheck = Utils.findRequiredViewAsType(source, R.id.kevo_in_home_check, "field 'lockInHomeCheck'", CompatibilityChecklistItem.class);
    target.ttoCheck = Utils.findRequiredViewAsType(source, R.id.touch_to_open_check, "field 'ttoCheck'", CompatibilityChecklistItem.class);
    target.lockSetupCheck = Utils.findRequiredViewAsType(source, R.id.kevo_setup_check, "field 'lockSetupCheck'", CompatibilityChecklistItem.class);
    target.lockUpdateCheck = Utils.findRequiredViewAsType(source, R.id.kevo_update_check, "field 'lockUpdateCheck'", CompatibilityChecklistItem.class);
    target.gatewaySetupCheck = Utils.findRequiredViewAsType(source, R.id.gateway_setup_check, "field 'gatewaySetupCheck'", CompatibilityChecklistItem.class);
    target.convertSetupCheck = Utils.findRequiredViewAsType(source, R.id.convert_setup_check, "field 'convertSetupCheck'", CompatibilityChecklistItem.class);
    target.convertUpdateCheck = Utils.findRequiredViewAsType(source, R.id.convert_update_check, "field 'convertUpdateCheck'", CompatibilityChecklistItem.class);
    target.convertInHomeCheck = Utils.findRequiredViewAsType(source, R.id.convert_in_home_check, "field 'convertInHomeCheck'", CompatibilityChecklistItem.class);
    // The three section views are collected in a fixed order: compat, then convert, then plus. All
    // three lookups are required, so a layout missing any of them fails here.
    target.sections = Utils.arrayFilteringNull(new CompatibilitySection[]{
        Utils.findRequiredViewAsType(source, R.id.kevoCompatSection, "field 'sections'", CompatibilitySection.class),
        Utils.findRequiredViewAsType(source, R.id.kevoConvertSection, "field 'sections'", CompatibilitySection.class),
        Utils.findRequiredViewAsType(source, R.id.kevoPlusSection, "field 'sections'", CompatibilitySection.class)});
  }

  @Override
  public void unbind() {
    ChecklistFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before its fields are cleared, so any later unbind hits the check
    // above instead of clearing the same fragment twice.
    this.target = null;

    target.lockInHomeCheck = null;
    target.ttoCheck = null;
    target.lockSetupCheck = null;
    target.lockUpdateCheck = null;
    target.gatewaySetupCheck = null;
    target.convertSetupCheck = null;
    target.convertUpdateCheck = null;
    target.convertInHomeCheck = null;
    target.sections = null;
  }
}
