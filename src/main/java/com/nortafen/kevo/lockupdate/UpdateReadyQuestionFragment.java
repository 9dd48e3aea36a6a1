/*
 * Asks whether to install an available lock update. Update reports success; Not Now reports
 * failure to the hosting flow. When the forced flag in the arguments is set, Not Now is hidden and
 * Update is the only way forward.
 */
package com.nortafen.kevo.lockupdate;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.nortafen.kevo.R;
import com.nortafen.kevo.fragments.ResultFragment;

public class UpdateReadyQuestionFragment extends ResultFragment {
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view =  inflater.inflate(R.layout.fragment_update_available, container, false);

        // The default is not forced, which covers both missing arguments and a missing key.
        boolean isForced = false;
        Bundle args = getArguments();
        if (args != null) {
            isForced = args.getBoolean("com.nortafen.kevo.LockUpdateActivity.FORCED_KEY",false);
        }

        // Not now and Update buttons
        Button notNowButton = (Button) view.findViewById(R.id.Not_Now);
        // If the update is forced, DO NOT SHOW THE OPTION TO CANCEL!
        if (isForced) {
            // A hidden Not Now button gets no listener, so with a forced update reportFailure
            // cannot be reached from this screen.
            notNowButton.setVisibility(View.GONE);
        } else {
            notNowButton.setOnClickListener(mListener);
        }
        Button updateButton = (Button) view.findViewById(R.id.Update);
        updateButton.setOnClickListener(mListener);

        TextView noteText = (TextView) view.findViewById(R.id.software_update_note);
        // Both texts take the app name as their only format argument.
        noteText.setText(String.format(getString(R.string.please_note), getString(R.string.app_name)));
        TextView updateBodyText = (TextView) view.findViewById(R.id.software_update_body);
        updateBodyText.setText(String.format(getString(R.string.update_body), getString(R.string.app_name)));
        return view;
    }
    // Listeners for either update button
    private View.OnClickListener mListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Any button other than Update, which in this layout is Not Now, reports failure; only
            // Update reports success.
            if(view.getId() != R.id.Update) {
                reportFailure();
            } else {
                reportSuccess(null);
            }
        }
    };
}
