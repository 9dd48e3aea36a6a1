/*
 * Fills LockDashboard's six view fields and its color, drawable and string fields from a view
 * tree, resolving resources through the source view's context. unbind clears only the view fields;
 * the resource values stay on the fragment. A second unbind throws, because the target is already
 * gone.
 */
package com.nortafen.kevo.lockdetail.dashboard;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.nortafen.kevo.R;

public class LockDashboard_ViewBinding implements Unbinder {
  private LockDashboard target;

  public LockDashboard_ViewBinding(LockDashboard target, View source) {
    this.target = target;

    // Every view lookup is required: a missing id or a wrong view type stops construction, and the
    // error names the quoted field.
    target.timestampLabel = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.time_stamp_label, "field 'timestampLabel'", TextView.class);
    target.lockUnlockButton = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.lockUnlockButton, "field 'lockUnlockButton'", LockUnlockButton.class);
    target.lockLogo = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.lock_logo, "field 'lockLogo'", ImageView.class);
    target.localRemoteModeIcon = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.lu_mode_icon, "field 'localRemoteModeIcon'", ImageView.class);
    target.localModeSelect = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.local_mode_select, "field 'localModeSelect'", ImageButton.class);
    target.remoteModeSelect = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.remote_mode_select, "field 'remoteModeSelect'", ImageButton.class);
    // Resources are read from the source view's context, so the color and drawables resolve
    // against that context's theme and configuration.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.uniKeyApLightBlue = androidx.core.content.ContextCompat.getColor(context, R.color.UniKey_ApplePie_LightBlue);
    target.kevoPlusLogo = androidx.core.content.ContextCompat.getDrawable(context, R.drawable.logo_kevo_plus);
    target.updatedJustNow = res.getString(R.string.updated_just_now);
    target.updatedXMinutesAgo = res.getString(R.string.update_x_minutes_ago);
  }

  @Override
  public void unbind() {
    LockDashboard target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target first turns any further unbind into the exception above.
    this.target = null;

    target.timestampLabel = null;
    target.lockUnlockButton = null;
    target.lockLogo = null;
    target.localRemoteModeIcon = null;
    target.localModeSelect = null;
    target.remoteModeSelect = null;
  }
}
