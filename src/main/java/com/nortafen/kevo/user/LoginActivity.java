/*
 * Hosts LoginFragment as the full content of a screen with the action bar hidden. start() launches
 * it with a horizontal slide and puts the optional route in the intent's data, which onCreate
 * hands to the fragment.
 */
package com.nortafen.kevo.user;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.FragmentTransaction;

import com.nortafen.kevo.activities.AnimTransitionParentActivity;
import com.nortafen.kevo.activities.BaseActivity;
import com.nortafen.sdk.support.util.Assert;

/**
 * This class displays the sign in screen for the current email address, if any.
 */
public class LoginActivity extends BaseActivity {

    /**
     * @param startActivityFrom Parent activity
     * @param route Route to start our activity on
     */
    public static void start(@NonNull final AnimTransitionParentActivity startActivityFrom,
                             @Nullable final Uri route) {
        final Intent intent = new Intent(startActivityFrom, LoginActivity.class);
        // A null route leaves the intent without data, so the fragment receives null.
        intent.setData(route);
        startActivityFrom.startActivityWithAnimSet(intent, new AnimTransitionParentActivity.HorizontalSlideAnimSet());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ActionBar actionBar = getSupportActionBar();
        if (Assert.notNull(actionBar)) {
            //hide the ActionBar
            actionBar.hide();
        }

        // A fresh fragment is built and swapped in on every onCreate, including after recreation,
        // and replace() discards whatever was already in android.R.id.content.
        LoginFragment loginFragment = new LoginFragment();
        Intent intent = getIntent();
        if(null != intent) {
            loginFragment.setRoute(intent.getData());
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(android.R.id.content, loginFragment);
        transaction.commit();
    }
}
