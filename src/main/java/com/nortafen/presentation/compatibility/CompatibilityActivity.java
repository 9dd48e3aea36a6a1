/*
 * Starts two subscriptions in onCreate, one to Bluetooth LE peripheral mode and one to the SDK
 * compatibility service, and keeps each result in a field. After each arrival, showChecklist
 * passes both results to the hosted fragment. It waits for the advertising answer but not for the
 * device info, which may still be null. Subclasses supply the injection.
 */
package com.nortafen.presentation.compatibility;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.nortafen.common.compatibility.bluetooth.BleDevice;
import com.nortafen.kevo.R;
import com.nortafen.sdk.common.compatibility.model.DeviceCompatibilityInfo;
import com.nortafen.sdk.residential.RUniKey;
import com.nortafen.sdk.support.logging.Unilog;

import javax.inject.Inject;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Shows what this phone supports: whether it can advertise over Bluetooth LE, and the limitations
 * that the SDK's compatibility service holds for its model. Its checklist fragment is told
 * both as they arrive.
 */
public abstract class CompatibilityActivity extends AppCompatActivity {

    /** The checklist fragment this screen hosts (id checklist). */
    public interface Checklist {
        void show(boolean canAdvertise, DeviceCompatibilityInfo deviceInfo);
    }

    @Inject
    BleDevice bleDevice;

    private final CompositeDisposable subscriptions = new CompositeDisposable();
    /**
     * Boxed, so null can mean no answer yet; showChecklist does nothing until it is set.
     */
    private Boolean canAdvertise;
    private DeviceCompatibilityInfo deviceInfo;

    protected abstract void injectDependencies();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection must run first so that bleDevice is set before the subscription below reads
        // it.
        injectDependencies();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_compatibility);

        subscriptions.add(bleDevice.getSupportsPeripheralMode().subscribe(capability -> {
            canAdvertise = capability.isAvailable();
            showChecklist();
        }, Unilog::e));
        subscriptions.add(RUniKey.INSTANCE.getCompatibilityService().getDeviceCompatibilityInfo().subscribe(this::onDeviceInfoReceived, Unilog::e));
    }

    @Override
    protected void onDestroy() {
        // Disposing cuts both streams, so no result reaches showChecklist after the activity is
        // destroyed.
        subscriptions.dispose();
        super.onDestroy();
    }

    protected void onDeviceInfoReceived(DeviceCompatibilityInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
        showChecklist();
    }

    private void showChecklist() {
        Fragment checklist = getSupportFragmentManager().findFragmentById(R.id.checklist);
        if (canAdvertise != null && checklist instanceof Checklist) {
            ((Checklist) checklist).show(canAdvertise, deviceInfo);
        }
    }
}
