package com.nortafen.kevo.util;

import android.os.SystemClock;

/**
 * Measures how long a command takes and passes the time in milliseconds to processTime. startTimer
 * and stopTimer are synchronized, so calls from different threads do not interleave.
 */
public abstract class CommandTimer {
    private boolean mIsStarted = false;
    private long mStartTime = 0;

    public CommandTimer() {
    }

    public synchronized void startTimer() {
        mIsStarted = true;
        // elapsedRealtime is monotonic and keeps counting through deep sleep, so wall-clock
        // changes do not skew the result; a second start restarts the measurement.
        mStartTime = SystemClock.elapsedRealtime();
    }

    public synchronized void stopTimer() {
        // A stop with no matching start reports nothing. Example: start at 10000 ms and stop at
        // 10350 ms give processTime(350).
        if (mIsStarted) {
            mIsStarted = false;
            long elapsedTime = SystemClock.elapsedRealtime() - mStartTime;
            processTime(elapsedTime);
        }
        mStartTime = 0;
    }

    abstract protected void processTime(final long elapsedTimeInMs);
}
