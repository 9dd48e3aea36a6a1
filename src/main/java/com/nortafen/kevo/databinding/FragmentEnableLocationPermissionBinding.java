/*
 * Binds the location permission prompt: a RelativeLayout root with an enable button and a header
 * text. inflate creates the tree from its layout and passes the root to bind. bind casts the root
 * and finds both children by ID. Callers then use the public fields to reach the button and
 * header, and getRoot to reach the container.
 */
package com.nortafen.kevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.nortafen.kevo.R;

public final class FragmentEnableLocationPermissionBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button enableLocationPermissionButton;

  @NonNull
  public final TextView locationHeader;

  private FragmentEnableLocationPermissionBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout locationPermissionRequestFragment,
      @NonNull Button enableLocationPermissionButton, @NonNull TextView locationHeader) {
    this.rootView = rootView;
    this.enableLocationPermissionButton = enableLocationPermissionButton;
    this.locationHeader = locationHeader;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEnableLocationPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters at this point; attaching happens through addView,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_enable_location_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEnableLocationPermissionBinding bind(@NonNull View rootView) {
    // The root must be a RelativeLayout, or this cast throws ClassCastException before any child
    // lookup runs.
    RelativeLayout locationPermissionRequestFragment = (RelativeLayout) rootView;

    int id;
    missingId: {
      // The button is checked first, so when both views are missing the exception names the
      // button's ID.
      id = R.id.enable_location_permission_button;
      Button enableLocationPermissionButton = (Button) rootView.findViewById(id);
      if (enableLocationPermissionButton == null) {
        break missingId;
      }

      id = R.id.location_header;
      TextView locationHeader = (TextView) rootView.findViewById(id);
      if (locationHeader == null) {
        break missingId;
      }

      return new FragmentEnableLocationPermissionBinding((RelativeLayout) rootView,
          locationPermissionRequestFragment, enableLocationPermissionButton, locationHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
