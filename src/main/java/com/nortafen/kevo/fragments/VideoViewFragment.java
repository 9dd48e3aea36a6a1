/*
 * Shows the lock installation screen for a hardware selection read from the fragment arguments.
 * The layout is inflated into a view binding, and then the instructions text, the optional
 * external-guide button and a looping animation video are filled from that selection. The binding
 * exists only between onCreateView and onDestroyView; onDestroyView stops playback and clears it,
 * so onResume skips the video when there is no view.
 */
package com.nortafen.kevo.fragments;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.VideoView;

import com.nortafen.kevo.databinding.FragmentProgramLockBinding;
import com.nortafen.kevo.locksetup.lockmodelselect.HardwareSelection;

public class VideoViewFragment extends ResultFragment {
    protected HardwareSelection hardwareSelection;
    protected FragmentProgramLockBinding binding;

    public VideoViewFragment() { }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        binding = FragmentProgramLockBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run first, because the three setup calls below all read hardwareSelection.
        getHardwareSelection();
        setInstructionsText(binding.installInstructions);
        toggleVideoButton(binding.viewInstallationVideoButton);
        initializeVideoPlayer(binding.myVideo);
    }

    /**
     * Throws only when the arguments bundle itself is missing; the selection it stores is read by
     * every setup step that follows in onViewCreated.
     */
    protected void getHardwareSelection() {
        Bundle args = getArguments();
        if(args == null) {
            throw new IllegalArgumentException("HardwareSelection not found");
        }
        else {
            hardwareSelection = args.getParcelable("com.nortafen.kevo.LOCK_SELECTION");
        }
    }

    protected void setInstructionsText(TextView instructionsTextView) {
        instructionsTextView.setText(hardwareSelection.getInstructions());
    }

    protected void toggleVideoButton(Button button) {
        if(!hardwareSelection.getHasExternalGuide()) {
            button.setVisibility(View.GONE);
        }
    }

    protected void initializeVideoPlayer(final VideoView videoView) {
        Uri uri = getVideoUri(hardwareSelection.getAnimationResId());

        if (uri != null) {
            videoView.setZOrderOnTop(true);
            videoView.setVideoURI(uri);
            // Looping is set once the media is prepared, so the animation repeats until playback
            // is stopped.
            videoView.setOnPreparedListener(mp -> mp.setLooping(true));
            videoView.start();
        } else {
            videoView.stopPlayback();
            videoView.setVisibility(View.GONE);
        }
    }

    public void resumeVideo(final VideoView videoView) {
        if (!videoView.isPlaying()) {
            videoView.start();
        }
    }

    public void pauseVideo(final VideoView videoView) {
        if (videoView.isPlaying()) {
            videoView.stopPlayback();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if(binding == null) return;
        resumeVideo(binding.myVideo);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(binding == null) return;
        pauseVideo(binding.myVideo);
        binding = null;
    }

    private Uri getVideoUri(int resourceId) {
        if (resourceId == -1) {
            return null;
        }

        return Uri.parse("android.resource://" + getContext().getPackageName() + "/" + resourceId);
    }
}
