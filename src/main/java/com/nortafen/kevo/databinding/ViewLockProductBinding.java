/*
 * Gives typed access to a lock product tile: a LinearLayout root holding a square icon and a text
 * label. Inflation goes through R.layout.view_lock_product and then bind, which checks the two
 * children in order and throws on the first one missing, naming its resource id.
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
import com.nortafen.kevo.view.SquareImageView;

public final class ViewLockProductBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SquareImageView lockProductIcon;

  @NonNull
  public final TextView lockProductLabel;

  private ViewLockProductBinding(@NonNull LinearLayout rootView,
      @NonNull SquareImageView lockProductIcon, @NonNull TextView lockProductLabel,
      @NonNull LinearLayout productFrame) {
    this.rootView = rootView;
    this.lockProductIcon = lockProductIcon;
    this.lockProductLabel = lockProductLabel;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLockProductBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLockProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added only when attachToParent is true, so parent must be non-null
    // in that case.
    View root = inflater.inflate(R.layout.view_lock_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLockProductBinding bind(@NonNull View rootView) {
    // Look up each required child view; report the id of the first one missing.
    int id;
    // id is updated before each lookup so that, after a break, it names the view that failed; for
    // example, a missing label leaves id as R.id.lock_product_label.
    missingId: {
      id = R.id.lock_product_icon;
      SquareImageView lockProductIcon = rootView.findViewById(id);
      if (lockProductIcon == null) {
        break missingId;
      }

      id = R.id.lock_product_label;
      TextView lockProductLabel = rootView.findViewById(id);
      if (lockProductLabel == null) {
        break missingId;
      }

      // The frame is the root itself, so it cannot be missing and needs no lookup.
      LinearLayout productFrame = (LinearLayout) rootView;

      return new ViewLockProductBinding((LinearLayout) rootView, lockProductIcon, lockProductLabel,
          productFrame);
    }
    // getResourceName turns the failing id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
