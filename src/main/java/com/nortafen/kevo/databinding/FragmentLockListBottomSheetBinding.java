/*
 * Wraps the fragment_lock_list_bottom_sheet layout, a LinearLayout root that holds one TextView,
 * pairDeviceTextView. Both inflate overloads go through bind, which casts the root and then looks
 * up the text view by id.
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

public final class FragmentLockListBottomSheetBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView pairDeviceTextView;

  private FragmentLockListBottomSheetBinding(@NonNull LinearLayout rootView,
      @NonNull TextView pairDeviceTextView) {
    this.rootView = rootView;
    this.pairDeviceTextView = pairDeviceTextView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLockListBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLockListBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated against parent but not attached, and it is added only when
    // attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_lock_list_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLockListBottomSheetBinding bind(@NonNull View rootView) {
    // The cast comes before the lookup, so a root of the wrong type fails with ClassCastException
    // before any missing-id check.
    LinearLayout root = (LinearLayout) rootView;

    int id;
    // With only one required view, the block exits only when pairDeviceTextView is absent, and the
    // message names its id.
    missingId: {
      id = R.id.pairDeviceTextView;
      TextView pairDeviceTextView = (TextView) rootView.findViewById(id);
      if (pairDeviceTextView == null) {
        break missingId;
      }

      return new FragmentLockListBottomSheetBinding(root, pairDeviceTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
