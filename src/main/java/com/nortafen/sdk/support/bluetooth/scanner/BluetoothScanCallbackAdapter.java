package com.nortafen.sdk.support.bluetooth.scanner;

import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;

import com.nortafen.sdk.support.logging.UnikeyLogTags;
import com.nortafen.sdk.support.logging.Unilog;

public class BluetoothScanCallbackAdapter extends ScanCallback {
    private BluetoothScanCallback callback;
    private ScanResult previousScanResult;

    public BluetoothScanCallback getCallback() {
        return callback;
    }

    /**
     * To clear the current callback, pass in {@code null}
     *
     * @param callback A {@link BluetoothScanCallback} that processes the Bluetooth advertisement and returns
     *                 the result
     */
    public synchronized void setCallback(BluetoothScanCallback callback) {
        this.callback = callback;
    }

    /**
     * {@inheritDoc}
     * <p>
     * In addition to the summary contained in {@link ScanCallback#onScanResult(int, ScanResult)},
     * this keeps the ScanResult and passes it on to the client of this callback.
     */
    @Override
    public synchronized void onScanResult(int callbackType, ScanResult result) {
        Unilog.i(UnikeyLogTags.BLUETOOTH_STATE, "Discovered peripheral");
        Unilog.i("Saving PreviousScan result");
        // The latest result is kept even without a callback, so it can be replayed through
        // callbackWithPreviousResults.
        previousScanResult = result;
        //Only enters if statement when a callback has been established
        if (callback != null && callback.onResult(result)) {
            Unilog.i("target found. Disabling scan callback");
            // Clearing the callback makes this a one-shot match; setCallback must be called again
            // to receive more results.
            callback = null;
        }
    }

    @Override
    public synchronized void onScanFailed(int errorCode) {
        String reason;

        switch (errorCode) {
            case SCAN_FAILED_ALREADY_STARTED:
                reason = "Already started";
                break;
            case SCAN_FAILED_APPLICATION_REGISTRATION_FAILED:
                reason = "Registration failed";
                break;
            case SCAN_FAILED_FEATURE_UNSUPPORTED:
                reason = "Feature unsupported";
                break;
            case SCAN_FAILED_INTERNAL_ERROR:
                reason = "Internal error";
                break;
            default:
                reason = "Unknown error";
                break;
        }

        Unilog.e(UnikeyLogTags.ACCESS_CONTROL_DEVICE_COMM_FAILURE,
                 String.format("Scan Failed: %s", reason));
    }


    /**
     * Passes the held scan result on to the current callback.
     */
    public void callbackWithPreviousResults() {
        if (previousScanResult != null) {
            if (callback != null) {
                // The return value is ignored here, so a true result does not clear the callback
                // the way a live scan result does.
                callback.onResult(previousScanResult);
            }
        } else {
            Unilog.e("PreviousScanResult is null");
        }
    }

    /**
     * Checks whether a {@link ScanResult} is being held.
     *
     * @return true if it is a non-null value
     */
    public Boolean hasPreviousScan() {
        return previousScanResult != null;
    }

    /**
     * Drops the held {@link ScanResult}.
     */
    public void clearPreviousScan() {
        previousScanResult = null;
    }
}
