/*
 * Offers a screen for one lock that clears the shared secret stored for it between lock and phone,
 * and links to calibration troubleshooting. start packs the lock UUID into the launching intent;
 * onCreate injects dependencies, inflates the layout through view binding, loads the lock once and
 * hides the troubleshooting link for unsupported hardware types. The reset button fires the clear
 * and shows a toast, and the troubleshooting link opens a web view.
 */
package com.nortafen.kevo.lockdetail.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;

import com.nortafen.kevo.R;
import com.nortafen.kevo.activities.BaseActivity;
import com.nortafen.kevo.activities.KevoCalibrationWebViewActivity;
import com.nortafen.kevo.databinding.ActivityResetCalibrationBinding;
import com.nortafen.sdk.residential.persistence.LockInterface;
import com.nortafen.sdk.residential.persistence.LockManager;
import com.nortafen.sdk.residential.persistence.SdkDataStore;

import dagger.android.AndroidInjection;

import java.util.UUID;

import javax.inject.Inject;

public class ResetLockCalibrationActivity extends BaseActivity {

    private LockInterface lock;

    @Inject
    SdkDataStore sdkDataStore;
    @Inject
    LockManager lockManager;

    /**
     * The UUID is stored as a Serializable extra under the key onCreate reads back.
     */
    public static void start(Context context, final UUID lockId) {
        Intent starter = new Intent(context, ResetLockCalibrationActivity.class);
        starter.putExtra("com.nortafen.kevo.ResetLockCalibrationActivity.LOCK_UUID_KEY", lockId);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Injection precedes super.onCreate so the injected fields are set before the activity is
        // built.
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);

        ActivityResetCalibrationBinding binding = ActivityResetCalibrationBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
        }

        Intent intent = getIntent();
        UUID lockId = (UUID) intent.getSerializableExtra("com.nortafen.kevo.ResetLockCalibrationActivity.LOCK_UUID_KEY");
        // The lock is looked up once and kept in a field for the reset handler.
        lock = lockManager.getLock(lockId);

        String resetCalInfo = getString(R.string.reset_cal_desc, getString(R.string.app_name));
        binding.resetCalDescription.setText(resetCalInfo);

        // Only hardware types 1, 4 and 7 keep the troubleshooting link; for all others it is
        // hidden, though its click listener is still attached below.
        if (!isTroubleshootable(lock.getHardwareType())) {
            binding.calibrationTroubleshooting.setVisibility(View.GONE);
        }

        binding.buttonResetCal.setOnClickListener(this::onResetCalButtonClicked);
        binding.calibrationTroubleshooting.setOnClickListener(this::onCalTroubleShootingButtonClicked);
    }

    public void onResetCalButtonClicked(View view) {
        // The lock's String id is parsed back into a UUID; subscribe is called without handlers,
        // so the toast appears at once rather than after the clear finishes.
        sdkDataStore.getClearSharedSecretBetweenLockAndMobileDeviceSingle(UUID.fromString(lock.getId())).subscribe();
        Toast.makeText(this, R.string.reset_cal_toast, Toast.LENGTH_SHORT).show();
    }

    public void onCalTroubleShootingButtonClicked(View view) {
        KevoCalibrationWebViewActivity.start(this, getString(R.string.calibration_troubleshooting_url), getString(R.string.calibration_troubleshooting));
    }

    /**
     * Switch falls through so 1, 4 and 7 share one true branch; every other value returns false.
     */
    private boolean isTroubleshootable(int hardwareType) {
        switch (hardwareType) {
            case 1:
            case 4:
            case 7:
                return true;
            default:
                return false;
        }
    }
}
