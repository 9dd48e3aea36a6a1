/*
 * Hosts the lock list as the main screen. onCreate injects fields through a subcomponent bound to
 * this activity, clears WebView cookies, requests the profile, checks Play services and shows the
 * injected lock list fragment. It then follows any unikey route in the launching intent. Settings
 * and help open with a vertical slide; other launches use the horizontal default. Dialog presses
 * are routed by tag, and the rater delegate follows resume and pause.
 */
package com.nortafen.kevo.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.AndroidRuntimeException;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.CookieManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.nortafen.common.presentation.dialog.AlertDialogFragment;
import com.nortafen.common.presentation.dialog.builder.BaseDialogBuilder;
import com.nortafen.common.presentation.dialog.builder.ProgressDialogBuilder;
import com.nortafen.kevo.R;
import com.nortafen.kevo.application.Application;
import com.nortafen.kevo.locklist.LockListFragment;
import com.nortafen.kevo.locklist.LockListFragmentDelegate;
import com.nortafen.kevo.locksetup.LockSetupActivity;
import com.nortafen.kevo.locksetup.lockmodelselect.HardwareSelection;
import com.nortafen.kevo.locksetup.navigation.RpuEnrollmentNavigationStrategy;
import com.nortafen.kevo.network.Session;
import com.nortafen.kevo.notification.push.PushNotificationManager;
import com.nortafen.kevo.productselection.ProductSelectionNavigationStrategy;
import com.nortafen.sdk.common.sync.ClearableDataStore;
import com.nortafen.sdk.residential.RUniKey;
import com.nortafen.sdk.support.logging.Unilog;

import javax.inject.Inject;

