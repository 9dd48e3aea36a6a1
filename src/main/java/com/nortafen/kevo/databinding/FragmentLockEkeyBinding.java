/*
 * Holds direct references to the views of the fragment_lock_ekey layout: a root LinearLayout, the
 * e-key RecyclerView and its SwipeRefreshLayout. inflate builds the layout without attaching it,
 * adds it to parent if asked, then calls bind, which looks up each view by id and fails on the
 * first one missing.
 */
package com.nortafen.kevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.nortafen.kevo.R;

public final class FragmentLockEkeyBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView ekeyList;

  @NonNull
  public final SwipeRefreshLayout swipeContainer;

  private FragmentLockEkeyBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView ekeyList,
      @NonNull SwipeRefreshLayout swipeContainer) {
    this.rootView = rootView;
    this.ekeyList = ekeyList;
    this.swipeContainer = swipeContainer;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLockEkeyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false keeps the returned view as the layout root, which bind
    // casts to LinearLayout. A later addView gives the same attachment, and parent must be
    // non-null for it.
    View root = inflater.inflate(R.layout.fragment_lock_ekey, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLockEkeyBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block exits on the first missing view while id still holds that view's resource
    // id, so the exception names that view.
    missingId: {
      id = R.id.ekey_list;
      RecyclerView ekeyList = (RecyclerView) rootView.findViewById(id);
      if (ekeyList == null) {
        break missingId;
      }

      id = R.id.swipe_container;
      SwipeRefreshLayout swipeContainer = (SwipeRefreshLayout) rootView.findViewById(id);
      if (swipeContainer == null) {
        break missingId;
      }

      return new FragmentLockEkeyBinding((LinearLayout) rootView, ekeyList, swipeContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
