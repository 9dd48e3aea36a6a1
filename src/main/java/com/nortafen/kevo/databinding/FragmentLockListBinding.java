/*
 * Gives typed access to six views of the fragment_lock_list layout under a root ConstraintLayout:
 * the lock RecyclerView and its empty-state container, two notice TextViews, the primary floating
 * action button and the swipe-to-refresh container. inflate creates the layout without attaching
 * it, adds it to parent on request, and passes it to bind. bind looks up the views in a fixed
 * order and, at the first one not found, throws a NullPointerException carrying that view's
 * resource name, so a binding is built only when all six exist.
 */
package com.nortafen.kevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.nortafen.kevo.R;

public final class FragmentLockListBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout emptyList;

  @NonNull
  public final RecyclerView lockList;

  @NonNull
  public final TextView missingPermissionText;

  @NonNull
  public final FloatingActionButton primaryFab;

  @NonNull
  public final TextView requiresIgnoreBatteryOptimizationText;

  @NonNull
  public final SwipeRefreshLayout swipeContainer;

  private FragmentLockListBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout emptyList, @NonNull RecyclerView lockList,
      @NonNull TextView missingPermissionText, @NonNull FloatingActionButton primaryFab,
      @NonNull TextView requiresIgnoreBatteryOptimizationText,
      @NonNull SwipeRefreshLayout swipeContainer) {
    this.rootView = rootView;
    this.emptyList = emptyList;
    this.lockList = lockList;
    this.missingPermissionText = missingPermissionText;
    this.primaryFab = primaryFab;
    this.requiresIgnoreBatteryOptimizationText = requiresIgnoreBatteryOptimizationText;
    this.swipeContainer = swipeContainer;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLockListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used here only for layout params. When attachToParent is true, parent must be
    // non-null, because addView is then called on it.
    View root = inflater.inflate(R.layout.fragment_lock_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLockListBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, and on a break id still holds the id just searched, which
    // getResourceName turns into the name in the message. For example, a layout lacking primaryFab
    // stops after three successful lookups and reports that id.
    missingId: {
      id = R.id.empty_list;
      LinearLayout emptyList = (LinearLayout) rootView.findViewById(id);
      if (emptyList == null) {
        break missingId;
      }

      id = R.id.lock_list;
      RecyclerView lockList = (RecyclerView) rootView.findViewById(id);
      if (lockList == null) {
        break missingId;
      }

      id = R.id.missing_permission_text;
      TextView missingPermissionText = (TextView) rootView.findViewById(id);
      if (missingPermissionText == null) {
        break missingId;
      }

      id = R.id.primaryFab;
      FloatingActionButton primaryFab = (FloatingActionButton) rootView.findViewById(id);
      if (primaryFab == null) {
        break missingId;
      }

      id = R.id.requires_ignore_battery_optimization_text;
      TextView requiresIgnoreBatteryOptimizationText = (TextView) rootView.findViewById(id);
      if (requiresIgnoreBatteryOptimizationText == null) {
        break missingId;
      }

      id = R.id.swipe_container;
      SwipeRefreshLayout swipeContainer = (SwipeRefreshLayout) rootView.findViewById(id);
      if (swipeContainer == null) {
        break missingId;
      }

      // rootView is cast to ConstraintLayout without a check, so a root of any other type throws
      // ClassCastException here.
      return new FragmentLockListBinding((ConstraintLayout) rootView, emptyList, lockList,
          missingPermissionText, primaryFab, requiresIgnoreBatteryOptimizationText, swipeContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
