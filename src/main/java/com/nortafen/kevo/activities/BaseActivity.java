package com.nortafen.kevo.activities;

import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the app's screens. The home button in the action bar works as back navigation, so
 * screens that show it need no handler of their own; screens that want something else handle
 * android.R.id.home before calling super.
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home id is taken over. Items a subclass handles before calling super never get
        // here.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            // True consumes the event, so the framework does not handle home a second time.
            return true;
        }
        // All other items go to the default handling.
        return super.onOptionsItemSelected(item);
    }
}
