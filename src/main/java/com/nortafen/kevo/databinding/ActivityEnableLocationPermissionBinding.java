/*
 * Wraps the activity_enable_location_permission layout so callers get its root LinearLayout and
 * three TextViews as typed fields instead of repeated findViewById lookups. Either inflate variant
 * builds the view tree and hands it to bind, which looks up each required child by id and throws
 * if any is absent. The resulting object holds only final references, so it reflects the tree as
 * it was at bind time.
 */
package com.nortafen.kevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.nortafen.kevo.R;

public final class ActivityEnableLocationPermissionBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView grantAppLocationPermission;

  @NonNull
  public final TextView grantAppLocationPermission2;

  @NonNull
  public final TextView locationPermissionHeader;

  private ActivityEnableLocationPermissionBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout linearLayout,
      @NonNull TextView grantAppLocationPermission, @NonNull TextView grantAppLocationPermission2,
      @NonNull TextView locationPermissionHeader) {
    this.rootView = rootView;
    this.grantAppLocationPermission = grantAppLocationPermission;
    this.grantAppLocationPermission2 = grantAppLocationPermission2;
    this.locationPermissionHeader = locationPermissionHeader;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEnableLocationPermissionBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEnableLocationPermissionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here (last argument false); attachment, when requested, is done by
    // addView, so bind always receives the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.activity_enable_location_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEnableLocationPermissionBinding bind(@NonNull View rootView) {
    // The root itself is cast to LinearLayout and passed twice to the constructor; a root of
    // another type fails here with ClassCastException before any id lookup.
    LinearLayout linearLayout = (LinearLayout) rootView;
    int id;
    // Each lookup assigns id first, so a break out of this labelled block leaves id holding the
    // first missing view, which the code after the block turns into a readable resource name for
    // the exception message.
    missingId: {
      id = R.id.grant_app_location_permission;
      TextView grantAppLocationPermission = (TextView) rootView.findViewById(id);
      if (grantAppLocationPermission == null) {
        break missingId;
      }

      id = R.id.grant_app_location_permission_2;
      TextView grantAppLocationPermission2 = (TextView) rootView.findViewById(id);
      if (grantAppLocationPermission2 == null) {
        break missingId;
      }

      id = R.id.location_permission_header;
      TextView locationPermissionHeader = (TextView) rootView.findViewById(id);
      if (locationPermissionHeader == null) {
        break missingId;
      }

      return new ActivityEnableLocationPermissionBinding(linearLayout, linearLayout,
          grantAppLocationPermission, grantAppLocationPermission2, locationPermissionHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