public class MainActivity extends AnimTransitionParentActivity
		implements LockListFragmentDelegate, AlertDialogFragment.AlertDialogListener {

	/**
	 * These fields stay null until the inject call in onCreate, so nothing may read them before
	 * it.
	 */
	@Inject
	Session session;
	/**
	 * The settings and help menu items launch whatever activity classes the graph binds here.
	 */
	@Inject
	Class<?> settingsActivityClass;
	@Inject
	Class<?> helpActivityClass;

	@Inject
	LockListFragment lockListFragment;

	@Inject
	PushNotificationManager pushNotificationManager;

	@Inject
	ClearableDataStore<HardwareSelection> lockSelectionModelDataStore;
	@Inject
	AppRaterDelegate appRaterDelegate;

	/**
	 * The dialog last returned by getProgressDialogFragment; hideProgressDialog dismisses it.
	 */
	private DialogFragment progressDialogFragment;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// super.onCreate runs first; the injection that follows passes this activity to the
		// subcomponent as its FragmentActivity, and every injected field is read only after it.
		super.onCreate(savedInstanceState);

		((Application) getApplication())
			.getMainActivitySubcomponent()
			.fragmentActivity(this).build().inject(this);

		setContentView(R.layout.content_frame);
		// Plain startActivity calls from here now slide horizontally.
		setDefaultAnimSet(new HorizontalSlideAnimSet());

		// removeAllCookies exists from API 21; a failure is logged and startup goes on.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			try {
				CookieManager.getInstance().removeAllCookies(null);
			}catch (AndroidRuntimeException exception){
				Unilog.e(exception);
			}
		}
		fetchProfile();

		GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
		int resultCode = apiAvailability.isGooglePlayServicesAvailable(this);
		if (resultCode != ConnectionResult.SUCCESS) {
			// Shows the system's resolution dialog for the error code, with request code 1.
			apiAvailability.getErrorDialog(this,resultCode,1).show();
		}

		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction fragmentTrans = fragmentManager.beginTransaction();
		// replace removes whatever fragment content_frame held before.
		fragmentTrans.replace(R.id.content_frame, lockListFragment);
		fragmentTrans.commit();

		Intent intent = getIntent();
		if (intent != null) {
			// getData may be null, in which case startActivityFromRoute returns at once.
			startActivityFromRoute(intent.getData());
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.action_app_settings:
				startActivityWithAnimSet(new Intent(this, settingsActivityClass), new VerticalSlideAnimSet());
				break;
			case R.id.action_sign_out:
				showLogoutConfirmationDialog();
				break;
			case R.id.action_help:
				startActivityWithAnimSet(new Intent(this, helpActivityClass), new VerticalSlideAnimSet());
				break;
			default:
				// Items not handled here go to the superclass, which reports whether it consumed
				// them.
				return super.onOptionsItemSelected(item);
		}

		return true;
	}

	@Override
	public void onResume() {
		super.onResume();

		appRaterDelegate.onResume();
		// Runs on every resume; getIntent returns the launching intent unless setIntent has
		// replaced it.
		pushNotificationManager.notificationInIntent(getIntent());
	}

	@Override
	protected void onPause() {
		super.onPause();
		appRaterDelegate.onPause();
	}

	@Override
	public void showProgressDialog(@StringRes int messageResId) {
		// An existing dialog keeps its first message; messageResId applies only when a new dialog
		// is built.
		DialogFragment progressDialog = getProgressDialogFragment(messageResId);

		// isAdded prevents a second show of a dialog that is already attached.
		if (progressDialog.isAdded()) {
			return;
		}

		progressDialog.show(getSupportFragmentManager(), "DEFAULT_PROGRESS_DIALOG_TAG");
	}

	@Override
	public void hideProgressDialog() {
		// Dismisses only the tracked instance; before any showProgressDialog call this does
		// nothing.
		if (progressDialogFragment != null) {
			progressDialogFragment.dismissAllowingStateLoss();
		}
	}

	@Override
	public void onAlertButtonClick(int which, @NonNull String dialogTag, @Nullable Bundle arguments) {
		switch (dialogTag) {
			case "ACCEPT_EKEY_DIALOG_TAG":
				// Without arguments there is nothing to send, so the press is ignored.
				if (arguments == null) {
					break;
				}

				// Only which == 1 counts as acceptance; any other value, such as 0 or -1, sends
				// "Rejected".
				String status = (which == 1) ? "Accepted" : "Rejected";
				RUniKey.INSTANCE.refreshPendingEkey(status, arguments);
				// The progress dialog stays up until something calls hideProgressDialog.
				showProgressDialog(R.string.lock_list_refresh);
				break;
			case LoveDialogPresenter.LOVE_KEVO_DIALOG_TAG:
				appRaterDelegate.onAlertButtonClick(which);
				break;
		}
	}

	private void startActivityFromRoute(Uri route) {
		// Only routes with the unikey scheme, compared without regard to case, are handled; a null
		// route or any other scheme is ignored.
		if (route == null || !("unikey".equalsIgnoreCase(route.getScheme()))) {
			return;
		}

		String routeString = route.toString();
		// The route must equal the resource string exactly.
		if (routeString.equals(getString(R.string.kwikset_setup_lock_route))) {
			// blockingGet waits on the main thread for the stored selection; if it yields null, no
			// route is followed.
			HardwareSelection model = lockSelectionModelDataStore.get().blockingGet();
			if (model != null) {
				// A kevo-plus selection is cleared from the store and handed to the RPU enrollment
				// flow with the installation guide flag set. Any other product, or a null product
				// name, opens LockSetupActivity with NO_COVER_KEY set and leaves the store
				// untouched.
				if (model.getProductName() != null &&
                        "kevo-plus".contentEquals(model.getProductName())) {
                    lockSelectionModelDataStore.clear();
                    Bundle navigationParams = new Bundle();
                    navigationParams.putParcelable("com.nortafen.kevo.LOCK_SELECTION",
                        model);
                    navigationParams.putBoolean("INSTALLATION_GUIDE_KEY",
                        true);

                    ProductSelectionNavigationStrategy.Params navParams =
                        new ProductSelectionNavigationStrategy.Params(this, navigationParams);

                    RpuEnrollmentNavigationStrategy navigationStrategy =
                        new RpuEnrollmentNavigationStrategy();

                    navigationStrategy.navigate(navParams);
				}
				else {
					Intent lockSetupActivityIntent = new Intent(this, LockSetupActivity.class);
					lockSetupActivityIntent.putExtra("com.nortafen.kevo.NO_COVER_KEY", true);
					startActivityWithAnimSet(lockSetupActivityIntent, new VerticalSlideAnimSet());
				}
			}
		}
		else if (routeString.equals(getString(R.string.kwikset_v1_close_cover_route))) {
			// The v1 and v2 cover routes open the same guide URL.
			startInstallCoverModal(getString(R.string.install_cover_guide_url));
		} else if (routeString.equals(getString(R.string.kwikset_v2_close_cover_route))) {
			startInstallCoverModal(getString(R.string.install_cover_guide_url));
		}
	}

	private void startInstallCoverModal(String url) {
		KevoCalibrationWebViewActivity.start(this, url, getString(R.string.install_cover_activity_title));
	}

	private void fetchProfile() {
		RUniKey.INSTANCE.fetchProfile();
	}

	private void showLogoutConfirmationDialog() {
		// Yes ends the session with argument 0; No only closes the dialog.
		new AlertDialog.Builder(this).setMessage("Are you sure you want to sign out?")
			.setPositiveButton(android.R.string.yes, (dialog, id) -> MainActivity.this.session.end(0))
			.setNegativeButton(android.R.string.no, (dialog, id) -> dialog.dismiss()).show();
	}

	private DialogFragment getProgressDialogFragment(@StringRes int messageResId) {
		FragmentManager fragmentManager = getSupportFragmentManager();

		// Uses the same tag as show, so a dialog already in the fragment manager, including one
		// restored after recreation, is reused.
		DialogFragment progressDialog = (DialogFragment) fragmentManager.findFragmentByTag("DEFAULT_PROGRESS_DIALOG_TAG");

		if (progressDialog == null) {
			BaseDialogBuilder dialogBuilder = new ProgressDialogBuilder();
			dialogBuilder.setMessage(getString(messageResId));
			dialogBuilder.setCancelable(false);
			progressDialog = dialogBuilder.create();
		}

		// Tracked whether it was found or newly built, so hideProgressDialog reaches the dialog
		// that is shown.
		progressDialogFragment = progressDialog;

		return progressDialog;
	}
}
