/*
 * Exposes the instruction text, the video view and the installation-video button of the
 * fragment_program_lock layout, which must have a LinearLayout root. inflate produces the
 * unattached view tree, adds it to the parent when attachToParent is true, and calls bind. bind
 * resolves the three ids in order and throws a NullPointerException carrying the resource name of
 * the first missing one.
 */
package com.nortafen.kevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.nortafen.kevo.R;

public final class FragmentProgramLockBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView installInstructions;

  @NonNull
  public final VideoView myVideo;

  @NonNull
  public final Button viewInstallationVideoButton;

  /**
   * The root arrives twice, as rootView and as the cast container, but only rootView is stored.
   */
  private FragmentProgramLockBinding(@NonNull LinearLayout rootView,
      @NonNull TextView installInstructions, @NonNull VideoView myVideo,
      @NonNull LinearLayout wearHandlingGridContainer,
      @NonNull Button viewInstallationVideoButton) {
    this.rootView = rootView;
    this.installInstructions = installInstructions;
    this.myVideo = myVideo;
    this.viewInstallationVideoButton = viewInstallationVideoButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProgramLockBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root receives no container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProgramLockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value of inflate as the layout root, so bind searches the
    // fragment's own views; the parent only shapes the layout parameters.
    View root = inflater.inflate(R.layout.fragment_program_lock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProgramLockBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.installInstructions;
      TextView installInstructions = rootView.findViewById(id);
      if (installInstructions == null) {
        break missingId;
      }

      id = R.id.myVideo;
      VideoView myVideo = rootView.findViewById(id);
      if (myVideo == null) {
        break missingId;
      }

      // Because the cast sits between lookups, the two lookups above can fail with a named id
      // before a wrong root type causes ClassCastException.
      LinearLayout wearHandlingGridContainer = (LinearLayout) rootView;

      id = R.id.viewInstallationVideoButton;
      Button viewInstallationVideoButton = rootView.findViewById(id);
      if (viewInstallationVideoButton == null) {
        break missingId;
      }

      return new FragmentProgramLockBinding((LinearLayout) rootView, installInstructions, myVideo,
          wearHandlingGridContainer, viewInstallationVideoButton);
    }
    // Reached only by break, with id holding the lookup that returned null, for example
    // R.id.viewInstallationVideoButton when the first two succeed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
