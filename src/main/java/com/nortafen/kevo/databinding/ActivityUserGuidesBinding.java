/*
 * Wraps the activity_user_guides layout, whose root LinearLayout is itself the guides container,
 * so both fields of the binding refer to the same view. bind performs no child lookups; it only
 * checks the root for null and casts it.
 */
package com.nortafen.kevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.nortafen.kevo.R;

public final class ActivityUserGuidesBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout userGuidesContainer;

  private ActivityUserGuidesBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout userGuidesContainer) {
    this.rootView = rootView;
    this.userGuidesContainer = userGuidesContainer;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserGuidesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserGuidesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_user_guides, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserGuidesBinding bind(@NonNull View rootView) {
    // Despite the @NonNull annotation the argument is checked at runtime, giving a
    // NullPointerException named after the parameter instead of a binding whose fields are null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // userGuidesContainer is the root itself, not a child; views added to it go directly under the
    // layout's top element.
    LinearLayout userGuidesContainer = (LinearLayout) rootView;

    return new ActivityUserGuidesBinding((LinearLayout) rootView, userGuidesContainer);
  }
}
