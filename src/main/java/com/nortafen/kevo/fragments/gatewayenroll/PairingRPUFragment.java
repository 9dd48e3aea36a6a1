/*
 * Pairing page that follows the gateway from enrollment to finding locks behind it, driven by
 * local broadcasts. An enroll-success broadcast decides whether an update wait is needed and sends
 * an RPUCreateRequest. When that request's success broadcast arrives, the page either runs a
 * 180-second progress timer or goes straight on; startSearchingForLocks then waits 5 seconds,
 * clears etags and starts searchForLocks. searchForLocks polls every 1.5 seconds, fetching keys
 * and checking lockManager for a lock with an RPU, until it reports found (true) or the progress
 * bar fills and it reports not found (false). Any failure broadcast shows an error dialog that
 * reports failure when dismissed, and onDestroyView stops the timer, the pending search and the
 * key subscription.
 */
package com.nortafen.kevo.fragments.gatewayenroll;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.nortafen.kevo.R;
import com.nortafen.kevo.databinding.FragmentPairGatewayProgressBinding;
import com.nortafen.kevo.fragments.ResultFragment;
import com.nortafen.kevo.rxadapters.RxKeyService;
import com.nortafen.sdk.residential.network.legacy.NetworkManager;
import com.nortafen.sdk.residential.network.legacy.UniKeyConnection;
import com.nortafen.sdk.residential.network.legacy.request.RPUCreateRequest;
import com.nortafen.sdk.residential.persistence.LockInterface;
import com.nortafen.sdk.residential.persistence.LockManager;
import com.nortafen.sdk.support.logging.Unilog;
import com.nortafen.sdk.support.protocol.callback.model.LockEnrollResult;

import dagger.android.support.AndroidSupportInjection;

import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

public class PairingRPUFragment extends ResultFragment {
    /**
     * True from posting a search runnable until that runnable finishes, so that a second round is
     * not queued alongside it.
     */
    private boolean waiting;
    /**
     * Set when searching starts and cleared once a result is reported; searchForLocks does nothing
     * while it is false.
     */
    private boolean searchingForLocks;
    /**
     * Created only on the update path; onDestroyView cancels it if it exists.
     */
    public Timer timer;
    @Inject LocalBroadcastManager broadcastManager;
    @Inject RxKeyService rxKeyService;
    @Inject LockManager lockManager;
    /**
     * Posts the delayed search runnable; the runnable is kept in searchForLocksRunnable so that
     * onDestroyView can remove it.
     */
    @Inject Handler searchForLocksHandler;
    private Runnable searchForLocksRunnable;
    @Inject IntentFilter intentFilter;
    /**
     * Holds only the latest key fetch; each round replaces it, and onDestroyView disposes
     * whichever one is current.
     */
    private Disposable disposable;

    private FragmentPairGatewayProgressBinding binding;

