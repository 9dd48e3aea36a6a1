package com.nortafen.kevo.splash;

import android.content.Intent;
import android.os.Bundle;

import com.nortafen.kevo.activities.BaseActivity;
import com.nortafen.kevo.application.Application;
import com.nortafen.kevo.util.StartingIntentFactory;

import javax.inject.Inject;

/**
 * The launcher. It shows nothing: it starts the screen that StartingIntentFactory picks, handing
 * on the route (data) and extras it was launched with, and finishes.
 */
public class SplashActivity extends BaseActivity {

	@Inject
	StartingIntentFactory startingIntentFactory;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		((Application) getApplication())
			.getSplashActivitySubcomponentBuilder()
			.build().inject(this);

		// Injection must come first, because startingIntentFactory is null until then.
		Intent launchIntent = getIntent();
		Intent startingIntent = startingIntentFactory.make();
		// A launch without data clears any data the factory's intent had.
		startingIntent.setData(launchIntent.getData());
		Bundle extras = launchIntent.getExtras();
		if (extras != null) {
			// The launch extras overwrite any factory extras with the same key.
			startingIntent.putExtras(extras);
		}

		startActivity(startingIntent);
		// Finishing keeps this screen out of the back stack.
		finish();
	}
}
