/*
 * Shows the registration screen under an action bar titled Create Account with up navigation. It
 * hosts one RegisterFragment tagged REGISTER_FRAGMENT and gives it the route from the launching
 * intent's data.
 */
package com.nortafen.kevo.user;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.nortafen.kevo.R;
import com.nortafen.kevo.activities.BaseActivity;
import com.nortafen.sdk.support.util.Assert;

public class RegisterActivity extends BaseActivity {

    /**
     * Points at the fragment actually shown: the new one on first creation, the restored one after
     * recreation.
     */
    RegisterFragment mRegisterFragment = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pager);
        final ActionBar actionBar = getSupportActionBar();
        Assert.notNull(actionBar);
        if (actionBar != null) {
            actionBar.setTitle("Create Account");
            // show the home/back navigation in the top-left corner.
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // On recreation this new fragment is discarded; the restored one is given the intent's
        // route instead.
        RegisterFragment registerFragment = new RegisterFragment();
        Intent intent = getIntent();
        if(null != intent) {
            registerFragment.setRoute(intent.getData());
        }

        //Keep a reference to the register fragment.
        FragmentManager fm = getSupportFragmentManager();
        if(null != savedInstanceState) {
            // The tag must match the one used in the transaction below; the lookup gives null if
            // no fragment was restored under it.
            mRegisterFragment = (RegisterFragment) fm.findFragmentByTag("REGISTER_FRAGMENT");
            if(null != mRegisterFragment && null != intent) {
                mRegisterFragment.setRoute(intent.getData());
            }
        } else {
            mRegisterFragment = registerFragment;
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // Added only when there is no saved state, since on recreation the fragment manager
            // restores the existing fragment itself.
            transaction.replace(android.R.id.content, mRegisterFragment, "REGISTER_FRAGMENT");
            transaction.commit();
        }
    }
}