    BroadcastReceiver mReceiver = new BroadcastReceiver() {
        // Starts true, is computed again on each enroll success, and is read when the create
        // request succeeds to choose between the timer path and searching right away.
        private boolean mShowUpgradeProcess = true;
        @Override
        public void onReceive(final Context context, Intent intent) {
            // With no context, neither a request nor a dialog can be made, so the broadcast is
            // dropped.
            if (context == null) {
                return;
            }
            final String action = intent.getAction();
            if ("com.nortafen.kevo.ENROLL_LOCK_SUCCESS_BROADCAST".equals(action)) {
                Bundle extras = intent.getExtras();
                final LockEnrollResult result = extras.getParcelable("com.nortafen.kevo.LOCK_ENROLL_RESULT_EXTRA");

                String rpuVersion = result.getDeviceVersion();
                String sessionCert = result.getSessionCert();
                String lockId = result.getLockId().toString();
                // The major version is the text before the first dot, for example "1.7.3" gives
                // "1".
                String rpuVersionNumber = rpuVersion.substring(0, rpuVersion.indexOf("."));

                // The update wait is needed only for descriptor "RPU1" with major version below 2,
                // for example major 1 gives true and "2.0" gives false; a descriptor shorter than
                // four characters throws and falls through to the hardware-type check.
                try {
                    mShowUpgradeProcess = ((
                            "RPU1".equals(result.getHardwareCert().getProductDescriptor().substring(0, 4)))
                            &&
                            (Integer.parseInt(rpuVersionNumber) < 2)); //gen 1 RPUs fw < v2.0 indicates early RPU units
                } catch (IndexOutOfBoundsException e) {
                    Unilog.w("No product descriptor found, falling back to HardwareType");
                    // Fallback rule: hardware type 3 with major version below 2 needs the update
                    // wait; types other than 3 and 19 are logged as errors, but pairing still goes
                    // on.
                    int hardwareType = result.getHardwareCert().getHardwareType();
                    mShowUpgradeProcess = (3 == hardwareType) && (Integer.parseInt(rpuVersionNumber) < 2);

                    if(3 != hardwareType && 19 != hardwareType) {
                        Unilog.e("Non-RPU found in Pairing RPU");
                    }
                }
                // The outcome of this request comes back through this receiver as
                // RPUCreateRequest's success or failure broadcast.
                NetworkManager.sendRequest(context, new RPUCreateRequest(sessionCert, rpuVersion, lockId));
            } else if (RPUCreateRequest.SUCCESS_BROADCAST.equals(action)) {//sync after creating rpu is done
                if(mShowUpgradeProcess) {
                    // Update path: the bar is reset to a 0 to 100 scale and the task runs once a
                    // second from the start.
                    resetProgress(getString(R.string.updating_gateway));
                    timer = new Timer();
                    TimerTask task = new TimerTask() {
                        private double progress = 0;
                        /**
                         * The action to be performed by this timer task.
                         */
                        @Override
                        public void run() {
                            // The timer runs on its own thread while onDestroyView can null the
                            // field, so the binding is read once into a local and checked.
                            FragmentPairGatewayProgressBinding currentBinding = binding;
                            if (currentBinding != null) {
                                // Maps ticks onto the 0 to 100 bar, for example tick 90 gives 50.
                                // The tick with progress 180 sets 100, and the next check (181 >
                                // 180) starts the search and cancels the task, about three minutes
                                // in.
                                currentBinding.progressRpu.setProgress((int)((progress*100)/180));
                            }
                            progress++;
                            if ( progress > 180d ) {
                                startSearchingForLocks(context );
                                this.cancel();
                            }
                        }
                    };
                    timer.scheduleAtFixedRate(task, 0, 1000);
                }else {
                    startSearchingForLocks(context);
                }
            }
            else if ("com.nortafen.kevo.ENROLL_LOCK_FAIL_BROADCAST".equals(action) ||
                    RPUCreateRequest.FAILURE_BROADCAST.equals(action)) {
                // The error dialog reports failure when dismissed, which sends the activity back
                // to its first page.
                showRPUSetupErrorDialog(PairingRPUFragment.this.getActivity());
            }
        }
    };

    @Override
    public void onAttach(Context context){
        super.onAttach(context);
        // Injection has to come before registering, because both the broadcast manager and the
        // intent filter are injected.
        AndroidSupportInjection.inject(this);

        broadcastManager.registerReceiver(mReceiver, intentFilter);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstance){
        binding = FragmentPairGatewayProgressBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }
    @Override
    public void onDestroyView(){
        super.onDestroyView();

        // Cleared so that posted runnables, which check for null, stop touching the view after it
        // is destroyed.
        binding = null;

        // Each pending piece is stopped here so that no broadcast, key fetch, search round or
        // timer tick runs against the destroyed view.
        broadcastManager.unregisterReceiver(mReceiver);

        if(disposable != null){
            disposable.dispose();
        }

        if(searchForLocksHandler != null && searchForLocksRunnable != null){
            searchForLocksHandler.removeCallbacks(searchForLocksRunnable);
        }

        if(timer != null){
            timer.cancel();
        }
    }

    /**
     * Needs a non-null binding; it switches the bar from indeterminate to a determinate 0 to 100
     * scale at 0.
     */
    private void resetProgress(String setTitleText){
            binding.progressSubtitle.setText(setTitleText);
            binding.progressRpu.setIndeterminate(false);
            binding.progressRpu.setProgress(0);
            binding.progressRpu.setMax(100);
    }

