package com.nortafen.kevo.fragments.welcome;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.nortafen.kevo.R;
import com.nortafen.kevo.fragments.ResultFragment;
import com.nortafen.kevo.help.SelectInstallationGuideActivity;

/**
 * Fragment class displaying generic device selection options in lieu of any specific guides
 */
public class DefaultWelcomeFragment extends ResultFragment {

    private Bundle mArgs;


    protected Button installInstructions;
    protected Button getStarted;

    public DefaultWelcomeFragment() {
        super();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mArgs != null) {
            outState.putAll(mArgs);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Restored state takes precedence over fragment arguments, so a layout chosen at creation
        // survives recreation because onSaveInstanceState copies mArgs back out.
        initializeArgs(savedInstanceState);

        // Falls back to the splash layout when no layout id was passed in the arguments or saved
        // state.
        int layoutId = mArgs.getInt("com.nortafen.kevo.WelcomeSplashFragment.LAYOUT_ID", R.layout.fragment_welcome_splash);
        return inflater.inflate(layoutId, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Event handlers for the various flavors of the Welcome fragment that can exist
        View.OnClickListener clickHandler = v -> {
            // One handler serves every button; the view id decides the action, so a new button
            // needs both a case here and its own listener hookup below.
            switch (v.getId()) {
                case R.id.welcome_installation_guide_button:
                    startActivity(new Intent(v.getContext(), SelectInstallationGuideActivity.class));
                    break;
                case R.id.welcome_continue_button:
                    // Continuing carries no payload; the parent only learns that the welcome step
                    // finished.
                    reportSuccess(null);
                    break;
                case R.id.welcome_buy_button:
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://shop.example/buy")));
                    break;
            }
        };

        // Hook up a click event to each of the buttons on the fragment if they are present;
        // different views including this fragment have it set up to support differing amounts of the total
        // functionality here, so we can't assume that they are or aren't present.

        installInstructions = view.findViewById(R.id.welcome_installation_guide_button);

        if (installInstructions != null) {
            installInstructions.setOnClickListener(clickHandler);
        }

        getStarted = view.findViewById(R.id.welcome_continue_button);

        if (getStarted != null) {
            getStarted.setOnClickListener(clickHandler);
        }

        // Hooks up a click event for the Buy a Lock button, if it exists on the included view.
        Button buyButton = view.findViewById(R.id.welcome_buy_button);

        if (buyButton != null) {
            buyButton.setOnClickListener(clickHandler);
        }
    }

    /**
     * Afterwards mArgs is never null, so onCreateView can read from it without a check.
     */
    private void initializeArgs(Bundle savedInstanceState) {
        if(savedInstanceState != null) {
            mArgs = savedInstanceState;
        } else {
            mArgs = getArguments();
        }
        if(mArgs == null) {
            mArgs = new Bundle();
        }
    }
}
