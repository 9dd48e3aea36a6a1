/*
 * View binding for the compatibility settings screen. It resolves each required child of a
 * ConstraintLayout root once and keeps typed references: two slider rows and two toggle rows
 * wrapped in their own bindings, plus a progress bar and reset and save buttons. inflate creates
 * the layout and delegates to bind. bind looks each id up in order, wraps the nested rows through
 * their own bind methods, and throws with the resource name of the first id it cannot find.
 */
package com.nortafen.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;

import com.nortafen.common.R;

public final class ActivityCompatibilitySettingsBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ViewDeviceSettingSliderBinding arcLevelView;

  @NonNull
  public final ViewDeviceSettingToggleBinding connectSpeedSwitchView;

  @NonNull
  public final ViewDeviceSettingToggleBinding limitTransferSpeedSwitchView;

  @NonNull
  public final ViewDeviceSettingSliderBinding maxTxBytesView;

  @NonNull
  public final ContentLoadingProgressBar progressBar;

  @NonNull
  public final Button resetButton;

  @NonNull
  public final Button saveButton;

  /**
   * Private, so instances come only from bind, after every view has been found.
   */
  private ActivityCompatibilitySettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewDeviceSettingSliderBinding arcLevelView,
      @NonNull ViewDeviceSettingToggleBinding connectSpeedSwitchView,
      @NonNull ViewDeviceSettingToggleBinding limitTransferSpeedSwitchView,
      @NonNull ViewDeviceSettingSliderBinding maxTxBytesView,
      @NonNull ContentLoadingProgressBar progressBar, @NonNull Button resetButton,
      @NonNull Button saveButton) {
    this.rootView = rootView;
    this.arcLevelView = arcLevelView;
    this.connectSpeedSwitchView = connectSpeedSwitchView;
    this.limitTransferSpeedSwitchView = limitTransferSpeedSwitchView;
    this.maxTxBytesView = maxTxBytesView;
    this.progressBar = progressBar;
    this.resetButton = resetButton;
    this.saveButton = saveButton;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCompatibilitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCompatibilitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching gives the root the parent's layout params
    // while keeping it as the returned view. It is then added by hand below, so bind always
    // receives the layout's own root.
    View root = inflater.inflate(R.layout.activity_compatibility_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCompatibilitySettingsBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id so the error can name it.
    int id;
    // A labelled block lets every lookup exit to the same error path, with id holding whichever
    // lookup failed. For example, a layout lacking save_button leaves id at R.id.save_button, and
    // the message names that resource.
    missingId: {
      id = R.id.arc_level_view;
      View arcLevelView = rootView.findViewById(id);
      if (arcLevelView == null) {
        break missingId;
      }
      // Each nested row is wrapped right after its lookup. A row missing one of its own children
      // therefore throws from the row binding before any later ids here are checked.
      ViewDeviceSettingSliderBinding binding_arcLevelView = ViewDeviceSettingSliderBinding.bind(arcLevelView);

      id = R.id.connect_speed_switch_view;
      View connectSpeedSwitchView = rootView.findViewById(id);
      if (connectSpeedSwitchView == null) {
        break missingId;
      }
      ViewDeviceSettingToggleBinding binding_connectSpeedSwitchView = ViewDeviceSettingToggleBinding.bind(connectSpeedSwitchView);

      id = R.id.limit_transfer_speed_switch_view;
      View limitTransferSpeedSwitchView = rootView.findViewById(id);
      if (limitTransferSpeedSwitchView == null) {
        break missingId;
      }
      ViewDeviceSettingToggleBinding binding_limitTransferSpeedSwitchView = ViewDeviceSettingToggleBinding.bind(limitTransferSpeedSwitchView);

      id = R.id.max_tx_bytes_view;
      View maxTxBytesView = rootView.findViewById(id);
      if (maxTxBytesView == null) {
        break missingId;
      }
      ViewDeviceSettingSliderBinding binding_maxTxBytesView = ViewDeviceSettingSliderBinding.bind(maxTxBytesView);

      id = R.id.progress_bar;
      ContentLoadingProgressBar progressBar = (ContentLoadingProgressBar) rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.reset_button;
      Button resetButton = (Button) rootView.findViewById(id);
      if (resetButton == null) {
        break missingId;
      }

      id = R.id.save_button;
      Button saveButton = (Button) rootView.findViewById(id);
      if (saveButton == null) {
        break missingId;
      }

      // The cast relies on the layout's root being a ConstraintLayout.
      return new ActivityCompatibilitySettingsBinding((ConstraintLayout) rootView,
          binding_arcLevelView, binding_connectSpeedSwitchView, binding_limitTransferSpeedSwitchView,
          binding_maxTxBytesView, progressBar, resetButton, saveButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
