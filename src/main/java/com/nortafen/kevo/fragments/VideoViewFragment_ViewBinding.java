/*
 * ButterKnife binding for VideoViewFragment: it fills the video view, the instruction text and an
 * optional installation-video button, and nulls them again in unbind.
 */
package com.nortafen.kevo.fragments;

import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortafen.kevo.R;

public class VideoViewFragment_ViewBinding implements Unbinder {
  private VideoViewFragment target;

  public VideoViewFragment_ViewBinding(VideoViewFragment target, View source) {
    this.target = target;

    target.videoView = Utils.findRequiredViewAsType(source, R.id.myVideo, "field 'videoView'", VideoView.class);
    target.instructionsTextView = Utils.findRequiredViewAsType(source, R.id.installInstructions, "field 'instructionsTextView'", TextView.class);
    // Plain findViewById, so this button is optional: it becomes null when the layout lacks the id
    // instead of throwing like the required lookups.
    target.viewInstallationInstructionsButton = source.findViewById(R.id.viewInstallationVideoButton);
  }

  /**
   * A second call throws, because the target reference was cleared by the first.
   */
  @Override
  public void unbind() {
    VideoViewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoView = null;
    target.instructionsTextView = null;
    target.viewInstallationInstructionsButton = null;
  }
}
