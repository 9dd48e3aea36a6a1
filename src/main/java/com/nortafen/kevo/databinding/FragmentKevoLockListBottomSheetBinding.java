/*
 * Binds the lock list bottom sheet, whose LinearLayout root holds two text rows: one for
 * installation guides and one for pairing a device. Both inflate overloads lead to bind. bind
 * casts the root and finds each row by ID, so a binding it returns always has both rows present.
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

public final class FragmentKevoLockListBottomSheetBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView installationGuidesTextView;

  @NonNull
  public final TextView pairDeviceTextView;

  private FragmentKevoLockListBottomSheetBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bottomSheetView, @NonNull TextView installationGuidesTextView,
      @NonNull TextView pairDeviceTextView) {
    this.rootView = rootView;
    this.installationGuidesTextView = installationGuidesTextView;
    this.pairDeviceTextView = pairDeviceTextView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentKevoLockListBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and attachToParent false; the caller must put
    // getRoot into a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentKevoLockListBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_kevo_lock_list_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentKevoLockListBottomSheetBinding bind(@NonNull View rootView) {
    // The cast happens before any lookup, so a root that is not a LinearLayout fails with
    // ClassCastException even when both rows exist.
    LinearLayout bottomSheetView = (LinearLayout) rootView;

    int id;
    missingId: {
      id = R.id.installationGuidesTextView;
      TextView installationGuidesTextView = (TextView) rootView.findViewById(id);
      if (installationGuidesTextView == null) {
        break missingId;
      }

      id = R.id.pairDeviceTextView;
      TextView pairDeviceTextView = (TextView) rootView.findViewById(id);
      if (pairDeviceTextView == null) {
        break missingId;
      }

      return new FragmentKevoLockListBottomSheetBinding((LinearLayout) rootView, bottomSheetView,
          installationGuidesTextView, pairDeviceTextView);
    }
    // getResourceName yields a package:type/entry string; for example, the entry is
    // pairDeviceTextView when that lookup alone fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
