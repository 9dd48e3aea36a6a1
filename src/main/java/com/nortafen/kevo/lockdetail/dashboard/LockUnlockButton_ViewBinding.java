/*
 * Binds the parts of a LockUnlockButton: five child views, plus four colors and eleven drawables
 * read through the source view's context. The drawables are four backgrounds (locked, unlocked,
 * unknown, error) and seven icons (lock, unlock, stop, search, jam, location-off,
 * update-required). unbind clears only the five views, so the colors and drawables stay on the
 * button.
 */
package com.nortafen.kevo.lockdetail.dashboard;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.nortafen.kevo.R;
import com.nortafen.kevo.view.ProgressBarCircularDeterminate;
import com.nortafen.kevo.view.ProgressImage;

public class LockUnlockButton_ViewBinding implements Unbinder {
  private LockUnlockButton target;

  public LockUnlockButton_ViewBinding(LockUnlockButton target, View source) {
    this.target = target;

    // Each of the five lookups is required; a missing id or a wrong view type stops construction,
    // with the field's name in the error.
    target.progress = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.lock_unlock_prog, "field 'progress'", ProgressBarCircularDeterminate.class);
    target.lockUnlockImage = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.lock_unlock_image, "field 'lockUnlockImage'", ProgressImage.class);
    target.lockUnlockIcon = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.lock_unlock_icon, "field 'lockUnlockIcon'", ImageView.class);
    target.lockUnlockText = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.lock_unlock_text, "field 'lockUnlockText'", TextView.class);
    target.lockUnlockButton = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.lock_unlock_button, "field 'lockUnlockButton'", ImageButton.class);
    Context context = source.getContext();
    // Two of the colors come from app resources and two from the platform's android.R colors.
    target.applePieDarkForest = androidx.core.content.ContextCompat.getColor(context, R.color.UniKey_ApplePie_DarkForest);
    target.applePieDarkAmber = androidx.core.content.ContextCompat.getColor(context, R.color.UniKey_ApplePie_DarkAmber);
    target.darkerGrey = androidx.core.content.ContextCompat.getColor(context, android.R.color.darker_gray);
    target.holoRedDark = androidx.core.content.ContextCompat.getColor(context, android.R.color.holo_red_dark);
    // These four fields receive drawables from ripple resources, not color ints.
    target.lockedBackgroundColor = androidx.core.content.ContextCompat.getDrawable(context, R.drawable.rippledrawablelocked);
    target.unlockedBackgroundColor = androidx.core.content.ContextCompat.getDrawable(context, R.drawable.rippledrawableunlocked);
    target.unknownBackgroundColor = androidx.core.content.ContextCompat.getDrawable(context, R.drawable.rippledrawableroundlocks);
    target.errorBackgroundColor = androidx.core.content.ContextCompat.getDrawable(context, R.drawable.rippledrawableroundlocksred);
    target.lockedIcon = androidx.core.content.ContextCompat.getDrawable(context, R.drawable.lu_lock);
    target.unlockedIcon = androidx.core.content.ContextCompat.getDrawable(context, R.drawable.lu_unlock);
    target.stopIcon = androidx.core.content.ContextCompat.getDrawable(context, R.drawable.lu_stop);
    target.searchingIcon = androidx.core.content.ContextCompat.getDrawable(context, R.drawable.lu_search);
    target.jammedIcon = androidx.core.content.ContextCompat.getDrawable(context, R.drawable.lu_jam);
    target.locationOffIcon = androidx.core.content.ContextCompat.getDrawable(context, R.drawable.ic_location_off_black_24dp);
    target.updateRequiredIcon = androidx.core.content.ContextCompat.getDrawable(context, R.drawable.cloud_48dp);
  }

  @Override
  public void unbind() {
    LockUnlockButton target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target first makes any repeat unbind throw rather than touch the button again.
    this.target = null;

    target.progress = null;
    target.lockUnlockImage = null;
    target.lockUnlockIcon = null;
    target.lockUnlockText = null;
    target.lockUnlockButton = null;
  }
}
