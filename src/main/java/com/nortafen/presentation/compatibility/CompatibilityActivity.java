package com.nortafen.presentation.compatibility;

import android.os.Build;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.nortafen.common.compatibility.bluetooth.BleDevice;
import com.nortafen.kevo.R;
import com.nortafen.sdk.support.logging.Unilog;
import com.nortafen.support.apiandroidclient.model.DeviceInfo;

import java.io.IOException;

import javax.inject.Inject;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Shows what this phone supports: whether it can advertise over Bluetooth LE, and the limitations
 * that the device compatibility list records for its build model. Its checklist fragment is told
 * both as they arrive.
 */
public abstract class CompatibilityActivity extends AppCompatActivity {

    /** The checklist fragment this screen hosts (id checklist). */
    public interface Checklist {
        void show(boolean canAdvertise, DeviceInfo deviceInfo);
    }

    @Inject
    BleDevice bleDevice;

    private final CompositeDisposable subscriptions = new CompositeDisposable();
    private Boolean canAdvertise;
    private DeviceInfo deviceInfo;

    protected abstract void injectDependencies();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        injectDependencies();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_compatibility);

        subscriptions.add(bleDevice.getSupportsPeripheralMode().subscribe(capability -> {
            canAdvertise = capability.isAvailable();
            showChecklist();
        }, Unilog::e));
        subscriptions.add(fetchDeviceInfo().subscribe(this::onDeviceInfoReceived, Unilog::e));
    }

    @Override
    protected void onDestroy() {
        subscriptions.dispose();
        super.onDestroy();
    }

    /** A phone model missing from the list has no recorded limitations. */
    protected void onDeviceInfoReceived(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
        showChecklist();
    }

    private void showChecklist() {
        Fragment checklist = getSupportFragmentManager().findFragmentById(R.id.checklist);
        if (canAdvertise != null && checklist instanceof Checklist) {
            ((Checklist) checklist).show(canAdvertise, deviceInfo);
        }
    }

    /** The first entry of the device compatibility list whose substring is in this phone's model. */
    private Single<DeviceInfo> fetchDeviceInfo() {
        return Single.fromCallable(() -> {
            Request request = new Request.Builder().url(getString(R.string.device_compatibility_url)).build();
            try (Response response = new OkHttpClient().newCall(request).execute()) {
                if (!response.isSuccessful()) throw new IOException("Device compatibility list: HTTP " + response.code());
                for (DeviceInfo info : new Gson().fromJson(response.body().charStream(), DeviceInfo[].class)) {
                    if (info.matchesBuildModel(Build.MODEL)) return info;
                }
                return new DeviceInfo();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
