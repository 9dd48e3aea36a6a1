/*
 * First wizard page: shows setup directions and a button to begin setup. A click reports success
 * with null data, and the activity's handler turns that into a move to the next page.
 */
package com.nortafen.kevo.fragments.gatewayenroll;

import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.nortafen.kevo.R;
import com.nortafen.kevo.fragments.ResultFragment;

public class PairRPUFragment extends ResultFragment {
    public PairRPUFragment() {
        super();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstance) {
        return inflater.inflate(R.layout.fragment_pair_gateway_begin, container, false);
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstance) {
        super.onViewCreated(v, savedInstance);
        TextView directionsMessage = v.findViewById(R.id.setup_directions_with_trademark);
        // The string is parsed as HTML so its markup is shown as styled text instead of raw tags.
        Spanned directions = Html.fromHtml(v.getResources().getString(R.string.gateway_setup_begin_message));
        directionsMessage.setText(directions);

        final Button beginSetupButton = v.findViewById(R.id.button_begin_gateway_setup);
        beginSetupButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Null data means the activity neither finishes nor adds anything; it just moves
                // forward one page.
                PairRPUFragment.this.reportSuccess(null);
            }
        });
    }
}
