package com.nortafen.kevo.fragments.gatewayenroll.searchlocks;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nortafen.kevo.R;
import com.nortafen.kevo.fragments.ResultFragment;

/**
 * A {@link ResultFragment} subclass to display when the gateway was paired but no locks were found
 * through it; the user can only finish the setup.
 */
public class NoLocksFoundFragment extends ResultFragment {

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_no_locks_found, container, false);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    view.findViewById(R.id.button_finish_gateway_setup).setOnClickListener(v -> {
      Bundle bundle = new Bundle();
      // Tells the result handler that the whole setup flow should finish.
      bundle.putBoolean("com.nortafen.kevo.SHOULD_FINISH_ARG", true);
      reportSuccess(bundle);
    });
  }
}
