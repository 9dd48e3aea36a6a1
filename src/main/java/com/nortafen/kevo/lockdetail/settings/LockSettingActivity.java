/*
 * Hosts the lock settings screen. Before the base setup it builds a per-lock Dagger subcomponent
 * from the lock id and injects itself; it then adds LockSettingsFragment once. Menu creation and
 * item selection go first to an optional MenuHandler and fall back to the base delete action. The
 * launch extras are copied into the saved state so that a recreated activity can still find the
 * lock id.
 */
package com.nortafen.kevo.lockdetail.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.nortafen.common.ui.MenuHandler;
import com.nortafen.kevo.R;
import com.nortafen.kevo.lockdetail.settings.dagger.LockSettingActivitySubcomponent;

import dagger.android.AndroidInjection;

import java.util.Optional;
import java.util.UUID;

import javax.inject.Inject;
import javax.inject.Provider;

public class LockSettingActivity extends BaseSettingsActivity {

    @Inject
    Provider<LockSettingActivitySubcomponent.Factory> factoryProvider;
    @Inject
    Optional<MenuHandler> optionalMenuHandler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        UUID lockId = (UUID) intent.getSerializableExtra("com.nortafen.kevo.lock_id_key");
        // Falls back to saved state when the Intent lacks the id; savedInstanceState is null on a
        // first launch, so the Intent must carry the id then.
        if (lockId == null) {
            lockId = (UUID) savedInstanceState.getSerializable("com.nortafen.kevo.lock_id_key");
        }
        inject(lockId);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lock_setting);

        ActionBar supportActionBar = getSupportActionBar();
        // Requires a theme that provides an action bar, since getSupportActionBar returns null
        // otherwise.
        supportActionBar.setDisplayHomeAsUpEnabled(true);
        supportActionBar.setTitle(lockName);

        Bundle extras = getIntent().getExtras();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment lockSettingsFragment = fragmentManager.findFragmentByTag(LockSettingsFragment.TAG);
        // The fragment is added only when none carries the tag, so recreation keeps the restored
        // instance instead of adding a second one.
        if (lockSettingsFragment == null) {
            transaction.add(R.id.lock_setting_content, LockSettingsFragment.newInstance(extras), LockSettingsFragment.TAG);
        }
        transaction.commit();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        // Copies every launch extra, including the lock id that onCreate reads back when the
        // Intent lacks it.
        outState.putAll(extras);

        super.onSaveInstanceState(outState);
    }

    private void inject(UUID lockId) {
        AndroidInjection.inject(this);
        // The order matters: the first injection is what sets factoryProvider, and only then can
        // the subcomponent for this activity and lockId inject again.
        factoryProvider.get().create(this, lockId).inject(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // The base delete menu is inflated first; a bound handler may add to it and supplies the
        // return value, and without a handler the menu is shown.
        return optionalMenuHandler.map(menuHandler ->
                                               menuHandler.createOptionsMenu(menu))
                                  .orElse(Boolean.TRUE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The handler gets the first chance, and the base delete handling runs only if there is no
        // handler or it returns false.
        return (optionalMenuHandler.isPresent() && optionalMenuHandler.get().handleItemSelection(item))
               || super.onOptionsItemSelected(item);
    }
}
