/*
 * Wizard page that plays the setup video and waits for the enroll-begin broadcast to move on. The
 * receiver is registered when the view is created and unregistered when it is destroyed. When the
 * broadcast arrives, the video pauses and the page reports success, and the activity moves to the
 * pairing page.
 */
package com.nortafen.kevo.fragments.gatewayenroll;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.nortafen.kevo.databinding.FragmentPairGatewayVideoBinding;
import com.nortafen.kevo.fragments.CentralScanVideoViewFragment;

public class RPUVideoFragment extends CentralScanVideoViewFragment {

    private FragmentPairGatewayVideoBinding binding = null;

    private LocalBroadcastManager mBroadcastManager = null;

    public RPUVideoFragment() {
        super();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstance) {
        mBroadcastManager = LocalBroadcastManager.getInstance(inflater.getContext());
        // Registered here and unregistered in onDestroyView, so the broadcast only counts while
        // this page's view exists.
        mBroadcastManager.registerReceiver(mReceiver, new IntentFilter("com.nortafen.kevo.ENROLL_LOCK_BEGIN_BROADCAST"));
        binding = FragmentPairGatewayVideoBinding.inflate(inflater);

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstance) {
        getHardwareSelection();

        setInstructionsText(binding.installInstructions);

        initializeVideoPlayer(binding.myVideo);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Video playback follows the fragment's lifecycle: it resumes here and pauses in onPause.
        resumeVideo(binding.myVideo);
    }

    @Override
    public void onPause() {
        super.onPause();
        pauseVideo(binding.myVideo);
    }

    @Override
    public void onDestroyView(){
        if ( mBroadcastManager != null ) {
            mBroadcastManager.unregisterReceiver(mReceiver);
        }
        super.onDestroyView();
    }

    /**
     * Any broadcast that matches the filter ends the page: the video pauses first, then success is
     * reported with null data.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, Intent intent) {
            pauseVideo(binding.myVideo);
            reportSuccess(null);
        }
    };
}
