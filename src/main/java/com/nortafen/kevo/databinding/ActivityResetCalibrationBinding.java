/*
 * Gives typed access to the activity_reset_calibration layout: a LinearLayout root, two Buttons
 * and a description TextView. inflate builds the tree unattached and passes it to bind, which
 * resolves the three children by id in order and throws NullPointerException naming the first id
 * it cannot find.
 */
package com.nortafen.kevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.nortafen.kevo.R;

public final class ActivityResetCalibrationBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonResetCal;

  @NonNull
  public final Button calibrationTroubleshooting;

  @NonNull
  public final TextView resetCalDescription;

  private ActivityResetCalibrationBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonResetCal, @NonNull Button calibrationTroubleshooting,
      @NonNull TextView resetCalDescription) {
    this.rootView = rootView;
    this.buttonResetCal = buttonResetCal;
    this.calibrationTroubleshooting = calibrationTroubleshooting;
    this.resetCalDescription = resetCalDescription;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityResetCalibrationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityResetCalibrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching through addView rather than through inflate keeps root as the inflated layout's
    // own top view, which is what bind expects.
    View root = inflater.inflate(R.layout.activity_reset_calibration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityResetCalibrationBinding bind(@NonNull View rootView) {
    // Tracks the id under test so the failure path after the labelled block can name it via
    // getResourceName.
    int id;
    missingId: {
      id = R.id.button_reset_cal;
      Button buttonResetCal = (Button) rootView.findViewById(id);
      if (buttonResetCal == null) {
        break missingId;
      }

      id = R.id.calibration_troubleshooting;
      Button calibrationTroubleshooting = (Button) rootView.findViewById(id);
      if (calibrationTroubleshooting == null) {
        break missingId;
      }

      id = R.id.reset_cal_description;
      TextView resetCalDescription = (TextView) rootView.findViewById(id);
      if (resetCalDescription == null) {
        break missingId;
      }

      // Casting the root means this binding accepts only a LinearLayout at the top of the layout;
      // any other root type raises ClassCastException here.
      return new ActivityResetCalibrationBinding((LinearLayout) rootView, buttonResetCal,
          calibrationTroubleshooting, resetCalDescription);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
