/*
 * Result fragment that shows the pair lock layout and, when the pair button is tapped, reports
 * success to ResultFragment with the arguments it was created with.
 */
package com.nortafen.kevo.locksetup;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.Nullable;

import com.nortafen.kevo.R;
import com.nortafen.kevo.fragments.ResultFragment;

public class PairLockFragment extends ResultFragment {

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.fragment_pair_lock, container, false);

		final Button btn = view.findViewById(R.id.pair_lock_btn);
		// Arguments are read once, when the view is created, and the same bundle is reported on
		// each tap.
		final Bundle args = getArguments();
		btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(final View view) {
				// Every tap reports success again; nothing here disables the button after the
				// first click.
				PairLockFragment.this.reportSuccess(args);
			}
		});
		return view;
	}
}
