/*
 * Shows the update-finished screen and reports success to the hosting flow when its done button is
 * tapped.
 */
package com.nortafen.kevo.lockupdate;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.nortafen.kevo.R;
import com.nortafen.kevo.fragments.ResultFragment;

public class UpdateCompleteFragment extends ResultFragment {
    /**
     * The listener is built once per fragment instance and reused for the button on every
     * onCreateView.
     */
    private View.OnClickListener mListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // No result data accompanies success, so null is passed to reportSuccess.
            reportSuccess(null);
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_update_complete, container, false);
        Button button = (Button) view.findViewById(R.id.update_done_button);
        // This is the only click handler set here, so tapping the done button is the only path in
        // this fragment to reportSuccess.
        button.setOnClickListener(mListener);
        return view;
    }
}
