/*
 * Shows the screen telling the user the app lacks location access, filling three text views with
 * strings that take the app's own name as a format argument.
 */
package com.nortafen.kevo.locksetup;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.nortafen.kevo.R;
import com.nortafen.kevo.activities.BaseActivity;
import com.nortafen.kevo.databinding.ActivityEnableLocationPermissionBinding;

public class GrantLocationPermissionActivity extends BaseActivity {

	private ActivityEnableLocationPermissionBinding binding;

	@Override
	protected void onCreate(@Nullable final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The binding must be inflated before setContentView, since its root view is what gets
		// shown.
		binding = ActivityEnableLocationPermissionBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());
		// Read once and reused as the format argument in all three strings below.
		final String appName = getString(R.string.app_name);
		binding.locationPermissionHeader.setText(getString(R.string.app_doesnt_have_access_to_your_location, appName));
		binding.grantAppLocationPermission.setText(getString(R.string.grant_app_location_permission_direction, appName));
		binding.grantAppLocationPermission2.setText(getString(R.string.grant_app_location_permission_direction_2, appName));
	}
}
