/*
 * Binding for one slider setting row with a LinearLayout root. bind finds the end label, seek bar,
 * setting name, start label and value text by id, and exposes the first four as fields. As in the
 * screen binding, a missing id exits the labelled block and becomes a NullPointerException naming
 * that resource.
 */
package com.nortafen.common.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatSeekBar;

import com.nortafen.common.R;

public final class ViewDeviceSettingSliderBinding {
  @NonNull
  public final TextView endSliderTextView;

  @NonNull
  public final AppCompatSeekBar seekBar;

  @NonNull
  public final TextView settingNameTextView;

  @NonNull
  public final TextView startSliderTextView;

  private ViewDeviceSettingSliderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView endSliderTextView, @NonNull AppCompatSeekBar seekBar,
      @NonNull TextView settingNameTextView, @NonNull TextView startSliderTextView,
      @NonNull TextView valueTextView) {
    this.endSliderTextView = endSliderTextView;
    this.seekBar = seekBar;
    this.settingNameTextView = settingNameTextView;
    this.startSliderTextView = startSliderTextView;
  }

  @NonNull
  public static ViewDeviceSettingSliderBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id so the error can name it.
    int id;
    // Lookups run in a fixed order, so when several ids are missing the error names the first one
    // in this sequence.
    missingId: {
      id = R.id.endSliderTextView;
      TextView endSliderTextView = (TextView) rootView.findViewById(id);
      if (endSliderTextView == null) {
        break missingId;
      }

      // Cast to AppCompatSeekBar, so the layout must use that widget or a subclass for this id.
      id = R.id.seekBar;
      AppCompatSeekBar seekBar = (AppCompatSeekBar) rootView.findViewById(id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.settingNameTextView;
      TextView settingNameTextView = (TextView) rootView.findViewById(id);
      if (settingNameTextView == null) {
        break missingId;
      }

      id = R.id.startSliderTextView;
      TextView startSliderTextView = (TextView) rootView.findViewById(id);
      if (startSliderTextView == null) {
        break missingId;
      }

      id = R.id.valueTextView;
      TextView valueTextView = (TextView) rootView.findViewById(id);
      if (valueTextView == null) {
        break missingId;
      }

      // The cast requires the row's root view to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ViewDeviceSettingSliderBinding((LinearLayout) rootView, endSliderTextView,
          seekBar, settingNameTextView, startSliderTextView, valueTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
