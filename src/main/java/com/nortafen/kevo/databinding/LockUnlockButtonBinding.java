/*
 * Declares the views of the lock and unlock button layout (the button, its icon, a circular
 * progress bar and a label) and the slot for its LockUnlockButtonViewModel. A subclass supplies
 * these views through the constructor and implements setViewModel.
 */
package com.nortafen.kevo.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.nortafen.kevo.lockdetail.dashboard.LockUnlockButtonViewModel;
import com.nortafen.kevo.view.ProgressBarCircularDeterminate;

public abstract class LockUnlockButtonBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton lockUnlockButton;

  @NonNull
  public final ImageView lockUnlockIcon;

  @NonNull
  public final ProgressBarCircularDeterminate lockUnlockProg;

  @NonNull
  public final TextView lockUnlockText;

  /**
   * The implementing subclass reads this when it applies values to the views; it is null until
   * setViewModel is called.
   */
  @Bindable
  protected LockUnlockButtonViewModel mViewModel;

  protected LockUnlockButtonBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton lockUnlockButton, ImageView lockUnlockIcon,
      ProgressBarCircularDeterminate lockUnlockProg, TextView lockUnlockText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.lockUnlockButton = lockUnlockButton;
    this.lockUnlockIcon = lockUnlockIcon;
    this.lockUnlockProg = lockUnlockProg;
    this.lockUnlockText = lockUnlockText;
  }

  public abstract void setViewModel(@Nullable LockUnlockButtonViewModel viewModel);
}
