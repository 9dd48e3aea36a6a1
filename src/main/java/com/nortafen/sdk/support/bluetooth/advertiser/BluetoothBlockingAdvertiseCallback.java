package com.nortafen.sdk.support.bluetooth.advertiser;

import android.bluetooth.le.AdvertisingSet;
import android.bluetooth.le.AdvertisingSetCallback;

import com.nortafen.sdk.support.logging.UnikeyLogTags;
import com.nortafen.sdk.support.logging.Unilog;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Callback used to block the calling thread until the advertising state has started or stopped
 * advertising.
 */
public class BluetoothBlockingAdvertiseCallback extends AdvertisingSetCallback {

    private volatile CountDownLatch mLatch;
    /**
     * Defaults to true, so a wait that times out with no callback reports success.
     */
    private volatile boolean mSuccess = true;
    private AdvertisingSet mAdvertisingSet;

    BluetoothBlockingAdvertiseCallback() {
        // The first call creates the initial latch. There is no old latch yet, so nothing is
        // released.
        releaseAndReset();
    }

    /**
     * Arms a fresh one-shot latch, then opens the previous one so its waiters return immediately
     * with the current mSuccess value.
     */
    void releaseAndReset() {
        final CountDownLatch oldLatch = mLatch;
        //reset this callback
        mLatch = new CountDownLatch(1);
        if (oldLatch != null) {
            //any thread waiting for a result on the old latch is immediately released.
            oldLatch.countDown();
        }
    }

    @Override
    public void onAdvertisingSetStarted(AdvertisingSet advertisingSet, int txPower, int status) {
        if (status == AdvertisingSetCallback.ADVERTISE_SUCCESS) {
            mSuccess = true;
            this.mAdvertisingSet = advertisingSet;
        } else {
            Unilog.i(UnikeyLogTags.ACCESS_CONTROL_DEVICE_COMM_FAILURE, "Received Failure: " + status);
            // Advertising that is already running counts as success, so the caller does not treat
            // it as an error.
            if (status == AdvertisingSetCallback.ADVERTISE_FAILED_ALREADY_STARTED) {
                mSuccess = true;
            } else {
                mSuccess = false;
            }
        }
        // Releases waitForResult after the result fields are written. Both fields are volatile,
        // which makes the writes visible to the waiting thread.
        mLatch.countDown();
    }

    @Override
    public void onAdvertisingSetStopped(AdvertisingSet set) {
        // Only clears state for the set this callback started. A stop event for another set still
        // releases the latch.
        if (mAdvertisingSet == set) {
            mSuccess = true;
            mAdvertisingSet = null;
        }
        mLatch.countDown();
    }

    /**
     * Blocks the calling thread for up to 128 milliseconds while waiting for an advertising
     * callback.
     *
     * @return The outcome last reported by a callback; true if none has reported a failure.
     */
    public boolean waitForResult()
            throws InterruptedException {
        // The return value of await is ignored, so a timeout cannot be told apart from a real
        // result.
        mLatch.await(128, TimeUnit.MILLISECONDS);
        return mSuccess;
    }

    public AdvertisingSet getAdvertisingSet() {
        return mAdvertisingSet;
    }
}
