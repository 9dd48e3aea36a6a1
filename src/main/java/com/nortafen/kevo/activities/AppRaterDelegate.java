/*
 * Asks the user to rate the app on behalf of a host activity, while LoveDialogPresenter decides
 * when. onResume attaches to the presenter, which may show the dialog at once, and listens for
 * local lock-event broadcasts; each broadcast asks the presenter again. onPause detaches,
 * dismisses any dialog shown and stops listening. The host forwards the dialog's button presses to
 * onAlertButtonClick, and the presenter calls back into showLoveDialog or showAppStoreListing.
 */
package com.nortafen.kevo.activities;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.nortafen.common.presentation.dialog.builder.AlertDialogFragmentBuilder;
import com.nortafen.kevo.R;

import javax.inject.Inject;

public class AppRaterDelegate implements LoveDialogPresenter.LoveDialogHost {

	private final LoveDialogPresenter loveDialogPresenter;

	private final Context context;

	private final FragmentActivity fragmentActivity;

	/**
	 * Null until showLoveDialog first runs; it keeps the last dialog even after that dialog is
	 * dismissed.
	 */
	private DialogFragment dialogFragment;

	/**
	 * A single final instance, so the receiver unregistered in onPause is the same one registered
	 * in onResume.
	 */
	private final BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			loveDialogPresenter.present(AppRaterDelegate.this);
		}
	};

	@Inject
	AppRaterDelegate(LoveDialogPresenter loveDialogPresenter,
					 Context context,
					 FragmentActivity fragmentActivity) {
		this.loveDialogPresenter = loveDialogPresenter;
		this.context = context;
		this.fragmentActivity = fragmentActivity;
	}

	void onResume() {
		loveDialogPresenter.onAttach(this);

		LocalBroadcastManager.getInstance(context).registerReceiver(broadcastReceiver,
			new IntentFilter("com.nortafen.kevo.LOCK_EVENT"));
	}

	void onPause() {
		loveDialogPresenter.onDetach();

		if (dialogFragment != null) {
			// Closes the dialog without throwing even if the activity's state has already been
			// saved.
			dialogFragment.dismissAllowingStateLoss();
		}

		LocalBroadcastManager.getInstance(context).unregisterReceiver(broadcastReceiver);
	}

	@Override
	public void showLoveDialog() {
		FragmentManager fragmentManager = fragmentActivity.getSupportFragmentManager();

		AlertDialogFragmentBuilder alertDialogFragmentBuilder = new AlertDialogFragmentBuilder();

		alertDialogFragmentBuilder.setPositiveButton(context.getString(R.string.yes));
		alertDialogFragmentBuilder.setNegativeButton(context.getString(R.string.no));
		alertDialogFragmentBuilder.setNeutralButton(context.getString(R.string.love_kevo_remind_me_later_button_text));
		// The title string takes the app name as its format argument.
		alertDialogFragmentBuilder.setTitle(context.getString(R.string.love_app_dialog_title, context.getString(R.string.app_name)));

		dialogFragment = alertDialogFragmentBuilder.create();

		// The host matches this tag to route the button presses back here.
		dialogFragment.show(fragmentManager, LoveDialogPresenter.LOVE_KEVO_DIALOG_TAG);
	}

	@Override
	public void showAppStoreListing() {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// The market: scheme asks a store app to open the listing for the given package id.
		Uri uri = Uri.parse("market://details?id=com.nortafen.kevo");
		intent.setData(uri);

		try {
			fragmentActivity.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			// No app on this device can open the listing, so there is nothing to show.
		}
	}

	void onAlertButtonClick(int which) {
		loveDialogPresenter.onLoveDialogButtonClick(which);
	}
}
