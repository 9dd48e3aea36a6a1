/*
 * Shows the email-verification screen for the current account and waits for the email to be
 * verified. onCreate loads the account, fills in the title and message, and wires the logout and
 * resend buttons. A profile poller runs while the screen is resumed, and its onUpdate restarts the
 * app once the refreshed account reports the email as verified.
 */
package com.nortafen.kevo.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;

import com.nortafen.kevo.R;
import com.nortafen.kevo.application.Application;
import com.nortafen.kevo.databinding.FragmentVerifyEmailBinding;
import com.nortafen.kevo.network.Session;
import com.nortafen.kevo.util.ProfilePoller;
import com.nortafen.sdk.residential.RUniKey;
import com.nortafen.sdk.residential.network.legacy.accounts.Account;
import com.nortafen.sdk.support.util.Assert;

import dagger.android.AndroidInjection;

import javax.inject.Inject;

import kotlin.Unit;

/**
 * Activity to handle case when the user has not yet verified their email
 */
public class WelcomeActivity extends BaseActivity implements ProfilePoller.UpdateHandler {

	/**
	 * Used for ProfilePoller when the server needs to be checked for updated user information.
	 */
	private ProfilePoller mProfilePoller = new ProfilePoller(this);
	@Inject Session session;

	/**
	 * Set by setConfirmationMessage from the account and sent with the resend request; it stays
	 * null when onCreate finishes early.
	 */
	private String userId;
	private FragmentVerifyEmailBinding binding;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		AndroidInjection.inject(this);
		super.onCreate(savedInstanceState);

		binding = FragmentVerifyEmailBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());

		// hide action bar (show custom title instead)
		ActionBar actionBar = getSupportActionBar();
		Assert.notNull(actionBar);

		if (actionBar != null) {
			actionBar.hide();
		}

		Account account = RUniKey.AccountManager.INSTANCE.getAccount();
		// Without an account there is nothing to verify, so the activity closes before any view is
		// wired or the poller is started.
		if (account == null) {
			finish();
			return;
		}

		setConfirmationMessage(account, RUniKey.AccountManager.INSTANCE.getFirstName());
		binding.logoutButton.setOnClickListener(this::onLogout);
		binding.resendVerifyEmailButton.setOnClickListener(this::onResendButtonClicked);

		// allow profile polling immediately
		mProfilePoller.initialize(this);
	}

	void onLogout(View v) {
		// Disabled first so a second tap cannot end the session again before finish takes effect.
		v.setEnabled(false);
		session.end(0);
		this.finish();
	}

	void onResendButtonClicked(View view) {
		// The button stays disabled afterwards, because showResult only shows a toast for either
		// outcome.
		view.setEnabled(false);
		Toast.makeText(view.getContext(), "Sending Email...", Toast.LENGTH_LONG).show();
		RUniKey.NetworkRequestManager.INSTANCE.resendUserEmail(userId, this::showResult);
	}

	@Override
	protected void onResume() {
		// onPause stops polling and onResume starts it again, so checks run only while this screen
		// is in front.
		mProfilePoller.initialize(this);
		super.onResume();
	}

	@Override
	protected void onPause() {
		mProfilePoller.shutdown(this);
		super.onPause();
	}

	@Override
	public void onUpdate(Account account) {
		// Once the refreshed account reports the email as verified, the app restarts and this
		// screen finishes.
		if (RUniKey.AccountManager.INSTANCE.emailVerified(account)) {
			Application.restart(this);
			finish();
		}
	}

	private Unit showResult(Boolean success) {
		if (success) {
			Toast.makeText(this, "Sent email successfully.", Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(this, "Failed to send email.", Toast.LENGTH_LONG).show();
		}

		return null;
	}

	private void setConfirmationMessage(Account account, String firstName) {
		final String username = account.getUsername();
		userId = account.getUserId();

		// Without a first name, the title uses a string variant that takes no name argument.
		if (firstName != null) {
			binding.verifyEmailTitle.setText(getString(R.string.register_user_title, firstName));
		} else {
			binding.verifyEmailTitle.setText(getString(R.string.register_user_title_no_name));
		}

		binding.verifyEmailMessage.setText(getString(R.string.welcome_message_text, username));
	}
}
