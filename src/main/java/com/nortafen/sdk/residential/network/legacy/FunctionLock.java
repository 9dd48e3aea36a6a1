package com.nortafen.sdk.residential.network.legacy;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * A FunctionLock is used to make async calls behave
 * synchronously and return values instead of using callbacks.
 */
public class FunctionLock {
    private CountDownLatch mLatch;

    /**
     * Creates a new FunctionLock instance
     */
    public FunctionLock() {
        reset();
    }

    /**
     * Wait indefinitely for the function lock to be released
     * @throws InterruptedException thrown by CountDownLatch.await();
     */
    public void waitForRelease() throws InterruptedException {
        await(0, true);
    }

    /**
     * Wait for the function lock to be released.
     * Stop waiting when the time limit is reached.
     * @param milliSeconds the time to wait before returning.
     * @throws InterruptedException thrown by CountDownLatch.await();
     */
    public void waitForRelease(long milliSeconds) throws InterruptedException {
        await(milliSeconds, false);
    }

    /**
     * Releases the function lock
     */
    public void release() {
        // The latch is null only during the first reset from the constructor.
        if (mLatch != null) {
            mLatch.countDown();
        }
    }

    /**
     * When wait is true, milliSeconds is ignored and the call blocks until release. A timed wait
     * that runs out returns normally, so callers cannot tell a timeout from a release.
     */
    private void await(long milliSeconds, boolean wait) throws InterruptedException {
        try {
            if (wait) {
                mLatch.await();
            } else {
                mLatch.await(milliSeconds, TimeUnit.MILLISECONDS);
            }
        } catch (InterruptedException e) {
            // After an interrupt the latch is released and replaced with a fresh one, so the next
            // wait blocks again instead of reusing a latch left half-waited.
            reset();

            throw e;
        }
    }

    private void reset() {
        // Counting down the old latch first frees any other thread still waiting on it before it
        // is dropped.
        release();

        mLatch = new CountDownLatch(1);
    }
}