    private void searchForLocks(Context context) {
        //wait 1.5 seconds between pings to the remote services
        if (searchingForLocks && !waiting) {
            // Only a weak reference is kept, so a delayed round does not hold the context, and the
            // round is skipped if the context is gone.
            final WeakReference<Context> contextRef = new WeakReference<Context>(context);
            searchForLocksRunnable = new Runnable() {
                @Override
                public void run() {
                    Context context = contextRef.get();
                    if (context == null) {
                        return;
                    }
                    // A bar short of full means the search still has time. Each failed round adds
                    // 3, so after 34 rounds the bar reaches its maximum of 100 and the next run
                    // reports no locks.
                    if (binding.progressRpu.getProgress() < binding.progressRpu.getMax()) {
                        boolean hasRPU = false;

                        // Any known lock with an RPU counts as found; one match is enough.
                        for(LockInterface foundLock : lockManager.getLocks()){
                            if(foundLock.hasRPU()){
                                hasRPU = true;
                                break;
                            }
                        }

                        if (hasRPU) {
                            final Handler handler = new Handler();
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (binding == null) {
                                        return;
                                    }
                                    if (binding.progressRpu.getProgress() < binding.progressRpu.getMax()) {
                                        // Animates the rest of the bar by 2 every 33 ms before
                                        // reporting; for example, from 30 it takes 35 steps, about
                                        // 1.2 seconds.
                                        binding.progressRpu.incrementProgressBy(2);
                                        handler.postDelayed(this, 33);//very rough approximation, but this should animate the progress bar for 2 seconds
                                    } else {
                                        // Searching stops before reporting, so later calls to
                                        // searchForLocks do nothing.
                                        searchingForLocks = false;
                                        Bundle data = new Bundle();
                                        data.putBoolean("com.nortafen.kevo.HAS_FOUND_LOCKS_ARG",true);
                                        PairingRPUFragment.this.reportSuccess(data);
                                    }
                                }
                            });
                        } else {
                            binding.progressRpu.incrementProgressBy(3);
                            // Refreshes keys from the service, then starts the next round whether
                            // the fetch succeeds or fails; the new round is scheduled only if the
                            // guard flags allow it.
                            disposable = rxKeyService.getKeys()
                                    .subscribe(t -> searchForLocks(context), e -> {
                                        Unilog.e(e);
                                        searchForLocks(context);
                                    });
                        }
                    } else {
                        searchingForLocks = false;
                        Bundle data = new Bundle();
                        data.putBoolean("com.nortafen.kevo.HAS_FOUND_LOCKS_ARG",false);
                        PairingRPUFragment.this.reportSuccess(data);
                    }
                    // Cleared at the end of each run so that the next searchForLocks call can post
                    // another round.
                    waiting = false;
                }
            };
            waiting = true;
            // The 1.5-second delay spaces out the rounds of requests to the service.
            searchForLocksHandler.postDelayed(searchForLocksRunnable, 1500);
        }
    }

    private void startSearchingForLocks(Context context) {
        // Uses the main looper so that the delayed start can update the view; if the view is gone
        // after the 5-second wait, the search never starts.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(() -> {
            if (binding == null) {
                return;
            }
            searchingForLocks = true;
            resetProgress(getString(R.string.searching_for_locks));
            //clear etags immediately before getting get keys to ensure data gets pulled from service again
            UniKeyConnection.clearEtags(context);
            searchForLocks(context);
        }, 5000);
    }

    private void showRPUSetupErrorDialog(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.setup_error);
        builder.setMessage(R.string.rpu_setup_message);
        builder.setView(R.layout.dialog_rpu_failed_connection);
        builder.setPositiveButton(android.R.string.ok, null);
        // Fires however the dialog is dismissed, so both OK and any other dismissal report
        // failure.
        builder.setOnDismissListener(dialog -> PairingRPUFragment.this.reportFailure());
        builder.create().show();
    }
}
