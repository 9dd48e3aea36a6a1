/*
 * Schedules a one-shot task after an exponential backoff delay computed from a retry count and
 * capped at a maximum. A delay that comes out negative is rejected with a checked exception and is
 * not scheduled.
 */
package com.nortafen.sdk.residential.network.legacy;

import java.util.TimerTask;

public class Timer extends java.util.Timer {
	
	/** Negative cycle counts and maximum delays are treated as zero. */
	public void scheduleWithExponentialInitialDelay(TimerTask task,
			int numCycles, long maxDelayTimeMillis) 
		throws IllegalArgumentException, NegativeBackOffTimeDelay {
		
		if(numCycles < 0) {
			numCycles = 0;
		}
		
		if(maxDelayTimeMillis < 0) {
			maxDelayTimeMillis = 0;
		}
		
		if(task == null) {
			throw new IllegalArgumentException("task must not be null.");
		}
		
		// Clamping makes the cap non-negative, so a negative result can only come from the long
		// multiplication overflowing at very large cycle counts.
		if(getBackoffTimeDelay(numCycles, maxDelayTimeMillis) < 0) {
			throw new NegativeBackOffTimeDelay();
		}
		
		super.schedule(task, getBackoffTimeDelay(numCycles, maxDelayTimeMillis));
	}
	
    private long getBackoffTimeDelay(int numberAttempts, long maxDelayTimeMillis) {
		
		// Cycles 0, 1, 2 and 3 give 0, 0.5, 1.5 and 3.5, which round up to 0, 1000, 2000 and 4000
		// ms.
		final double progress = (Math.pow(2, numberAttempts) - 1) * 0.5;

		long delay = (long)Math.ceil(progress) * 1000;

		if(delay <= maxDelayTimeMillis) {
			return delay;
		}	
		return maxDelayTimeMillis;
    }
    
    
    /**
     * An exception indicating the back off time delay is negative and invalid.
     */
    public class NegativeBackOffTimeDelay extends Exception {
		@Override
		public String getMessage() {
			return "The back off time delay is negative and invalid.";
		}
    }
}
