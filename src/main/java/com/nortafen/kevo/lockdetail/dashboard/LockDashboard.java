/*
 * Fragment that shows one lock's lock/unlock button and chooses how the app reaches that lock.
 * onCreateView binds views and injects the presenter, lock state and worker providers for the lock
 * id in its arguments, starts the presenter, then calls applyLockMode. applyLockMode picks a
 * remote worker with a 10-second timestamp timer, a Bluetooth worker, or no worker, and sets up
 * the button to match. D and E start and stop the worker, a granted location permission reruns
 * applyLockMode, and onDestroyView stops the worker, timer and presenter and then unbinds the
 * views.
 */
package com.nortafen.kevo.lockdetail.dashboard;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import io.reactivex.Observable;

import butterknife.BindColor;
import butterknife.BindDrawable;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.nortafen.android.data.AccountSource;
import com.nortafen.android.data.events.LockEvent;
import com.nortafen.kevo.R;
import com.nortafen.kevo.lockdetail.dashboard.LockDashboardPresenter.LockDashboardView;
import com.nortafen.kevo.bluetooth.BluetoothLockWorker;
import com.nortafen.kevo.util.AppComponent;
import com.nortafen.kevo.util.LockStatusListener;
import com.nortafen.kevo.util.LockWorker;
import com.nortafen.kevo.util.RemoteLockWorker;
import com.nortafen.kevo.util.icons.LockIconResolver;
import com.nortafen.support.apiandroidclient.ConnectivityMonitor;

import java.util.concurrent.TimeUnit;

import javax.inject.Provider;

public class LockDashboard extends Fragment implements LockDashboardView {
  @BindColor(R.color.UniKey_ApplePie_LightBlue)
  int uniKeyApLightBlue;
  @BindDrawable(R.drawable.logo_kevo_plus)
  Drawable kevoPlusLogo;
  @BindString(R.string.updated_just_now)
  String updatedJustNow;
  @BindString(R.string.update_x_minutes_ago)
  String updatedXMinutesAgo;
  @BindView(R.id.time_stamp_label)
  TextView timestampLabel;
  @BindView(R.id.lockUnlockButton)
  LockUnlockButton lockUnlockButton;
  @BindView(R.id.lock_logo)
  ImageView lockLogo;
  @BindView(R.id.lu_mode_icon)
  ImageView localRemoteModeIcon;
  @BindView(R.id.local_mode_select)
  ImageButton localModeSelect;
  @BindView(R.id.remote_mode_select)
  ImageButton remoteModeSelect;
  Context appContext;
  ConnectivityMonitor connectivity;
  LockIconResolver locationHelper;
  ConnectionState connectionState;
  boolean pendingPermission = false;
  /**
   * Passed to applyLockMode as the requested mode. It is set in onCreateView, and reconnect also
   * checks it to decide whether network connectivity is required.
   */
  boolean remoteOnly = false;
  /**
   * Set in onCreateView from lock feature 2; when false, both mode buttons are hidden and only the
   * mode icon shows.
   */
  boolean localCapable;
  Provider<BluetoothLockWorker> bluetoothProvider;
  /**
   * Stays null until applyLockMode creates a worker. Because applyLockMode picks a worker only
   * while this is null, a view holds at most one worker; onDestroyView resets the field to null.
   */
  LockWorker bluetoothWorker = null;
  Provider<RemoteLockWorker> clockProvider;
  AccountSource lockState;
  LockDashboardPresenter presenter;
  private Unbinder unbinder;
  /**
   * Created with the fragment and recreated in onCreateView when onDestroyView has cleared it, so
   * every new view passes a listener into injection.
   */
  private LockStatusListener lockStatusListener = new DashboardLockStatusListener(this);
  /**
   * Interval subscription created only in remote mode and disposed in onDestroyView.
   */
  private io.reactivex.disposables.Disposable timerSubscription;

  /**
   * Hides, invalidates and reshows the button so it redraws after applyLockMode has changed its
   * listener or state.
   */
  private void refreshLockButton() {
    lockUnlockButton.setVisibility(View.INVISIBLE);
    lockUnlockButton.postInvalidate();
    lockUnlockButton.setVisibility(View.VISIBLE);
  }

  /**
   * Runs from onCreateView and again after location permission is granted. The permission check at
   * the top may itself request the permission, and the answer arrives through
   * onRequestPermissionsResult.
   */
  private void applyLockMode(final Activity activity, final boolean onlyRemote) {
    final Activity current = activity;
    final boolean hasPermission = hasLocationPermission(current);

    timestampLabel.setVisibility(View.INVISIBLE);

    // The default logo comes from the lock type; remote mode replaces it with the plus logo
    // drawable.
    int lockIconResourceId = locationHelper.getIconResource(lockState.getLockType());
    lockLogo.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(current, lockIconResourceId));

