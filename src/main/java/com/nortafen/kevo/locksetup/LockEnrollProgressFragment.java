/*
 * Result fragment that only inflates the create e-key layout; its view setup defers fully to
 * ResultFragment.
 */
package com.nortafen.kevo.locksetup;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.nortafen.kevo.R;
import com.nortafen.kevo.fragments.ResultFragment;

public class LockEnrollProgressFragment extends ResultFragment {

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		return inflater.inflate(R.layout.fragment_create_ekey, container, false);
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		// No view setup beyond what ResultFragment does in its own onViewCreated.
		super.onViewCreated(view, savedInstanceState);
	}
}
