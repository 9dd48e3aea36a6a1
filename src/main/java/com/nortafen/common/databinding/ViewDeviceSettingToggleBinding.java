/*
 * Binding for a toggle row whose layout root is itself the Switch. bind checks for null, casts the
 * root and stores it as deviceSettingSwitch, without any child lookup.
 */
package com.nortafen.common.databinding;

import android.view.View;
import android.widget.Switch;

import androidx.annotation.NonNull;

public final class ViewDeviceSettingToggleBinding {
  @NonNull
  public final Switch deviceSettingSwitch;

  private ViewDeviceSettingToggleBinding(@NonNull Switch rootView,
      @NonNull Switch deviceSettingSwitch) {
    this.deviceSettingSwitch = deviceSettingSwitch;
  }

  @NonNull
  public static ViewDeviceSettingToggleBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    Switch deviceSettingSwitch = (Switch) rootView;

    return new ViewDeviceSettingToggleBinding((Switch) rootView, deviceSettingSwitch);
  }
}