    // A worker is chosen only once. Later calls, such as after a permission grant, keep the
    // existing worker and only rewire the button.
    if (bluetoothWorker == null) {
      // Pick the worker for the current mode.
      Provider provider;
      // The remote branch needs both local capability and a remote request. It takes the clock
      // provider without checking location permission.
      if (localCapable && onlyRemote) {
        provider = clockProvider;

        // Tick every 10 seconds on the main thread.
        timerSubscription = Observable.interval(0L, 10L, TimeUnit.SECONDS)
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(new TimestampTickConsumer(this));

        // The timestamp label hidden at the start of this method is shown only in this branch. The
        // interval starts at 0, so the first tick is immediate.
        timestampLabel.setVisibility(View.VISIBLE);
        lockLogo.setImageDrawable(kevoPlusLogo);

        // The selected mode button is tinted and disabled while the other is cleared and enabled,
        // so only the unselected mode can be tapped.
        ColorStateList colorStateList = ColorStateList.valueOf(Color.parseColor("#00d40a"));
        remoteModeSelect.setBackgroundTintList(colorStateList);
        remoteModeSelect.setEnabled(false);

        localModeSelect.setBackgroundTintList(null);
        localModeSelect.setEnabled(true);
      } else if (lockState.hasFeature(32)) {
        // Bluetooth only
        provider = hasPermission ? bluetoothProvider : null;

        ColorStateList colorStateList = ColorStateList.valueOf(uniKeyApLightBlue);
        localModeSelect.setBackgroundTintList(colorStateList);
        localModeSelect.setEnabled(false);

        remoteModeSelect.setBackgroundTintList(null);
        remoteModeSelect.setEnabled(true);
      } else {
        provider = null;
      }

      // Provider is null in the Bluetooth branch without permission, and when the lock has neither
      // feature; in both cases no worker is made.
      if (provider != null) {
        // The raw Provider type requires this cast. The worker is started immediately after it is
        // obtained.
        bluetoothWorker = (LockWorker) provider.get();
        bluetoothWorker.start();
      }
    }

