/*
 * Binds the pair-gateway video screen, exposing an instruction text and a VideoView from the
 * fragment_pair_gateway_video layout. The one-argument inflate uses no parent and no attachment.
 * The three-argument form inflates, optionally adds the root to the parent, and calls bind. bind
 * checks four ids in order, casts the root to LinearLayout partway through, and throws naming the
 * first id that is absent.
 */
package com.nortafen.kevo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.nortafen.kevo.R;

public final class FragmentPairGatewayVideoBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView installInstructions;

  @NonNull
  public final VideoView myVideo;

  /**
   * The settings layout, progress bar and extra text view are checked by bind but not kept.
   * Changing what is stored means changing both this signature and the call in bind.
   */
  private FragmentPairGatewayVideoBinding(@NonNull LinearLayout rootView,
      @NonNull TextView installInstructions, @NonNull VideoView myVideo,
      @NonNull LinearLayout primarySettingsLayout, @NonNull ProgressBar progressCreateEkey,
      @NonNull TextView textView6) {
    this.rootView = rootView;
    this.installInstructions = installInstructions;
    this.myVideo = myVideo;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPairGatewayVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout parameters from a container; callers that need
    // them use the three-argument form.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPairGatewayVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_pair_gateway_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPairGatewayVideoBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.installInstructions;
      TextView installInstructions = rootView.findViewById(id);
      if (installInstructions == null) {
        break missingId;
      }

      id = R.id.myVideo;
      VideoView myVideo = rootView.findViewById(id);
      if (myVideo == null) {
        break missingId;
      }

      // The root is cast only after the first two lookups. A missing installInstructions or
      // myVideo is therefore reported before a non-LinearLayout root could raise
      // ClassCastException.
      LinearLayout primarySettingsLayout = (LinearLayout) rootView;

      id = R.id.progress_create_ekey;
      ProgressBar progressCreateEkey = rootView.findViewById(id);
      if (progressCreateEkey == null) {
        break missingId;
      }

      id = R.id.textView6;
      TextView textView6 = rootView.findViewById(id);
      if (textView6 == null) {
        break missingId;
      }

      return new FragmentPairGatewayVideoBinding((LinearLayout) rootView, installInstructions,
          myVideo, primarySettingsLayout, progressCreateEkey, textView6);
    }
    // id names the failed lookup; for example, it is R.id.textView6 when the first three lookups
    // succeed and the last does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
