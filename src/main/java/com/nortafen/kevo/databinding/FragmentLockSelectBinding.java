/*
 * Wraps the fragment_lock_select layout, whose root is itself the product RecyclerView, so getRoot
 * and productList refer to the same view.
 */
package com.nortafen.kevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.nortafen.kevo.R;

public final class FragmentLockSelectBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView productList;

  private FragmentLockSelectBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView productList) {
    this.rootView = rootView;
    this.productList = productList;
  }

  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLockSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLockSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_lock_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLockSelectBinding bind(@NonNull View rootView) {
    // Casting null succeeds in Java, so without this check a null root would be stored without
    // complaint. Here it fails at once, with the parameter name as the message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No lookup is needed because the root is the list, so both fields receive the same object.
    RecyclerView productList = (RecyclerView) rootView;

    return new FragmentLockSelectBinding((RecyclerView) rootView, productList);
  }
}