    // With a worker, taps go to LockUnlockClickListener. Without one, the button shows
    // update-required if permission is granted, otherwise location-off with its own click
    // listener.
    if (bluetoothWorker != null) {
      lockUnlockButton.setClickListener(new LockUnlockClickListener(this));
    } else {
      if (hasPermission) {
        // Permission granted but no worker is available.
        lockUnlockButton.showUpdateRequired(R.string.update_required);
      } else {
        // Missing Location permission.
        lockUnlockButton.showLocationOff(R.string.location_unknown);

        lockUnlockButton.setClickListener(new LocationUnknownClickListener(this));
      }
    }
    refreshLockButton();
  }

  /**
   * Writes how long ago the lock's last event happened: 120 seconds or less shows the just-now
   * string, longer shows whole minutes, and no event clears the label.
   */
  private void updateTimestamp(AccountSource lockState) {
    // Sometimes the fragment is not attached to an activity. For safety, don't refresh if so.
    if (getActivity() != null) {
      LockEvent lockUpdateEvent = lockState.getLastEvent();
      // The unbinder nulls this label, so a call made after the view is unbound changes nothing.
      if (timestampLabel != null) {
        long differential;
        if (lockUpdateEvent != null) {
          // Worked example: 121 seconds times one sixtieth is about 2.02, truncated to 2 minutes;
          // 300 seconds gives 5 minutes.
          differential = lockUpdateEvent.getSecondsAgo();
          // Seconds to whole minutes.
          timestampLabel.setText(
              differential <= 120L
                  ? updatedJustNow
                  : String.format(
                      updatedXMinutesAgo, Long.valueOf((long) (differential * 0.016666666666666666)))
          );
        } else {
          timestampLabel.setText("");
        }
      }
    }
  }

  /**
   * Stops the worker if it is running.
   */
  private void stopBluetoothWorker(LockWorker worker) {
    if (worker != null && worker.isRunning()) {
      f.a.a_2.a("shutting down bluetooth worker", new Object[0]);
      worker.stop();
    }
  }

  /**
   * Does nothing while detached; otherwise the dialog runnable is posted to the activity's UI
   * thread, so callers on any thread can use it.
   */
  private void showErrorDialog(String title, String message, DialogInterface.OnDismissListener listener) {
    Activity activity = getActivity();
    if (activity != null) {
      activity.runOnUiThread(new ErrorDialogRunnable(this, activity, title, message, listener));
    }
  }

  /**
   * Starts the worker if it is not running.
   */
  private void startBluetoothWorker(LockWorker worker) {
    if (worker != null && !worker.isRunning()) {
      f.a.a_2.a("initializing bluetooth worker", new Object[0]);
      worker.start();
    }
  }

  /**
   * Does nothing without a worker. If remoteOnly is set and there is no network, it shows the
   * connection error instead of actuating; otherwise it asks the worker to actuate.
   */
  final void reconnect() {
    if (bluetoothWorker != null) {
      if (remoteOnly && !connectivity.isConnected()) {
        showConnectionError();
      } else {
        bluetoothWorker.actuate();
      }
    }
  }

  /**
   * Returns whether the location permission is granted; on API 23+ requests it when missing.
   */
  private boolean hasLocationPermission(Context context) {
    // A result of 0 means granted. Below API 23, true is returned without looking at the check
    // result.
    int permission = androidx.core.app.ActivityCompat.checkSelfPermission(context, "android.permission.ACCESS_COARSE_LOCATION");
    if (Build.VERSION.SDK_INT >= 23 && permission != 0) {
      requestPermissions(new String[]{"android.permission.ACCESS_COARSE_LOCATION"}, 2);
      return false;
    }
    return true;
  }

  private void showConnectionError() {
    showErrorDialog(getString(R.string.connection_error), getString(R.string.web_socket_error_message), null);
  }

  /**
   * After super.D(), restarts an existing worker; startBluetoothWorker skips a worker that is
   * already running.
   */
  @Override
  public void D() {
    super.D();
    if (bluetoothWorker != null) {
      startBluetoothWorker(bluetoothWorker);
    }
  }

  /**
   * After super.E(), stops a running worker but keeps the object, so D can start it again.
   */
  @Override
  public void E() {
    super.E();
    if (bluetoothWorker != null) {
      stopBluetoothWorker(bluetoothWorker);
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    // The view is inflated without attaching it to the container. ButterKnife.bind then fills the
    // annotated fields and returns the unbinder used in onDestroyView.
    View r = inflater.inflate(R.layout.fragment_lock_dashboard, container, false);
    unbinder = ButterKnife.bind(this, r);

    final Activity activity = getActivity();

    // appContext stays null if the fragment has no activity at this point.
    if (activity != null) {
      appContext = activity.getApplicationContext();
    }

    // The label starts gone and becomes visible only if applyLockMode takes the remote branch.
    timestampLabel.setVisibility(View.GONE);

    Bundle args = getArguments();
    // Without arguments nothing is injected: presenter and lockState stay null and applyLockMode
    // never runs.
    if (args != null) {
      String lockId = args.getString("com.nortafen.kevo.LOCK_ID_KEY");

      if (lockStatusListener == null) {
        lockStatusListener = new DashboardLockStatusListener(this);
      }

      //Inject dependencies into our local variables
      ((AppComponent) getActivity().getApplication()).lockDashboardComponentBuilder().lockId(lockId)
          .lockStatusListener(lockStatusListener).view(this).build().inject(this);

      // Injection must finish first, because presenter and lockState both come from it.
      presenter.start();
      localCapable = lockState.hasFeature(2);
      // remoteOnly starts equal to localCapable, except that lock type 5 always starts non-remote.
      // For example, a local-capable lock of any other type opens in remote mode.
      remoteOnly = lockState.getLockType() == 5 ? false : localCapable;

      if (localCapable) {
        localRemoteModeIcon.setVisibility(View.GONE);

        // One listener, given the activity, serves both mode buttons.
        ModeSelectClickListener modeSelectListener = new ModeSelectClickListener(this, activity);
        localModeSelect.setOnClickListener(modeSelectListener);
        remoteModeSelect.setOnClickListener(modeSelectListener);
      } else {
        // A lock without local capability always runs non-remote and shows the mode icon instead
        // of the two buttons.
        remoteOnly = false;
        localModeSelect.setVisibility(View.GONE);
        remoteModeSelect.setVisibility(View.GONE);
        localRemoteModeIcon.setVisibility(View.VISIBLE);
      }

      applyLockMode(activity, remoteOnly);
    }

    return r;
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    Activity activity = getActivity();

    // Only a granted coarse-location result reruns applyLockMode, and only once. A denial leaves
    // the button in the location-off state that applyLockMode already set.
    for (int i = 0; i < permissions.length; i++) {
      int r = grantResults[i];

      if ("android.permission.ACCESS_COARSE_LOCATION".equals(permissions[i])
          && r == PackageManager.PERMISSION_GRANTED && activity != null) {

        // If no worker exists yet, the mode is picked again now that permission is granted;
        // otherwise only the button is rewired.
        applyLockMode(activity, remoteOnly);
        return;
      }
    }
  }

  @Override
  public void showMessage(final String errorMessage) {
    // Posted to the main looper, so the caller may be on any thread.
    new Handler(Looper.getMainLooper()).post(
        new ShowMessageRunnable(this, errorMessage)
    );
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();

    // The worker is stopped and dropped, so the next view's applyLockMode creates a fresh one.
    if (bluetoothWorker != null) {
      bluetoothWorker.stop();
      bluetoothWorker = null;
    }

    lockStatusListener = null;

    if (timerSubscription != null) {
      // A dispose error is logged rather than thrown, so the rest of the teardown still runs.
      try {
        timerSubscription.dispose();
      } catch (Exception e) {
        timber.log.Timber.e(e);
      }
    }

    // presenter is set only if onCreateView had arguments and ran injection.
    if (presenter != null) {
      presenter.stop();
    }
    // The views are cleared last; the unbinder throws if this runs a second time.
    unbinder.unbind();
  }
}
