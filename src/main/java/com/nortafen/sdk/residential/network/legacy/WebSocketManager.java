/*
 * Drives a WebSocket with a maintenance timer that calls open() at once and then every 500 ms, so
 * a live socket is pinged and a lost one is retried. initialize() starts the timer only once, and
 * shutdown() cancels it and closes the socket, after which initialize() can start it again.
 */
package com.nortafen.sdk.residential.network.legacy;

import android.content.Context;

import java.util.TimerTask;

public class WebSocketManager {
	private WebSocket mWebSocket;
	private Timer mTimer;
	private boolean mIsInitialized;

	public WebSocketManager(Context context, WebSocket.StringReceiver receiver) {
		mWebSocket = new WebSocket(context, receiver);
	}

	public boolean isConnected() {
		return mWebSocket.isConnected();
	}

	public synchronized void initialize() {
		if (!mIsInitialized) {
			mIsInitialized = true;
			startMaintenanceTimer();
		}
	}

	public synchronized void shutdown() {
		mIsInitialized = false;
		stopMaintenanceTimer();
	}

	private void startMaintenanceTimer() {
		if (mTimer == null) {
			mTimer = new Timer();

			mTimer.scheduleAtFixedRate(new TimerTask() {
				@Override
				public void run() {
					mWebSocket.open();
				}
			}, 0L, 500L);
		}
	}

	private void stopMaintenanceTimer() {
		try {
			mTimer.cancel();
		} catch (Exception e) {
			// If it fails then we just want to finish
			// destroying and let the object be GC'ed.
		}

		mTimer = null;

		mWebSocket.close();
	}
}
