/*
 * Gives typed access to the progress bar and subtitle of the fragment_pair_gateway_progress
 * layout. inflate builds the view tree, adds it to the parent when asked, and hands the root to
 * bind. bind requires a LinearLayout root and both ids to be present, and throws naming the first
 * id it cannot find.
 */
package com.nortafen.kevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.nortafen.kevo.R;

public final class FragmentPairGatewayProgressBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar progressRpu;

  @NonNull
  public final TextView progressSubtitle;

  /**
   * Besides the root, only the progress bar and subtitle are stored; the cast container is
   * received but not kept.
   */
  private FragmentPairGatewayProgressBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout linearLayout, @NonNull ProgressBar progressRpu,
      @NonNull TextView progressSubtitle) {
    this.rootView = rootView;
    this.progressRpu = progressRpu;
    this.progressSubtitle = progressSubtitle;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPairGatewayProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is the layout root; addView does the attaching when
    // requested.
    View root = inflater.inflate(R.layout.fragment_pair_gateway_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPairGatewayProgressBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be named in the error.
    int id;
    missingId: {
      // A root that is not a LinearLayout fails here with ClassCastException before either lookup.
      LinearLayout linearLayout = (LinearLayout) rootView;

      id = R.id.progress_rpu;
      ProgressBar progressRpu = rootView.findViewById(id);
      if (progressRpu == null) {
        break missingId;
      }

      id = R.id.progress_subtitle;
      TextView progressSubtitle = rootView.findViewById(id);
      if (progressSubtitle == null) {
        break missingId;
      }

      return new FragmentPairGatewayProgressBinding((LinearLayout) rootView, linearLayout,
          progressRpu, progressSubtitle);
    }
    // Reached only by break, with id set to the first lookup that returned null, such as
    // R.id.progress_subtitle when only the bar is found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
