/*
 * Binds the activity_handedness_settings layout: its ConstraintLayout root, a continue Button, two
 * HandednessSettingButton options and the HandednessSettingGroup holding them become typed final
 * fields. The inflate methods create the tree and delegate to bind, which checks five ids in order
 * and fails on the first one absent. The progress bar must exist for bind to succeed, but it is
 * not exposed as a field, so callers reach it only through the root.
 */
package com.nortafen.kevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.nortafen.kevo.R;
import com.nortafen.kevo.locksettings.handedness.ui.HandednessSettingButton;
import com.nortafen.kevo.locksettings.handedness.ui.HandednessSettingGroup;

public final class ActivityHandednessSettingsBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button continueButton;

  @NonNull
  public final HandednessSettingButton orientationLeft;

  @NonNull
  public final HandednessSettingGroup orientationRadioGroup;

  @NonNull
  public final HandednessSettingButton orientationRight;

  private ActivityHandednessSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button continueButton, @NonNull HandednessSettingButton orientationLeft,
      @NonNull HandednessSettingGroup orientationRadioGroup,
      @NonNull HandednessSettingButton orientationRight, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.continueButton = continueButton;
    this.orientationLeft = orientationLeft;
    this.orientationRadioGroup = orientationRadioGroup;
    this.orientationRight = orientationRight;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHandednessSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHandednessSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the returned view is the layout root; addView attaches it
    // afterwards only when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_handedness_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHandednessSettingsBinding bind(@NonNull View rootView) {
    // id always holds the most recently tried resource id, so a break from the block below names
    // exactly the view that was not found; for example, a layout lacking orientationRight passes
    // three lookups, breaks at the fourth, and the message names orientationRight.
    int id;
    missingId: {
      id = R.id.continueButton;
      Button continueButton = (Button) rootView.findViewById(id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.orientationLeft;
      HandednessSettingButton orientationLeft = (HandednessSettingButton) rootView.findViewById(id);
      if (orientationLeft == null) {
        break missingId;
      }

      id = R.id.orientationRadioGroup;
      HandednessSettingGroup orientationRadioGroup = (HandednessSettingGroup) rootView.findViewById(id);
      if (orientationRadioGroup == null) {
        break missingId;
      }

      id = R.id.orientationRight;
      HandednessSettingButton orientationRight = (HandednessSettingButton) rootView.findViewById(id);
      if (orientationRight == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = (ProgressBar) rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      // This cast requires the layout's top element to be a ConstraintLayout; otherwise
      // ClassCastException is raised after all five lookups have already passed.
      return new ActivityHandednessSettingsBinding((ConstraintLayout) rootView, continueButton,
          orientationLeft, orientationRadioGroup, orientationRight, progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
