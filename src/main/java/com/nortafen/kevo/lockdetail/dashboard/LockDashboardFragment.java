package com.nortafen.kevo.lockdetail.dashboard;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.nortafen.kevo.R;
import com.nortafen.kevo.databinding.FragmentLockDashboardBinding;
import com.nortafen.kevo.lockdetail.LockDetailActivity;
import com.nortafen.kevo.util.AbstractCommandWorker;
import com.nortafen.kevo.util.CommandWorker;
import com.nortafen.kevo.util.ResourceManager;
import com.nortafen.kevo.util.resource.LogoProvider;
import com.nortafen.sdk.residential.key.Hardware;
import com.nortafen.sdk.residential.network.legacy.WebSocketProvider;
import com.nortafen.sdk.residential.persistence.BatteryChargeStatus;
import com.nortafen.sdk.residential.persistence.LockInterface;
import com.nortafen.sdk.support.logging.Unilog;
import com.nortafen.sdk.support.permissions.PermissionManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public class LockDashboardFragment extends Fragment
        implements LockDashboardPresenter.LockDashboardView, LockDashboardClickActions, ActivityCompat.OnRequestPermissionsResultCallback {

    // Provide this through Dagger
    LockInterface lock;
    LogoProvider logoProvider;
    ResourceManager resManager;
    WebSocketProvider webSocketProvider;
    BoltJamDialogProvider boltJamDialogProvider;
    Provider<CommandWorker> localCommandWorkerProvider;
    Provider<CommandWorker> remoteCommandWorkerProvider;
    LockDashboardPresenter presenter;
    PermissionManager permissionManager;
    private LockDashboardViewModel viewModel;
    private FragmentLockDashboardBinding binding;
    private CompositeDisposable disposeBag;

    /*
     * Special abstract class designed to handle registering the new ActivityResult API
     * Basically we have to register a callback to check a result set for each request there is. We also need
     * to specify what kind of Activity Contract to use, in this case for requesting multiple permissions.
     */
    private ActivityResultLauncher activityResultLauncher;

    /*
     * Initialize a special implementation of CommandWorker that the dashboard will handle command
     * related state updates from.
     */
    private AbstractCommandWorker.Callbacks commandWorkerCallbacks = new AbstractCommandWorker.Callbacks() {

        /**
         * Handles updating this fragment on any command related update.
         * @param lockState current state of the lock
         * @param commandState current CommandState of the command that was given. Ex) waiting, running, timeout, etc.
         */
        @Override
        public void onUpdate(Hardware.LockState lockState, AbstractCommandWorker.CommandState commandState) {
            // Worker updates may arrive off the main thread; posting to the main looper keeps view
            // model and dialog updates on the UI thread.
            new Handler(Looper.getMainLooper()).post(() -> {
                Unilog.d("LockDashboardFragment onUpdate: " + lockState + " " + commandState);
                transitionForLockState(lockState);
                transitionForCommandState(lockState, commandState);
            });
        }

        /**
         *
         * @param error Callback Error Code. For error code 6 the request is marked as failed.
         */
        @Override
        public void onError(int error) {
            // Only error code 6 marks the request as failed; every other code is ignored here.
            if (error == 6) {
                viewModel.onRequestFailed();
            }
        }

        private void transitionForLockState(Hardware.LockState lockState) {
            viewModel.updateLockState(lockState);

            /*
                Fire bolt jam dialog if our LockState is reported as JammedUnlocked.
            */
            if (lockState == Hardware.LockState.JammedUnlocked) {
                // The dialog needs a live activity; requireActivity throws if the fragment is
                // detached.
                boltJamDialogProvider
                        .get(requireActivity())
                        .show();
            }
        }

        private void transitionForCommandState(Hardware.LockState lockState, AbstractCommandWorker.CommandState commandState) {
            // An Unknown lock state leaves the command state unchanged, so the view keeps its last
            // shown command status.
            if (lockState != Hardware.LockState.Unknown) {
                /*
                    Update the ViewModel's commandState.
                */
                viewModel.updateCommandState(commandState);
            }
        }

        @Override
        public int getFailureDelayInMs() {
            // 45 seconds, given to the worker in milliseconds: 45 * 1000 = 45000.
            return 45 * 1000;
        }
    };

    /**
     * Wherever we need to inject our CommandWorkerCallbacks, we use the
     * LockDashboardSubComponent.
     * @param context context which we're attached to
     */
    @Override
    public void onAttach(@NonNull Context context) {
        try {
            // Builds a dashboard subcomponent from the hosting activity, handing it these
            // callbacks and this view; the cast assumes a LockDetailActivity host.
            LockDashboardSubcomponent lockDashboardSubcomponent = ((LockDetailActivity) requireActivity())
                    .lockDashboardSubcomponentBuilderProvider
                    .get()
                    .callbacks(commandWorkerCallbacks)
                    .lockDashboardView(this)
                    .build();

            // Injection must finish before onCreateView, which passes the injected fields into the
            // view model.
            lockDashboardSubcomponent.inject(this);
            super.onAttach(context);
        } catch (Exception e) {
            Unilog.e("Lock dashboard initialization error");
            // super.onAttach still runs on failure so the fragment lifecycle stays valid, then the
            // host activity is closed.
            super.onAttach(context);
            if (getActivity() != null) {
                getActivity().finish();
            }
        }
    }

    @Override
    public void bindBatteryView(LockInterface li) {

    }


    /**
     * Creates the dashboard view model and binds it to the inflated layout.
     *
     * @param inflater inflates layout
     * @param container views that attach the layout
     * @param savedInstanceState contains data supplied in onSaveInstanceState
     * @return Inflated views retrieved from the DataBinding class
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Tells the view model whether runtime permissions apply, which is true from API 23 (M)
        // onward.
        boolean isMarshmallowOrLater = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
        viewModel = new LockDashboardViewModel(lock, false, isMarshmallowOrLater, logoProvider,
                resManager, webSocketProvider, localCommandWorkerProvider, remoteCommandWorkerProvider, permissionManager);

        binding = FragmentLockDashboardBinding.inflate(inflater, container, false);

        binding.setViewModel(viewModel);

        binding.setDashboardClickActions(this);

        binding.missingPermissionText.setOnClickListener((v) -> maybeRequestRequiredPermissions());

        // Registered during view creation, before the fragment is started, as the Activity Result
        // API requires.
        activityResultLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(),
                (permissions) -> permissionManager.requestPermissionHandler(permissions, requireActivity()));

        return binding.getRoot();
    }

    /**
     * Subscribes to dashboard events on the main thread and starts the view model.
     */
    @Override
    public void onResume() {
        super.onResume();

        // A new CompositeDisposable each resume, because the one disposed in onPause cannot accept
        // new subscriptions.
        disposeBag = new CompositeDisposable();

        subscribeToDashboardActions();

        // Subscribing before starting the view model means events emitted on start are not missed.
        viewModel.onStart();
    }

    /**
     * Resets command worker callbacks to null and disposes all associated disposable objects in our
     * dashboardFragment's composite disposable object.
     */
    @Override
    public void onPause() {
        super.onPause();

        // Stops the view model before the subscriptions are disposed.
        viewModel.onStop();

        commandWorkerCallbacks = null;

        disposeBag.dispose();
    }

    /**
     * OnClick action for the lock/unlock button.
     */
    @Override
    public void onLockButtonTapped(View view) {
        viewModel.lockButtonTapped();
    }

    /**
     * Onclick action that toggles the lock interaction mode.
     */
    @Override
    public void onLockInteractionModeTapped(View view){
        viewModel.toggleLockInteractionMode();
    }

    /**
     * Utilizing CompositeDisposable to accumulate our multiple observers in one object.
     */
    private void subscribeToDashboardActions() {
            // Events are delivered on the main thread because the handler touches views and shows
            // dialogs.
            disposeBag.add(
                    viewModel.getEvents()
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(this::handleDashboardEvents)
            );
    }


    // Checks for which class is known and displays the associated dialog
    private void handleDashboardEvents(LockDashboardViewModel.DashboardEvents event) {

        if (event instanceof LockDashboardViewModel.DashboardEvents.UpdateBatteryStatus) {
            // The level is passed on unchanged as the fractional charge for the battery view.
            int batteryLevelPercent = ((LockDashboardViewModel.DashboardEvents.UpdateBatteryStatus) event).getBatteryLevel();
            BatteryChargeStatus batteryChargeStatus = ((LockDashboardViewModel.DashboardEvents.UpdateBatteryStatus) event).getBatteryChargeStatus();

            binding.batteryView.setFractionCharge(batteryLevelPercent);
            binding.batteryView.setState(batteryChargeStatus);

        } else if(event instanceof LockDashboardViewModel.DashboardEvents.RequestForRequiredPermissions) {
            checkForPermissions();
        } else if(event instanceof LockDashboardViewModel.DashboardEvents.ShowPermissionReasonDialog) {
            showPermissionReasonDialog();
        } else if (event instanceof LockDashboardViewModel.DashboardEvents.DisplayErrorDialog) {
            LockDashboardViewModel.DashboardEvents.DisplayErrorDialog errorDialog = (LockDashboardViewModel.DashboardEvents.DisplayErrorDialog) event;
            showDialog(errorDialog.getTitle(), errorDialog.getMessage());
        }



    }

    private void checkForPermissions() {
        permissionManager.checkForMultiplePermission(requireActivity(), permissionManager.getBluetoothPermissionsNeeded());
    }


    private void showPermissionReasonDialog() {
        // The reason dialog is shown at most once, tracked by the manager's show count; the count
        // is raised before showing.
        if (permissionManager.getPermissionDialogShowCount() == 0) {
            permissionManager.incrementPermissionDialogShowCount();
            new AlertDialog.Builder(requireContext())
                    .setMessage(getString(R.string.bluetooth_permission_reason, getString(R.string.app_name)))
                    .setPositiveButton(android.R.string.ok, (dialogInterface, which) -> maybeRequestRequiredPermissions())
                    .setNegativeButton(android.R.string.cancel, (dialogInterface, which) -> viewModel.onPermissionDenied())
                    .create()
                    .show();
        }

    }


    private void maybeRequestRequiredPermissions() {

        // If the permission has been permanently denied, display app settings else ask again for permission
        boolean permanentlyDenied = permissionManager.hasRequestedPermission(PermissionManager.Companion.getScanPermission());
        // A true result leads to the app settings screen instead of another system permission
        // prompt.
        if (permanentlyDenied) {
            // Navigate to app settings to allow the permissions
            navigateToAppSettings();
        } else {
            activityResultLauncher.launch(permissionManager.getBluetoothPermissionsNeeded());
        }
    }

    // Navigate to the settings
    private void navigateToAppSettings() {
        startActivity(PermissionManager.Companion.createAppSettingsIntent(requireContext()));
    }

    private void showDialog(String title, String message) {
        Activity activity = getActivity();
        if(activity != null) {
            // Create a Dialog using Dialog Builder
            activity.runOnUiThread(() -> {
                new AlertDialog.Builder(activity)
                        .setTitle(title)
                        .setMessage(message)
                        .setIcon(R.drawable.ic_warning_red_24dp)
                        .setPositiveButton(android.R.string.ok, null)
                        .create()
                        .show();
            });
        }
    }
}
