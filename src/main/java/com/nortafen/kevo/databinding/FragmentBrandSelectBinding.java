/*
 * Wraps the brand selection layout: a LinearLayout root holding one RecyclerView, both exposed to
 * callers. Each inflate overload builds the view tree, attaches it if asked, and hands the root to
 * bind, which finds the list or throws.
 */
package com.nortafen.kevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.nortafen.kevo.R;

public final class FragmentBrandSelectBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView brandsList;

  private FragmentBrandSelectBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView brandsList) {
    this.rootView = rootView;
    this.brandsList = brandsList;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBrandSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBrandSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attach is false lets the inflater take layout parameters from the
    // parent, and the addView below does the attaching; a null parent with attachToParent true
    // makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.fragment_brand_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBrandSelectBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.brandsList;
      RecyclerView brandsList = (RecyclerView) rootView.findViewById(id);
      if (brandsList == null) {
        break missingId;
      }

      // The cast needs a LinearLayout root; any other view type throws ClassCastException.
      return new FragmentBrandSelectBinding((LinearLayout) rootView, brandsList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
